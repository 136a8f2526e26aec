/*
 * A TextView that shows a symbol followed by a smaller, lowered subscript, built as spanned text.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A variable's symbol with its subscript, e.g. h with 0 as h₀.
 */
public class VariateNameView extends TextView
{
	public VariateNameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setName(String name, String sub)
	{
		// A null name shows as empty. A null or empty sub appends nothing and sets no spans, which
		// leaves plain text.
		SpannableStringBuilder text = new SpannableStringBuilder(name == null ? "" : name);
		if(!TextUtils.isEmpty(sub))
		{
			int start = text.length();
			text.append(sub);
			// Both spans cover only the appended sub, from the end of the name to the end of the
			// text; for h and 0 that is index 1 to 2. The value 0.7 draws it at 70% size.
			text.setSpan(new SubscriptSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(text);
	}
}
