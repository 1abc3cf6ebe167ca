// Stand-in for RxTool's RxTimeTool (not served by any registry): date string to milliseconds.
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RxTimeTool {

    /** Parses "yyyy-MM-dd HH:mm:ss" in the device time zone; -1 if the text does not match. */
    public static long string2Milliseconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
