/*
 * Shows a news list with pull-to-refresh, paging, a footer that reads either loading or no more,
 * and analytics page tracking. onCreate creates a NewsPresenter and hands it the newsList
 * instance, and refreshAdapter hands the same instance to NewsListAdapter, so both work on one
 * object. The view is inflated once and reused, and initViews starts the first load with fromId 0.
 * Page tracking starts and ends as the fragment is shown or hidden, and on resume or pause only
 * while visible.
 */
package com.pritavo.calculation.information;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.common.view.LoadingViewBottom;
import com.pritavo.calculation.data.bean.information.NewsListBean;
import com.pritavo.calculation.information.adapter.NewsListAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class NewsListFragment extends Fragment implements View.OnClickListener, HandlerCallback {

    /**
     * Captured in onCreate and used to build the layout manager and list adapter.
     */
    private Activity activity;
    private View rootView;

    SwipeRefreshLayout refreshLayout;
    LoadingView loadingView;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private LoadingViewBottom footerLoading;
    private NewsPresenter newsLoader;
    /**
     * Created at declaration so the presenter and the list adapter receive the same non-null
     * object.
     */
    NewsListBean newsList = new NewsListBean();
    private HeaderAndFooterWrapper adapter;
    /**
     * Mirrors the last onHiddenChanged value so that pause and resume track only a visible page.
     */
    private boolean hidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception is printed and swallowed, so a failed first inflate returns a null view.
        try {
            // Reuses the inflated view when the fragment's view is recreated, detaching it from
            // its old parent first, if it still has one, so it can be attached again.
            if (rootView != null) {
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            } else {
                rootView = inflater.inflate(R.layout.fragment_news_list, null);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void initLoader() {
        newsLoader = new NewsPresenter();
        newsLoader.setNewsList(newsList);
        // The request tag is set only when the host is a BaseActivity; other hosts leave it unset.
        if (getActivity() instanceof BaseActivity){
            newsLoader.setRequestTag(((BaseActivity) getActivity()).getRequests());
        }

        newsLoader.setOnLoadListener(new NewsLoadListener(this));
    }

    /**
     * 加载列表数据，fromId 为 0 时显示刷新状态
     */
    final void loadNews(long fromId, long limit) {
        // fromId 0 marks a fresh load and shows the spinner; any other value is a paging request.
        if (fromId == 0) {
            refreshLayout.setRefreshing(true);
        }
        newsLoader.loadNewsList(getActivity(), fromId, limit);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.color_ff5a23);
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new NewsScrollListener(this));

        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setOnClickListener(new ListLoadingClickListener(this));

        // The first load starts here, after the refresh layout and list exist; limit 0 is passed
        // unchanged to loadNewsList.
        loadNews(0, 0);
    }


    /**
     * Linear layouts return their first visible position, staggered grids return the first span's
     * entry, and any other layout manager yields 0.
     */
    public int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate an array with one entry per span.
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            position = firstPositions[0];
        }
        return position;
    }

    @Override
    public void onClick(View v) {

    }

    final void refreshAdapter() {

        // The list adapter is wrapped so that footerLoading can be added as a footer; the footer
        // exists only after this first call, so the hasNext check below runs after it is created.
        if (adapter == null) {
            NewsListAdapter newsListAdapter = new NewsListAdapter(activity);
            newsListAdapter.setNewsList(newsList);

            adapter = new HeaderAndFooterWrapper<>(newsListAdapter);
            footerLoading = new LoadingViewBottom(getActivity());
            // The footer fills the list width and sizes its height to its content.
            footerLoading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.addFootView(footerLoading);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The shared list's hasNext flag chooses the footer state on each refresh.
        if (newsList.hasNext) {
            footerLoading.showLoading();
        } else {
            footerLoading.showNoMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /*-------------统计相关--------------*/

    private void trackPageStart() {
        MobclickAgent.onPageStart("main_engineer.information");
    }
    private void trackPageEnd() {
        MobclickAgent.onPageEnd("main_engineer.information");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        hidden = isHidden;

        // Hiding ends the page in analytics and showing starts it again.
        if (hidden) {
            trackPageEnd();
        } else {
            trackPageStart();
        }
    }

    @Override
    public void onPause() {
        // A hidden page already ended tracking in onHiddenChanged, so it is not ended twice.
        if (!hidden) {
            trackPageEnd();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden page starts tracking only when onHiddenChanged shows it again.
        if (!hidden) {
            trackPageStart();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached return here.
        if (isDetached()) return;
    }
}
