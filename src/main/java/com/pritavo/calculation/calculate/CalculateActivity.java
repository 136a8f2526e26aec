/*
 * Builds the screen from the formula passed as a serialized extra and recalculates it on request.
 * onCreate adds one ParamListView for each group type from 0 to 3 that has parameters, in type
 * order, then a ResultListView. onCalculate gathers every parameter row's number into one map,
 * then evaluates the results in list order and writes each result back into its bean and its row.
 * save works only after a calculation has fully succeeded, and stores the parameters followed by
 * the results as a folder.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.common.CalcUtils;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.db.FolderDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calculation screen of one formula: a ParamListView per parameter group type, the results, save.
 * Expressions name a value by name + sub (h with sub 0 is h0); each result can use earlier ones.
 */
public class CalculateActivity extends BaseActivity implements ValueItemListener, View.OnClickListener
{
	private FormulaBean formula;
	private ArrayList<ParamListView> paramLists = new ArrayList<>();
	private ResultListView resultList;
	/**
	 * Set only when a calculation completes, and cleared when any new attempt starts, so save
	 * never stores half-calculated or failed numbers.
	 */
	private boolean calculated = false;

	public static void start(Activity activity, FormulaBean formula)
	{
		Intent intent = new Intent(activity, CalculateActivity.class);
		intent.putExtra("formula", formula);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate);
		formula = (FormulaBean) getIntent().getSerializableExtra("formula");
		setupWindow((RelativeLayout) findViewById(R.id.title_bar));
		((TextView) findViewById(R.id.tv_title)).setText(formula.name);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);

		LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
		// Types with no parameters get no list view, so paramLists can hold fewer than four lists.
		for(int type = 0; type < 4; type++)
		{
			ArrayList<ValueBean> group = new ArrayList<>();
			for(ValueBean value : formula.params)
			{
				if(value.group_type == type)
				{
					group.add(value);
				}
			}
			if(group.size() > 0)
			{
				ParamListView listView = new ParamListView(this);
				listView.setListener(this);
				listView.bindItems(group, type);
				container.addView(listView);
				paramLists.add(listView);
			}
		}
		resultList = new ResultListView(this);
		resultList.bindResults(formula.results);
		container.addView(resultList);
	}

	/**
	 * A null sub gives the bare name, for example h; otherwise the sub is appended directly, with
	 * no separator.
	 */
	private static String key(ValueBean value)
	{
		return value.sub == null ? value.name : value.name + value.sub;
	}

	@Override
	public void onCalculate(ValueItemView itemView)
	{
		calculated = false;
		HashMap<String, Double> variables = new HashMap<>();
		for(ParamListView listView : paramLists)
		{
			for(ValueItemView item : listView.getItems())
			{
				ValueBean value = item.getValue();
				// A picked row's number is its selection's value, not the name it shows.
				String text = value.value_type == 1 ? value.calculate_num : item.getInput().getText().toString().trim();
				try
				{
					// An empty or non-numeric field throws NumberFormatException, and a null text
					// throws NullPointerException. Either one stops the whole calculation and
					// shows a toast with the field's description.
					variables.put(key(value), Double.parseDouble(text));
				}
				catch(RuntimeException e)
				{
					ToastUtils.show(activity, "请填写" + value.desc);
					return;
				}
				// Written back only after the text has parsed, so a row that fails keeps its last
				// good number.
				value.calculate_num = text;
			}
		}
		try
		{
			// A result that names a later result fails, because that name is not in the map yet.
			for(ResultItemView item : resultList.getItems())
			{
				ValueBean result = item.getValue();
				double number = CalcUtils.evaluate(result.expression, variables);
				variables.put(key(result), number);
				result.calculate_num = CalcUtils.format(number);
				item.setValueText(result.calculate_num);
			}
		}
		catch(RuntimeException e)
		{
			// An unknown name, a malformed expression or an unformattable number shows its message
			// here. Results set earlier in this run keep their new text, but calculated stays
			// false.
			ToastUtils.show(activity, "无法计算：" + e.getMessage());
			return;
		}
		calculated = true;
		// Usage is counted only for a complete calculation.
		FolderDao.getInstance(activity).addUsage(formula.name);
	}

	private void save()
	{
		if(!calculated)
		{
			ToastUtils.show(activity, "请先计算");
			return;
		}
		FolderBean folder = new FolderBean();
		folder.title = formula.name;
		folder.formula_set_name = FormulaSettings.getSetName();
		folder.time = System.currentTimeMillis();
		// The saved list holds the formula's own ValueBean objects, not copies: parameters first,
		// then results.
		folder.values = new ArrayList<>(formula.params);
		folder.values.addAll(formula.results);
		FolderDao.getInstance(activity).insertFolder(folder);
		ToastUtils.show(activity, "已保存到我的文件夹");
	}

	@Override
	public void onClick(View view)
	{
		// Any click other than back is treated as save, the only other view given this listener.
		if(view.getId() == R.id.iv_back)
		{
			finishWithCleanup();
		}
		else
		{
			save();
		}
	}
}
