package com.example.partvoice.utils;

import android.content.Context;

/**
 * Plain stand-in for the voice broadcast module: the speech engine (and its key) can't be had,
 * so init starts no service and close has nothing to stop.
 */
public class VoiceUtils {

    public static void init(Context context, Class<?> serviceClass, String key) {
    }

    public static void close() {
    }
}
