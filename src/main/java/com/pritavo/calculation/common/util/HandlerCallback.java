package com.pritavo.calculation.common.util;

import android.os.Message;

/** Receives the messages of a MessageHandler. */
public interface HandlerCallback {
    /**
     * Always called on the main thread, through MessageHandler.
     */
    void handleMessage(Message msg);
}
