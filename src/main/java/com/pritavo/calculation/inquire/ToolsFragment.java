/*
 * Builds the tools tab in code: for each tool from ToolsBean.getAllTools it adds a clickable text
 * row to the inflated layout, with the tool's picture on the left. The row's tag carries its
 * ToolsBean, so one click handler serves all rows and reads the tool back from the clicked view.
 */
package com.pritavo.calculation.inquire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.data.bean.tools.ToolsBean;
import com.pritavo.calculation.tools.standard.StandardQueryActivity;

/**
 * The tools tab: one row per tool (picture and name); only the standard query has a screen.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_tools, container, false);
        for (ToolsBean tool : ToolsBean.getAllTools()) {
            TextView row = new TextView(getActivity());
            row.setText(tool.name);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // pic_id is a drawable resource placed on the left; the zeros leave the other sides
            // empty.
            row.setCompoundDrawablesWithIntrinsicBounds(tool.pic_id, 0, 0, 0);
            row.setCompoundDrawablePadding(DensityUtils.dp2px(12));
            row.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(8), 0, DensityUtils.dp2px(8));
            row.setTag(tool);
            row.setOnClickListener(this);
            root.addView(row);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        ToolsBean tool = (ToolsBean) v.getTag();
        // The tool's name goes to StandardQueryActivity as the "title" extra.
        if (tool.toolType == ToolsBean.TOOL_STANDARD_QUERY) {
            Intent intent = new Intent(getActivity(), StandardQueryActivity.class);
            intent.putExtra("title", tool.name);
            getActivity().startActivity(intent);
        } else {
            // The toast text is the tool name followed by a fixed message.
            ToastUtils.show(getActivity(), tool.name + "在本应用中暂无页面");
        }
    }
}
