/*
 * Lists formula names in a ListView and opens CalculateActivity with the tapped FormulaBean. The
 * names come from FormulaSettings and are read again whenever refresh runs; positions in the
 * adapter match positions in the stored formula list, which is how a tap finds its formula.
 */
package com.pritavo.calculation.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.calculate.CalculateActivity;
import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.data.bean.FormulaBean;

import java.util.ArrayList;

/**
 * Main tab: the formulas of set 0; a tap opens the calculation screen.
 */
public class MainFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Kept in step with the adapter; refresh replaces both together, so list positions index it.
     */
    private ArrayList<FormulaBean> formulas;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) view.findViewById(R.id.lv_formula);
        listView.setOnItemClickListener(this);
        refresh();
        return view;
    }

    /**
     * Lists the set that FormulaSettings holds now; MainActivity calls it again after an update.
     */
    public void refresh() {
        formulas = FormulaSettings.getFormulas();
        ArrayList<String> names = new ArrayList<>();
        for (FormulaBean formula : formulas) {
            names.add(formula.name);
        }
        // Needs listView, so refresh works only after onCreateView has run; a new adapter replaces
        // the old one each time.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalculateActivity.start(getActivity(), formulas.get(position));
    }
}
