// Stand-in for LitePal (not served by any registry): only initialize(Context), which has nothing to keep as no database is used.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context ctx) {
    }
}
