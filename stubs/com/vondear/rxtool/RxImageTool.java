// Stand-in for RxTool's RxImageTool (not served by any registry): pixel to dp conversion.
package com.vondear.rxtool;

public class RxImageTool {

    public static int px2dp(float pxValue) {
        float density = RxTool.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
