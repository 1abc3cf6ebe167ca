// Stand-in for LitePal (not served by any registry): only initialize(Context), which keeps the application context.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
