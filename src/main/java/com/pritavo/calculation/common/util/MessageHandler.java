package com.pritavo.calculation.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-looper Handler that hands every message to its callback. */
public class MessageHandler extends Handler {
    private final HandlerCallback callback;

    public MessageHandler(HandlerCallback callback) {
        // The main looper whatever thread constructs it, so callbacks may touch views.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
