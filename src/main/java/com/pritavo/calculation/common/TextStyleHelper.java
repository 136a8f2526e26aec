/*
 * Static helpers for views and text: GradientDrawable backgrounds with fill, stroke and corner
 * radius, text width measured with a Paint, whole-text coloring in the error color, and a check of
 * a mobile-number pattern.
 */
package com.pritavo.calculation.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pritavo.calculation.R;

/** Rounded backgrounds, text measuring, error text and phone number check. */
public class TextStyleHelper {
    public static void applyBorderStyle(View view, int radius, int fillColor, int strokeColor, int strokeWidth) {
        setShapeBackground(view, GradientDrawable.RECTANGLE, strokeWidth, 0, strokeColor, fillColor, radius);
    }

    /**
     * Gives the same solid-stroked rounded rectangle as applyBorderStyle.
     */
    public static void setButtonStyle(View view, int radius, int fillColor, int strokeColor, int strokeWidth) {
        applyBorderStyle(view, radius, fillColor, strokeColor, strokeWidth);
    }

    /** shape: a GradientDrawable shape; a dash width of 0 draws a solid stroke. */
    public static void setShapeBackground(View view, int shape, int strokeWidth, int dashWidth,
                                          int strokeColor, int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(fillColor);
        // dashWidth serves as both dash length and gap, so 4 draws 4 px on and 4 px off, and 0
        // draws a solid line.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashWidth);
        // One radius rounds all four corners.
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static CharSequence styleError(Context context, String text) {
        SpannableString styled = new SpannableString(text);
        // The span runs from index 0 to the text's length, so the whole string takes the color.
        styled.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.calculate_error_color)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit, so 12345678901 passes, while 12 digits, a leading
        // + or any spaces fail; null returns false.
        return phone != null && phone.matches("1\\d{10}");
    }
}
