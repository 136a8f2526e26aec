package com.pritavo.calculation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** Base of the app's own dialogs. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int style) {
        super(context, style);
    }

    /** The dialog's top layout keeps clear of the status bar. */
    public void setRootLayout(ViewGroup root) {
        // Only sets the flag on the given view; pass the layout set as the dialog's content.
        root.setFitsSystemWindows(true);
    }
}
