/*
 * A thin wrapper over AlertDialog.Builder: the setters only configure the builder, and show
 * creates and displays a dialog from it.
 */
package com.pritavo.calculation.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A title, a message and two buttons; a button with a null listener just closes the dialog. */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    public void setMessageText(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
    }

    /**
     * Each call builds a new dialog from the builder's current settings, so every setter must come
     * before it.
     */
    public void show() {
        builder.show();
    }
}
