// Stand-in for the QQ SDK's UiError (not served by any registry): the error that IUiListener.onError receives.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
