/*
 * Dialog that lists choices as tappable rows inside container. setSelections rebuilds those rows,
 * wiring each one to a SelectionClickListener that is given this dialog, its bean and the row
 * view. The close icon dismisses the dialog. context and listener are package-visible so other
 * classes in this package can reach them.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.view.BaseDialog;
import com.pritavo.calculation.data.bean.SelectionItemBean;

import java.util.ArrayList;

public class SelectionDialog extends BaseDialog implements View.OnClickListener
{
	private View rootView;
	private TextView titleView;
	private ImageView closeButton;
	private ImageView resetButton;
	private LinearLayout container;
	Context context;
	SelectionListener listener;
	
	private ArrayList<SelectionItemBean> selections;
	
	public SelectionDialog(Context context) 
	{
		super(context, R.style.Theme_dialog);
		this.context = context;
		// The view is inflated without a parent, which drops the layout root's own size
		// attributes, so match-parent params are set explicitly on the next line.
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_selection, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		initViews();
		setContentView(rootView);
	}
	
	private void initViews()
	{
		RelativeLayout topContainer = (RelativeLayout) rootView.findViewById(R.id.rl_data_detail_top);
		setRootLayout(topContainer);
		
		container = (LinearLayout) rootView.findViewById(R.id.ll_selection);
		titleView = (TextView) rootView.findViewById(R.id.tv_selection_title);
		
		closeButton = (ImageView) rootView.findViewById(R.id.iv_detail_close);
		closeButton.setOnClickListener(this);
		
		resetButton = (ImageView) rootView.findViewById(R.id.iv_detail_restart);
		resetButton.setOnClickListener(this);
		// INVISIBLE hides the reset icon but keeps its space, so the title layout does not shift.
		resetButton.setVisibility(View.INVISIBLE);
	}
	
	public void setListener(SelectionListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Null or empty input keeps the previous rows and the stored selections. Otherwise every row
	 * in container is replaced.
	 */
	public void setSelections(ArrayList<SelectionItemBean> selections)
	{
		if(selections != null && selections.size() > 0)
		{
			this.selections = selections;
			container.removeAllViews();
			int length = selections.size();
			for(int i = 0;i<length;i++)
			{
				SelectionItemBean bean = selections.get(i);
				View item = LayoutInflater.from(this.context).inflate(R.layout.selection_dialog_item_view, null);
				LinearLayout namesRoot = (LinearLayout) item.findViewById(R.id.ll_selection_dialog_item_view);
				// The click handler sits on the inner LinearLayout of each item, and each row gets
				// its own listener instance bound to its bean.
				namesRoot.setOnClickListener(new SelectionClickListener(this, bean,namesRoot));
				TextView nameView = (TextView) item.findViewById(R.id.tv_detail);
				nameView.setText(bean.name);
				container.addView(item);
			}
		}
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
	}
	
	/**
	 * Only the close icon is acted on here; row taps go to their own SelectionClickListener
	 * instances.
	 */
	@Override
	public void onClick(View view)
	{
		if(view == resetButton)
		{
		}
		else if(view == closeButton)
		{
			dismiss();
		}
	}
	
	@Override
	public void show()
	{
		super.show();
	}
}
