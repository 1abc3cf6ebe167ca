// Stand-in for the QQ SDK's IUiListener (not served by any registry): the callback of Tencent.shareToQQ.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
