/*
 * One editable input row for a parameter. bindValue fills the labels from a ValueBean and calls
 * refreshInput. refreshInput sets the input text from calculate_num or default_value, then
 * configures the field by value_type as a picker, a disabled field or a free-text field watched by
 * an InputWatcher. The input, handler and activity fields are package-visible for other classes in
 * this package. The calc button forwards to ValueItemListener.onCalculate.
 */
package com.pritavo.calculation.calculate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.TextStyleHelper;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.view.imageviewer.ImageViewerActivity;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;

public class ValueItemView implements View.OnClickListener
{
	private View rootView;
	private VariateNameView nameView;
	private TextView descView;
	EditText input;
	private TextView unitView;
	private ImageView divider;
	private TextView calcButton;
	private ImageView clearIcon;
	private ImageView arrowIcon;
	
	private ValueBean value;
	private ValueItemListener listener;
	private InputWatcher watcher;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so rows must be built on a
	 * Looper thread, normally the main thread.
	 */
	Handler handler = new Handler();
	
	Activity activity;
	
	public ValueItemView(Activity activity)
	{
		this.activity = activity;
		rootView = View.inflate(this.activity, R.layout.panel_value_item_view, null);
		initViews();
	}
	
	private void initViews()
	{
		nameView = (VariateNameView) rootView.findViewById(R.id.variate_name_view);
		descView = (TextView) rootView.findViewById(R.id.tv_detail);
		descView.setOnClickListener(this);
		
		unitView = (TextView) rootView.findViewById(R.id.tv_select_value_unit);
		input = (EditText) rootView.findViewById(R.id.et_select_value);
		divider = (ImageView) rootView.findViewById(R.id.iv_selection_divider);
		clearIcon = (ImageView) rootView.findViewById(R.id.iv_clear);
		arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);		
		calcButton = (TextView) rootView.findViewById(R.id.tv_calculate);
		// The calc button gets a 1dp border drawn from the error and border colors.
		TextStyleHelper.applyBorderStyle(calcButton, 1, activity.getResources().getColor(R.color.calculate_error_color), activity.getResources().getColor(R.color.calculate_button_border_color), DensityUtils.dp2px(1.0f));
		calcButton.setOnClickListener(this);
	}
	
	public View getView()
	{
		return rootView;
	}
	
	public void setListener(ValueItemListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * A null bean is ignored. If several units are marked is_default == 1, the last one wins.
	 */
	public void bindValue(ValueBean value)
	{
		if(value != null)
		{
			this.value = value;
			nameView.setName(value.name, value.sub);
			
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
			
			// The calc button is hidden only when cal_status is exactly "NO"; null or any other
			// text shows it.
			if(TextUtils.equals(value.cal_status, "NO"))
			{
				calcButton.setVisibility(View.GONE);
			}
			else
			{
				calcButton.setVisibility(View.VISIBLE);
			}
			
			descView.setText(value.desc);
			// For picker types this hint is replaced by refreshInput's own hint.
			input.setHint(value.hint);
			
			refreshInput();
		}
	}

	/**
	 * ParamListView passes false only for the last row, hiding its divider.
	 */
	public void bindValueWithDivider(ValueBean value, boolean showDivider)
	{
		if(value != null)
		{
			bindValue(value);
			if(!showDivider)
			{
				divider.setVisibility(View.GONE);
			}
			else
			{
				divider.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * For free-text rows, setting text triggers the attached InputWatcher just as typing does.
	 */
	public void setInputText(String text)
	{
		if(input != null)
		{
			input.setText(text);
		}
	}
	
	public ValueBean getValue()
	{
		return value;
	}
	
	/**
	 * Suppresses lint's API-level warning for the relative compound-drawable calls below.
	 */
	@SuppressLint("NewApi")
	public void refreshInput()
	{
		if(value != null && input != null)
		{
			// Clearing the text and the end drawable first removes what an earlier bind left on
			// the reused view.
			input.setText("");
			input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null , null);
			
			// calculate_num takes precedence over default_value. The cursor is placed after the
			// last character.
			if(!TextUtils.isEmpty(value.calculate_num))
			{
				input.setText(value.calculate_num);
				input.setSelection(value.calculate_num.length());
			}
			else
			{
				if(!TextUtils.isEmpty(value.default_value))
				{
					input.setText(value.default_value);
					input.setSelection(value.default_value.length());
				}
			}
			
			// Both icons start visible and are hidden again only in the disabled branches below.
			clearIcon.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.VISIBLE);
			
			// value types 1, 8 and 9 are picked from a list instead of typed
			if(value.value_type == 1 || value.value_type  == 8 || value.value_type == 9)
			{
				input.setHint("点击选择");
				
				// Size depends on the text set above: 16dp when a value is present, 12dp when only
				// the hint shows.
				if (!TextUtils.isEmpty(input.getText().toString())) 
				{
					input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				} 
				else 
				{
					input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}
				
				input.setTextColor(activity.getResources().getColor(R.color.table_pack_button_text_color));
				input.setClickable(true);
				input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,activity.getResources().getDrawable(R.drawable.ic_calendar_mini),null);
				// Removing the key listener stops keyboard editing while the field stays
				// clickable, so taps reach PickerClickListener.
				input.setKeyListener(null);
				input.setOnClickListener(new PickerClickListener(this, value, input));
			}
			// value types 4, 7 and 3 are read-only
			else if(value.value_type == 4 || value.value_type == 7)
			{
				// A transparent background, hint-colored text and the disabled state make the
				// value read as fixed text.
				input.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				input.setTextColor(activity.getResources().getColor(R.color.hint_color));
				input.setEnabled(false);
				clearIcon.setVisibility(View.INVISIBLE);
				arrowIcon.setVisibility(View.INVISIBLE);
			}
			else if(value.value_type == 3)
			{
				input.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				input.setTextColor(activity.getResources().getColor(R.color.hint_color));
				input.setEnabled(false);
				clearIcon.setVisibility(View.INVISIBLE);
				arrowIcon.setVisibility(View.INVISIBLE);
			}
			else
			{
				// The previous watcher is removed, so a rebind leaves one watcher with the current range.
				input.removeTextChangedListener(watcher);
				// Only this branch adds or removes a watcher; the picker and disabled branches
				// leave any existing one as it is.
				watcher = new InputWatcher(this, input, value.value_range);
				input.addTextChangedListener(watcher);
			}
		}
	}
	
	public EditText getInput()
	{
		return input;
	}

	/**
	 * The description tap follows the same rule as ResultItemView. The calc button forwards only
	 * after both setListener and bindValue have supplied non-null values.
	 */
	@Override
	public void onClick(View view)
	{
		if(view == descView)
		{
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
		else if(view == calcButton)
		{
			if(listener != null)
			{
				if(value != null)
				{
					listener.onCalculate(this);
				}
			}
		}
	}
}
