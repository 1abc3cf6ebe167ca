/*
 * Builds AlertDialogs with setCancelable(false), so neither the back key nor outside taps close
 * them and only the buttons do. Each button closes its dialog and reports through a callback
 * interface, always passing null as the argument. Each call makes a new dialog and keeps no
 * reference to it.
 */
package com.jalrolin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Notice and confirm dialogs that only their buttons close.
 */
public class MyDialog {

    public interface NormalOkInterface {
        void OkCallBack(Object obj);
    }

    public interface DialogOkCancleInterface {
        void okCallBack(Object object);

        void cancleCallBack(Object object);
    }

    /** A message with one "确定" button; ok may be null. */
    public static void remindDisenableCancel(Context context, String msg, final NormalOkInterface ok) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ok is checked because a plain notice may need no callback.
                        if (ok != null) {
                            ok.OkCallBack(null);
                        }
                    }
                })
                .show();
    }

    /** A question with "确定" and "取消". */
    public static void remindDisenableOKCancel(Context context, String msg, final DialogOkCancleInterface callBack) {
        // Unlike remindDisenableCancel, this method calls callBack without a null check, so the
        // caller must always supply one.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button click, so the callbacks do
                        // not need to close it.
                        callBack.okCallBack(null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancleCallBack(null);
                    }
                })
                .show();
    }
}
