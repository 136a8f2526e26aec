/*
 * Watches one row's input field. Only afterTextChanged acts: it posts a ColorCheckTask built from
 * this watcher onto the row's handler, so the range check runs on a later pass of the message
 * loop, after the edit is finished.
 */
package com.pritavo.calculation.calculate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rechecks a typed value against its range (ColorCheckTask) after every change.
 */
class InputWatcher implements TextWatcher
{
	final ValueItemView itemView;
	final EditText input;
	final String valueRange;

	InputWatcher(ValueItemView itemView, EditText input, String valueRange)
	{
		this.itemView = itemView;
		this.input = input;
		this.valueRange = valueRange;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		itemView.handler.post(new ColorCheckTask(this));
	}
}
