package com.pritavo.calculation.calculate;

import com.pritavo.calculation.data.bean.SelectionItemBean;

/**
 * What a SelectionDialog reports: the chosen item.
 */
public interface SelectionListener
{
	/**
	 * Called once per tapped row, just before the dialog is dismissed.
	 */
	void onSelected(SelectionItemBean bean);
}
