// Stand-in for apkfuns LogUtils (not served by any registry): the config chain and d/i/e, written to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.regex.Matcher;

public class LogUtils {

    private static final Config CONFIG = new Config();

    public static class Config {
        private boolean allowLog = true;
        private boolean showBorders;
        private String formatTag = "%c";

        public Config configAllowLog(boolean allow) {
            allowLog = allow;
            return this;
        }

        public Config configShowBorders(boolean show) {
            showBorders = show;
            return this;
        }

        /** "%c" (optionally "%c{...}") in the pattern stands for the caller's simple class name. */
        public Config configFormatTag(String pattern) {
            formatTag = pattern;
            return this;
        }
    }

    public static Config getLogConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(Object msg) {
        print(Log.INFO, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int priority, Object msg) {
        if (!CONFIG.allowLog) {
            return;
        }
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        if (CONFIG.showBorders) {
            text = "╔════════\n║ " + text.replace("\n", "\n║ ") + "\n╚════════";
        }
        Log.println(priority, tag(), text);
    }

    private static String tag() {
        String caller = "LogUtils";
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                caller = element.getClassName();
                break;
            }
        }
        caller = caller.substring(caller.lastIndexOf('.') + 1);
        int inner = caller.indexOf('$');
        if (inner > 0) {
            caller = caller.substring(0, inner);
        }
        // Only %c is filled in here, and any {...} after it is dropped. The library also expands
        // other tokens such as %d and %t, which stay literal in this stub.
        return CONFIG.formatTag.replaceAll("%c(\\{[^}]*\\})?", Matcher.quoteReplacement(caller));
    }
}
