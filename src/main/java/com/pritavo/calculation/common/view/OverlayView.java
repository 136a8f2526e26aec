package com.pritavo.calculation.common.view;

import android.content.Context;
import android.view.View;

/** A view laid over an activity's content. */
public class OverlayView extends View {
    /**
     * Has no drawing or touch code of its own beyond View.
     */
    public OverlayView(Context context) {
        super(context);
    }
}
