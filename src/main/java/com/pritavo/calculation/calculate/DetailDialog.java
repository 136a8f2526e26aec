/*
 * A dialog whose whole content is one padded TextView on a white background. It closes on a touch
 * outside, and setDetail replaces its text.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.util.DensityUtils;

/**
 * Shows a value's detail text.
 */
public class DetailDialog extends Dialog
{
	private TextView textView;

	public DetailDialog(Activity activity)
	{
		super(activity, R.style.funPrintDialog);
		textView = new TextView(activity);
		// 16 dp converted with the system density, for example 32 px at density 2.0, applied to
		// all four sides.
		int padding = DensityUtils.dp2px(16.0f);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackgroundColor(activity.getResources().getColor(R.color.white));
		textView.setTextColor(activity.getResources().getColor(R.color.text_normal));
		setContentView(textView);
		setCanceledOnTouchOutside(true);
	}

	public void setDetail(String detail)
	{
		textView.setText(detail);
	}
}
