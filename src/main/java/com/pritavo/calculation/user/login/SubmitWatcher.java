package com.pritavo.calculation.user.login;

import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Input watcher base: posts 4001 for an empty phone, else 4002; the submit button is usable
 * (clickable, alpha 1) once every field has text, else inert (alpha 0.3).
 */
abstract class SubmitWatcher implements TextWatcher {

    void check(Handler handler, View button, EditText phone, EditText... others) {
        // Posted before the null check, so the phone state reaches the handler even during the
        // early call.
        handler.sendEmptyMessage(phone.length() == 0 ? 4001 : 4002);
        if (button == null) {
            // called early by setInputType in initViews
            return;
        }
        // With no other fields, the phone alone decides.
        boolean filled = phone.length() > 0;
        for (EditText field : others) {
            filled &= field.length() > 0;
        }
        // Inert means not clickable and faded to 0.3; the view itself stays enabled.
        button.setClickable(filled);
        button.setAlpha(filled ? 1f : 0.3f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
