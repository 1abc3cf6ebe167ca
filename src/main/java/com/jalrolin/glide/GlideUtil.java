/*
 * Loads images into an ImageView with Glide and picks the shape: as is, circle-cropped, rounded,
 * or untransformed. Every request builds fresh options with the same grey placeholder and error
 * drawables, then adds its own transform.
 */
package com.jalrolin.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolin.utils.UiUtil;

/**
 * Image loading over Glide, with a grey placeholder while loading and on failure.
 */
public class GlideUtil {
    private static final int PLACEHOLDER = Color.rgb(0xDD, 0xDD, 0xDD);

    /**
     * A new RequestOptions on each call, so adding circleCrop or a transform for one image never
     * changes the options of another.
     */
    private static RequestOptions options() {
        return new RequestOptions().placeholder(new ColorDrawable(PLACEHOLDER)).error(new ColorDrawable(PLACEHOLDER));
    }

    public static void showImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).apply(options()).into(iv);
    }

    /** A portrait cropped to fill, with 4dp corners. */
    public static void showRoundCornerPortrait(Context context, String url, ImageView iv) {
        showRoundCornerImg(context, url, iv, 4);
    }

    /**
     * Has the same body as showCircleLogo.
     */
    public static void ShowCirclePortraitImg(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).apply(options().circleCrop()).into(iv);
    }

    public static void showCircleLogo(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).apply(options().circleCrop()).into(iv);
    }

    /**
     * CenterCrop runs first and RoundedCorners second, so the corners are cut on the cropped
     * frame. radiusDp becomes pixels through UiUtil.dp2px, so a radius of 4 gives 4dp on any
     * screen density.
     */
    public static void showRoundCornerImg(Context context, String url, ImageView iv, int radiusDp) {
        Glide.with(context).load(url)
                .apply(options().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(UiUtil.dp2px(context, radiusDp)))))
                .into(iv);
    }

    /** The whole image, untransformed, for a zoomable view. */
    public static void addPhoto(Context context, String url, ImageView iv) {
        // dontTransform stops Glide from scaling or cropping to fit the view, so PhotoView gets
        // the full bitmap and sets its own matrix.
        Glide.with(context).load(url).apply(options().dontTransform()).into(iv);
    }

    public static void addPhoto(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).apply(options().dontTransform()).into(iv);
    }
}
