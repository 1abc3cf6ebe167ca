package com.jalrolin.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks images with the system picker and turns them into upload parts.
 */
public class MyImageUtils {

    public static void openImageSelect(int requestCode, Activity activity, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image's path, shown in target; null when the result is not a pick for
     * expectedCode. Calling it again with the same result gives the same path.
     */
    public static String receiveImg(int requestCode, int resultCode, Intent data, int expectedCode, ImageView target) {
        if (requestCode != expectedCode || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<String> paths = readPaths(target.getContext(), data);
        if (paths.isEmpty()) {
            return null;
        }
        GlideUtil.showImage(target.getContext(), paths.get(0), target);
        return paths.get(0);
    }

    /**
     * The paths of all picked images; empty when the result is not a pick for expectedCode.
     */
    public static ArrayList<String> 获取选择照片数据(int requestCode, int resultCode, Intent data, int expectedCode) {
        if (requestCode != expectedCode || resultCode != Activity.RESULT_OK || data == null) {
            return new ArrayList<>();
        }
        return readPaths(Utils.context, data);
    }

    /**
     * One form-data part named "file" holding the file at path, or null for an empty path.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file)));
        return parts;
    }

    /**
     * True when path names a file that decodes as an image.
     */
    public static boolean checkImgPathIsReal(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static ArrayList<String> readPaths(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * A file uri gives its path; a content uri is copied once into the cache dir under a name
     * made from the uri, so the same uri always gives the same file.
     */
    private static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(context.getCacheDir(), "pick_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        if (out.length() > 0) {
            return out.getAbsolutePath();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
