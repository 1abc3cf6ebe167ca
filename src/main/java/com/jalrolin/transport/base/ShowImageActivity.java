/*
 * Shows one image full-screen with zoom, given either a string path or a drawable resource id.
 * Each start overload stores only one of the two, and initView reads the resource id only when no
 * path was given. A path that starts with "data" is loaded from the server under Url.ip + "/app/",
 * any other path as a local file, and a resource id through Glide.
 */
package com.jalrolin.transport.base;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.photoview.OnPhotoTapListener;
import com.jalrolin.photoview.PhotoView;
import com.jalrolin.transport.R;
import com.jalrolin.utils.StringUtils;

import java.io.File;

public class ShowImageActivity extends MyBaseActivity {
    private String title;
    private int imgRes;
    private String imgUrl;
    private PhotoView mPhotoView;
    private static final String PHOTO_RES = "photo_res";
    private static final String TITLE = "title";
    private static final String PHOTO_URL = "photo_url";

    public static void start(Activity context, String title, String photoUrl) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(PHOTO_URL, photoUrl);
        context.startActivity(intent);
    }

    public static void start(Activity context, String title, int photoRes) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(PHOTO_RES, photoRes);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_show_image;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra(TITLE);
        imgUrl = getIntent().getStringExtra(PHOTO_URL);
        if (StringUtils.isEmpty(imgUrl)) {
            // A missing resource extra defaults to 0, which is then handed to GlideUtil.addPhoto.
            imgRes = getIntent().getIntExtra(PHOTO_RES,0);
        }
        initNormalTitle(title);
        mPhotoView = findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(imgUrl)){
            // A non-empty path shorter than four characters throws here, because substring(0,4)
            // needs at least four characters. Example: "data/a.jpg" becomes Url.ip +
            // "/app/data/a.jpg", while "/sdcard/a.jpg" is opened as a file URI.
            if (imgUrl.substring(0,4).equals("data")) {
                LogUtils.d("加载网络图片：" + Url.ip + "/app/"+imgUrl);
                GlideUtil.addPhoto(getActivity(),Url.ip + "/app/"+imgUrl,mPhotoView);
            }else{
                LogUtils.d("加载本地图片："+imgUrl);
                mPhotoView.setImageURI(Uri.fromFile(new File(imgUrl)));
            }
        }else {
            // Reached when the path is null or empty, and uses the resource id read in initView.
            GlideUtil.addPhoto(getActivity(),imgRes,mPhotoView);
        }

    }

    @Override
    protected void initListener() {

    }

    private class PhotoTapListener implements OnPhotoTapListener {

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {

        }
    }
}
