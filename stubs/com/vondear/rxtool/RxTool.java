// Stand-in for RxTool's RxTool (not served by any registry): keeps the application context and starts activity tracking for RxActivityTool.
package com.vondear.rxtool;

import android.app.Application;
import android.content.Context;

public class RxTool {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (context instanceof Application) {
            RxActivityTool.track((Application) context);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(Context) has not run");
        }
        return context;
    }
}
