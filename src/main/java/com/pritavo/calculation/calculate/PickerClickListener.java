package com.pritavo.calculation.calculate;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.pritavo.calculation.data.bean.SelectionItemBean;
import com.pritavo.calculation.data.bean.ValueBean;

/**
 * Opens the value's choices; the chosen one shows its name in the row, and its value becomes
 * value.calculate_num, the number the calculation uses.
 */
class PickerClickListener implements View.OnClickListener, SelectionListener
{
	final ValueItemView itemView;
	final ValueBean value;
	final EditText input;

	PickerClickListener(ValueItemView itemView, ValueBean value, EditText input)
	{
		this.itemView = itemView;
		this.value = value;
		this.input = input;
	}

	@Override
	public void onClick(View view)
	{
		// A new dialog on each tap, listing value.selections in their own order.
		SelectionDialog dialog = new SelectionDialog(itemView.activity);
		dialog.setListener(this);
		dialog.setSelections(value.selections);
		dialog.show();
	}

	@Override
	public void onSelected(SelectionItemBean bean)
	{
		// onCalculate reads this number, not the input's text, for picked rows (value_type 1); the
		// row shows only the name.
		value.calculate_num = bean.value;
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		input.setText(bean.name);
	}
}
