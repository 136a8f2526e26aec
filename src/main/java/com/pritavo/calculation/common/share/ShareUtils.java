/*
 * Turns saved folders into one plain-text message and passes it to the system share chooser. share
 * writes each folder as a block followed by a blank line, and numberWithUnit supplies each value's
 * number and unit.
 */
package com.pritavo.calculation.common.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;

import java.util.ArrayList;

/** Shares saved results as text: title, formula set, then one "name = value unit" line per value. */
public class ShareUtils {
    public static void share(Context context, ArrayList<FolderBean> folders) {
        StringBuilder text = new StringBuilder();
        for (FolderBean folder : folders) {
            text.append(folder.title).append('\n').append(folder.formula_set_name).append('\n');
            for (ValueBean value : folder.values) {
                text.append(value.name);
                // A null or empty sub is skipped, so the text never shows "null".
                if (!TextUtils.isEmpty(value.sub)) {
                    text.append(value.sub);
                }
                text.append(" = ").append(numberWithUnit(value)).append('\n');
            }
            text.append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // trim removes the blank line after the last folder; an empty list shares an empty text.
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** The calculated (else default) number and the default unit. */
    public static String numberWithUnit(ValueBean value) {
        // An empty or null calculate_num falls back to default_value, and if both are null the
        // number part is empty. A value never calculated, with default 5 and default unit m, gives
        // "5 m".
        String number = TextUtils.isEmpty(value.calculate_num) ? value.default_value : value.calculate_num;
        StringBuilder text = new StringBuilder(number == null ? "" : number);
        if (value.unit != null) {
            for (ValueUnitBean unit : value.unit) {
                // Every unit flagged as default is appended, so two flagged units both appear, and
                // no flagged unit leaves only the number.
                if (unit.is_default == 1) {
                    text.append(' ').append(unit.name);
                }
            }
        }
        return text.toString();
    }
}
