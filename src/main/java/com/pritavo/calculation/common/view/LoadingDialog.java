/*
 * A modal dialog whose only content is an indeterminate spinner, styled by funPrintDialog; the
 * caller decides whether back or outside taps may dismiss it.
 */
package com.pritavo.calculation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.pritavo.calculation.R;

/** A small spinner shown while a request runs. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.funPrintDialog);
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        show();
    }
}
