/*
 * Displays one calculated output row. bindValue fills the name, default unit, description and
 * result text from a ValueBean, and setValueText lets the caller overwrite the result later.
 * Tapping the description opens either a text dialog or an image viewer, depending on which detail
 * fields the bean carries.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.view.imageviewer.ImageViewerActivity;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;

public class ResultItemView implements View.OnClickListener
{
	private View rootView;
	private VariateNameView nameView;
	private TextView descView;
	private TextView unitView;
	private ImageView divider;
	private TextView valueView;
	private ValueBean value;
	
	private Activity activity;
	
	public ResultItemView(Activity activity)
	{
		this.activity = activity;
		rootView = View.inflate(this.activity, R.layout.panel_result_item_view, null);
		initViews();
	}
	
	private void initViews()
	{
		nameView = (VariateNameView) rootView.findViewById(R.id.variate_name_view);
		descView = (TextView) rootView.findViewById(R.id.tv_detail);
		descView.setOnClickListener(this);
		unitView = (TextView) rootView.findViewById(R.id.tv_select_value_unit);
		divider = (ImageView) rootView.findViewById(R.id.iv_selection_divider);
		valueView = (TextView) rootView.findViewById(R.id.tv_result_value);
	}
	
	public View getView()
	{
		return rootView;
	}
	
	public void bindValue(ValueBean value)
	{
		// A null bean is ignored and the previous binding stays in place.
		if(value != null)
		{
			this.value = value;
			nameView.setName(value.name, value.sub);
			
			// If several units have is_default == 1, the last one wins because each match
			// overwrites the text. With none, the unit view keeps its layout text.
			if(value.unit != null && value.unit.size() > 0)
			{
				for(int i=0;i<value.unit.size();i++)
				{
					ValueUnitBean unitBean = value.unit.get(i);
					if(unitBean.is_default == 1)
					{
						unitView.setText(unitBean.name);
					}
				}
			}
			
			descView.setText(value.desc);
			
			divider.setVisibility(View.VISIBLE);
			
			// calculate_num takes precedence over default_value. If both are empty the result text
			// is left unchanged, so a rebound row can still show an earlier value.
			if(!TextUtils.isEmpty(value.calculate_num))
			{
				valueView.setText(value.calculate_num);
			}
			else
			{
				if(!TextUtils.isEmpty(value.default_value))
				{
					valueView.setText(value.default_value);
				}
			}
					
		}
	}
	
	/**
	 * Only the displayed text changes; the bound bean's fields are not touched.
	 */
	public void setValueText(String text)
	{
		if(valueView != null)
		{
			valueView.setText(text);
		}
	}
	
	public ValueBean getValue()
	{
		return value;
	}
	
	@Override
	public void onClick(View view)
	{
		// Relies on bindValue having run first, since value is read here without a null check.
		if(view == descView)
		{
			// Plain detail text goes to DetailDialog only when there is no detail_url. A non-empty
			// detail_url always opens the image viewer, even if detail text also exists.
			if(!TextUtils.isEmpty(value.detail) && TextUtils.isEmpty(value.detail_url))
			{
				DetailDialog dialog = new DetailDialog(this.activity);
				dialog.setDetail(value.detail);
				dialog.show();
			}
			else
			{
				if(!TextUtils.isEmpty(value.detail_url))
				{
					ImageViewerActivity.start(activity, value.detail_url);
				}
			}
		}
	}
}
