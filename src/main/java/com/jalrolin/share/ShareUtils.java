/*
 * Opens a three-choice dialog and sends a web link to a WeChat friend, to WeChat moments or to QQ.
 * The item index picks the target. The WeChat path builds a webpage message with an optional
 * thumbnail. The QQ path passes a parameter Bundle to the Tencent SDK and shows a toast only on
 * error.
 */
package com.jalrolin.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * A share sheet for a web link: WeChat friends, WeChat moments or QQ.
 */
public class ShareUtils {
    /**
     * The order matters: onClick treats index 0 as a WeChat friend, 1 as WeChat moments and 2 as
     * QQ.
     */
    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ好友"};

    public static void openShare(final Activity activity, final IWXAPI wxapi, final Tencent tencent, final String url,
                                 final String title, final String description, final Bitmap thumb,
                                 final String appName, final String imageUrl) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices 0 and 1 are both WeChat and differ only in scene. Session sends
                        // to a chat, Timeline posts to moments.
                        if (which < 2) {
                            shareToWeChat(activity, wxapi, url, title, description, thumb,
                                    which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                        } else {
                            shareToQQ(activity, tencent, url, title, description, appName, imageUrl);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void shareToWeChat(Activity activity, IWXAPI wxapi, String url, String title, String description,
                                      Bitmap thumb, int scene) {
        // With no API object or no WeChat app installed, the user gets a toast and nothing is
        // sent.
        if (wxapi == null || !wxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The thumbnail must stay under WeChat's 32 KB limit.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is a label made from the current time, so each request gets its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    private static void shareToQQ(final Activity activity, Tencent tencent, String url, String title,
                                  String description, String appName, String imageUrl) {
        // With no Tencent instance, the QQ choice closes the dialog and does nothing, with no
        // message.
        if (tencent == null) {
            return;
        }
        // Keys and type 1 (a web page with a picture) as the QQ SDK's QQShare names them.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        // Only errors are reported to the user. A finished or cancelled share shows nothing.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError error) {
                Toast.makeText(activity, "分享失败:" + error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
