/*
 * Recolors a row's input text by range: the trimmed text is parsed as a double and shown in the
 * normal text color when ValueRangeUtils accepts it for the owner's valueRange, or in the error
 * color otherwise.
 */
package com.pritavo.calculation.calculate;

import android.text.TextUtils;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.util.ValueRangeUtils;

class ColorCheckTask implements Runnable 
{
	final InputWatcher owner;

	ColorCheckTask(InputWatcher owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.input != null)
		{
			String text = owner.input.getText().toString().trim();
			// Empty or blank input is skipped, so its color stays whatever it was before.
			if(!TextUtils.isEmpty(text))
			{
				try
				{
					// Text that is not a number, such as "-" or "1e", throws here and is caught
					// below, which keeps the previous color.
					double value = Double.parseDouble(text);
					
					if(ValueRangeUtils.isInRange(owner.valueRange, value))
					{
						owner.input.setTextColor(owner.itemView.activity.getResources().getColor(R.color.table_pack_button_text_color));
					}
					else
					{
						owner.input.setTextColor(owner.itemView.activity.getResources().getColor(
							R.color.calculate_error_color));
					}
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
}
