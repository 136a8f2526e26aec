package com.pritavo.calculation.calculate;

import android.view.View;

import com.pritavo.calculation.data.bean.SelectionItemBean;

/**
 * A row of a SelectionDialog: reports its bean to the dialog's listener and closes the dialog.
 */
class SelectionClickListener implements View.OnClickListener
{
	final SelectionDialog dialog;
	final SelectionItemBean bean;
	final View view;

	SelectionClickListener(SelectionDialog dialog, SelectionItemBean bean, View view)
	{
		this.dialog = dialog;
		this.bean = bean;
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// The listener is optional; the dialog closes whether or not one is set.
		if(dialog.listener != null)
		{
			dialog.listener.onSelected(bean);
		}
		dialog.dismiss();
	}
}
