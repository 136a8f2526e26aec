/*
 * Vertical list of result rows. bindResults replaces every child with a heading in the error color
 * followed by one ResultItemView per bean. items keeps those rows for later updates through
 * setValueText. Null or empty input leaves the previous rows in place.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.data.bean.ValueBean;

import java.util.ArrayList;

public class ResultListView extends LinearLayout 
{
	private Activity activity;
	
	private ArrayList<ResultItemView> items = new ArrayList<>();
	
	public ResultListView(Activity activity) 
	{
		super(activity);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public ArrayList<ResultItemView> getItems()
	{
		return this.items;
	}
	
	public void bindResults(ArrayList<ValueBean> values)
	{
		if(values != null && values.size() > 0)
		{
			// Both the child views and items are cleared together, so items always matches what is
			// on screen after a bind.
			removeAllViews();
			items.clear();
			View titleView = View.inflate(activity, R.layout.panel_value_group_item_view, null);
			ImageView dividerView = (ImageView) titleView.findViewById(R.id.iv_selection_divider);
			dividerView.setBackgroundColor(activity.getResources().getColor(R.color.calculate_error_color));
			TextView textView = (TextView) titleView.findViewById(R.id.tv_detail);
			// This heading is taller (32dp) and uses larger 13dp text than the 28dp, 11dp heading
			// in ParamListView, though both reuse the same group layout.
			textView.getLayoutParams().height = DensityUtils.dp2px(32.0f);
			textView.setTextColor(activity.getResources().getColor(R.color.calculate_error_color));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			textView.setText("计算结果");
			addView(titleView);
			
			int length = values.size();
			for(int i=0;i<length;i++)
			{
				ValueBean bean = values.get(i);
				ResultItemView itemView = new ResultItemView(activity);
				// Result rows get a divider every time, unlike parameter rows, because bindValue
				// always makes it visible.
				itemView.bindValue(bean);
				addView(itemView.getView());
				items.add(itemView);
			}
		}
	}
	
	/**
	 * Overrides View.getRootView to return this list instead of the window's top view.
	 */
	@Override
	public View getRootView()
	{
		return this;
	}
}
