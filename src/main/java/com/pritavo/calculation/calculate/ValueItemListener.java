package com.pritavo.calculation.calculate;

/**
 * Told when a row's calculate button is tapped.
 */
public interface ValueItemListener
{
	/**
	 * CalculateActivity recomputes every row whichever itemView is passed.
	 */
	void onCalculate(ValueItemView itemView);
}
