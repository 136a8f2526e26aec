package com.pritavo.calculation.tools.standard;

import android.content.DialogInterface;

/**
 * Applies the picked count (index + 1) to the rebar table and shows it.
 */
class UnitSelectListener implements DialogInterface.OnClickListener {
    final StandardQueryActivity activity;

    UnitSelectListener(StandardQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the 0-based list index; picking the third entry (which 2) sets both the
        // multiplier and the label to 3.
        activity.queryView.setMultiplier(which + 1);
        activity.multiplierText.setText(String.valueOf(which + 1));
    }
}
