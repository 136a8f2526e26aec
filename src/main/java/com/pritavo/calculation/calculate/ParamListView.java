/*
 * Vertical list of editable parameter rows for one group. bindItems rebuilds it from scratch:
 * first a heading row, then one ValueItemView per bean. It keeps those row objects in items so
 * callers can read them back. The listener must be set before bindItems, because each row receives
 * it only when the row is created.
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

public class ParamListView extends LinearLayout 
{
	private Activity activity;
	
	/**
	 * Holds the row objects in display order; bindItems clears it and refills it along with the
	 * child views.
	 */
	private ArrayList<ValueItemView> items = new ArrayList<>();
	
	private int groupType = 0;
	private ValueItemListener listener;
	
	public ParamListView(Activity activity) 
	{
		super(activity);
		this.activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public int getGroupType()
	{
		return groupType;
	}
	
	public void setListener(ValueItemListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * An empty list returns early and keeps the current rows and groupType. values must not be
	 * null, because size() is called on it directly.
	 */
	public void bindItems(ArrayList<ValueBean> values, int groupType)
	{
		if(values.size() > 0)
		{
			removeAllViews();
			items.clear();
			this.groupType = groupType;
			View titleView = View.inflate(activity, R.layout.panel_value_group_item_view, null);
			ImageView dividerView = (ImageView) titleView.findViewById(R.id.iv_selection_divider);
			dividerView.setBackgroundColor(activity.getResources().getColor(R.color.font_color));
			TextView textView = (TextView) titleView.findViewById(R.id.tv_detail);
			// The heading row is forced to 28dp high with small 11dp hint-colored text, styling
			// the shared group layout as a sub-heading.
			textView.getLayoutParams().height = DensityUtils.dp2px(28.0f);
			textView.setTextColor(activity.getResources().getColor(R.color.hint_color));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			
			// Group types 0 to 3 each get their own fixed heading. Any other value leaves the
			// heading text as the layout inflated it.
			if(groupType == 0)
			{
				textView.setText("必须填写的参数");
			}
			else if(groupType == 1)
			{
				textView.setText("选择类型的参数");
			}
			else if(groupType == 2)
			{
				textView.setText("推荐值可修改的参数");
			}
			else if(groupType == 3)
			{
				textView.setText("系统默认值不可修改");
			}
			
			addView(titleView);
			
			int length = values.size();
			for(int i=0;i<length;i++)
			{
				ValueBean bean = values.get(i);
				ValueItemView itemView = new ValueItemView(activity);
				itemView.setListener(listener);
				// The last row gets no divider: with three beans, rows i = 0 and i = 1 show one
				// and row i = 2 does not.
				itemView.bindValueWithDivider(bean, i != length -1);
				addView(itemView.getView());
				items.add(itemView);
			}
		}
	}
	
	public ArrayList<ValueItemView> getItems()
	{
		return this.items;
	}
	
	/**
	 * Returns this list rather than the window's top view, overriding View.getRootView.
	 */
	@Override
	public View getRootView()
	{
		return this;
	}
}
