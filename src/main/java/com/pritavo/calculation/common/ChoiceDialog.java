package com.pritavo.calculation.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A list to pick one item from; the listener gets the picked index and the dialog closes. */
public class ChoiceDialog {
    private final AlertDialog dialog;

    public ChoiceDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // Tapping an item calls the listener with its index into items, then dismisses.
        dialog = new AlertDialog.Builder(context).setItems(items, listener).create();
    }

    public void show() {
        dialog.show();
    }
}
