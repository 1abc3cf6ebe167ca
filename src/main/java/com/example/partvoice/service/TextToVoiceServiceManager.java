package com.example.partvoice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the text-to-voice service: the speech engine can't be had, so it speaks nothing.
 */
public class TextToVoiceServiceManager extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
