/*
 * Builds the mine tab from two helper views, a user header and a menu, added in that order to the
 * inflated LinearLayout. Both are refreshed on every onResume and whenever the fragment is shown
 * again after being hidden. onResume does not fire for a hide/show switch, so onHiddenChanged
 * covers that case.
 */
package com.pritavo.calculation.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritavo.calculation.R;
import com.pritavo.calculation.mine.View.MineMenuView;
import com.pritavo.calculation.mine.View.UserHeaderView;

/**
 * The mine tab: the user header over the menu, both refreshed whenever the tab shows.
 */
public class MineFragment extends Fragment {
    private UserHeaderView headerView;
    private MineMenuView menuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_mine, container, false);
        headerView = new UserHeaderView(getActivity());
        menuView = new MineMenuView(getActivity());
        root.addView(headerView.getView());
        root.addView(menuView.getView());
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Guards against calls made before onCreateView has built the views. headerView and
        // menuView are assigned together, so checking one covers both.
        if (headerView != null) {
            headerView.refresh();
            menuView.refreshCounts();
        }
    }
}
