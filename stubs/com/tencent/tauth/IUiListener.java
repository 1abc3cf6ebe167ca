// Stand-in for the QQ SDK's IUiListener (not served by any registry): the callback of Tencent.shareToQQ.
package com.tencent.tauth;

public interface IUiListener {
    void onError(UiError error);
}
