/*
 * Lists saved calculation results from FolderDao one page at a time, with pull-to-refresh,
 * load-more, sorting, batch delete and share, and per-item or all-at-once flagging. loadFolders
 * queries the DAO for the current page and sort type and posts the result as message 100;
 * handleMessage replaces the list when page is 1, otherwise appends, then calls refreshAdapter,
 * which builds the adapter once and later only notifies it. Pull-to-refresh and a RefreshEvent
 * reset page to 1, and load-more increments it. When opened through startForResult, tapping an
 * item returns it to the caller instead of opening its detail screen.
 */
package com.pritavo.calculation.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import de.greenrobot.event.EventBus;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.event.RefreshEvent;
import com.pritavo.calculation.common.ChoiceDialog;
import com.pritavo.calculation.common.ConfirmDialog;
import com.pritavo.calculation.common.share.ShareUtils;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.util.MessageHandler;
import com.pritavo.calculation.common.view.EmptyStateView;
import com.pritavo.calculation.common.view.LoadingViewBottom;
import com.pritavo.calculation.data.db.FolderDao;
import com.pritavo.calculation.data.bean.FolderBean;

import java.util.ArrayList;

/**
 * <pre>
 * 已保存的计算结果列表
 * </pre>
 */
public class FolderActivity extends BaseActivity implements View.OnClickListener, HandlerCallback {

    /**
     * Package-visible because FolderItemChildClickListener reads items through activity.adapter;
     * stays null until the first refreshAdapter call.
     */
    FolderAdapter adapter;
    ArrayList<FolderBean> folders = new ArrayList<>();
    boolean hasMore = false;
    /**
     * page is 1-based and decides whether handleMessage clears or appends; sortType starts at 0
     * and is passed unchanged to queryFolders.
     */
    int page = 1, sortType;
    boolean needBack = false;
    private final int pageSize = 100;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyStateView emptyView;
    private LoadingViewBottom footerLoading;
    private MessageHandler handler = new MessageHandler(this);

    /**
     * Labels shown, in this order, by the sort choice dialog.
     */
    private String[] sortOptions = {"按时间降序", "按时间升序", "按项目名称", "按公式类型", "按标记排序"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_folder);
        // Only startForResult sets this extra, so start leaves pick mode off.
        needBack = getIntent().getBooleanExtra("isNeedBack", false);
        // Must stay paired with the unregister in onDestroy; without it onEventMainThread never
        // receives RefreshEvent.
        EventBus.getDefault().register(this);

        initViews();
        // Runs after initViews because loadFolders uses refreshLayout.
        loadFolders();
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FolderActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FolderActivity.class);
        intent.putExtra("isNeedBack", true);
        activity.startActivityForResult(intent, requestCode);
    }


    private void initViews() {
        setupWindow((RelativeLayout) findViewById(R.id.title_bar));

        findViewById(R.id.iv_back).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes handleMessage replace the list instead of appending to
                // it.
                page = 1;
                loadFolders();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        findViewById(R.id.btn_sort).setOnClickListener(this);

        // 批量删除、分享；全部标记
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_select_all).setOnClickListener(this);

        // Both views are created here so refreshAdapter can attach them when it first builds the
        // adapter.
        footerLoading = new LoadingViewBottom(activity);
        emptyView = new EmptyStateView(activity, null);
    }


    /**
     * 渲染文件列表
     */
    void refreshAdapter() {
        // The first call wires up the adapter and all its listeners; later calls only notify,
        // since handleMessage changes the same folders list given to the adapter here.
        if (adapter == null) {
            adapter = new FolderAdapter(this, folders);
            adapter.setNewData(folders);
            adapter.openLoadAnimation(1);
            adapter.setEnableLoadMore(true);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    FolderBean folderBean = (FolderBean) baseQuickAdapter.getItem(position);
                    if (folderBean == null) return;
                    // In pick mode the chosen item is serialized under "folder" inside a Bundle
                    // stored as the "data" extra, and the screen closes with RESULT_OK.
                    if (needBack) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("folder", folderBean);
                        intent.putExtra("data", bundle);
                        setResult(RESULT_OK, intent);
                        finishWithCleanup();
                        return;
                    }
                    FolderDetailActivity.start(FolderActivity.this, folderBean);
                }
            });
            adapter.setOnItemChildClickListener(new FolderItemChildClickListener(this));
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number advances before the query, so handleMessage appends this
                    // page to the existing items.
                    page++;
                    loadFolders();
                }
            }, recyclerView);
            adapter.disableLoadMoreIfNotFullPage();

            // The loading footer comes first, then a blank 40dp spacer that stays at the end of
            // the list.
            adapter.addFooterView(footerLoading);
            TextView footView = new TextView(activity);
            footView.setHeight(DensityUtils.dp2px(40.0F));
            adapter.addFooterView(footView);

            adapter.setEmptyView(emptyView.getView());

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // With items the empty view is hidden; with none it gets the no-saved-results message and
        // its action button is hidden.
        if (folders.size() > 0) {
            emptyView.hide();
        } else {
            emptyView.setMessage("您还没有保存过计算结果");
            emptyView.setActionVisible(false);
        }
    }

    /**
     * 加载列表数据
     */
    void loadFolders() {
        // Only a first-page load shows the pull-to-refresh spinner; later pages rely on the
        // footer.
        if (page == 1) {
            refreshLayout.setRefreshing(true);
        }
        FolderDao dao = FolderDao.getInstance(activity);
        // The query runs on the calling thread, and its result is applied in handleMessage through
        // message 100.
        ArrayList<FolderBean> list = dao.queryFolders(page, sortType);
        handler.obtainMessage(100, list).sendToTarget();
    }

    /**
     * 全部标记；已全部标记时全部取消标记
     */
    private void toggleAllFlags() {
        // If any item is unflagged every item becomes flagged; only when all are flagged are all
        // cleared, e.g. flags 1,0,1 become 1,1,1 and 1,1,1 become 0,0,0. Each new flag is written
        // to the DAO, and an empty list changes nothing.
        boolean allSelected = true;
        for (FolderBean f : folders) {
            if (f.isFlag == 0) {
                allSelected = false;
                break;
            }
        }
        FolderDao dao = FolderDao.getInstance(activity);
        for (FolderBean f : folders) {
            f.isFlag = allSelected ? 0 : 1;
            dao.updateFlag(f.id, f.isFlag);
        }
        refreshAdapter();
    }

    /**
     * size is the number of checked items and only appears in the message; the deletion itself
     * runs in DeleteConfirmListener.
     */
    private void confirmDelete(int size){
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText("提示");
        dialog.setMessageText("确定删除这" + size + "条数据吗");
        dialog.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * 排序方式
     */
    private void showSortDialog() {
        new ChoiceDialog(activity, sortOptions, new SortTypeListener(this)).show();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:// 成功获取列表数据

                ArrayList<FolderBean> list = (ArrayList<FolderBean>) msg.obj;
                // A first-page result replaces the shown items, so a refresh or re-sort does not
                // duplicate them.
                if (page == 1) {
                    folders.clear();
                }
                folders.addAll(list);
                refreshLayout.setRefreshing(false);
                refreshAdapter();

                // A short page is the last one.
                if (list.size() < FolderDao.PAGE_SIZE) {
                    hasMore = false;
                    footerLoading.setVisibility(View.GONE);
                    adapter.setEnableLoadMore(false);
                } else {
                    hasMore = true;
                    footerLoading.setVisibility(View.VISIBLE);
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishWithCleanup();
                break;

            // 排序
            case R.id.btn_sort:
                // Sorting is offered only when there are at least two items.
                if (folders.size() > 1) {
                    showSortDialog();
                }
                break;

            // 批量删除
            case R.id.iv_delete:
                // Counts items whose checkbox is ticked; isCheck is toggled by
                // FolderItemChildClickListener and never saved.
                int delSize = 0;
                for (int i =0; i<folders.size();i++){
                    if (folders.get(i).isCheck){
                        delSize++;
                    }
                }

                if (delSize > 0){
                    confirmDelete(delSize);
                }else{
                    ToastUtils.show(activity, "未选中任何文件哦！");
                }

                break;

            // 批量分享
            case R.id.iv_share:
                // Only checked items are shared; with none, a toast asks the user to select first.
                ArrayList<FolderBean> folderList = new ArrayList<>();
                for (int i = 0; i<folders.size(); i++){
                    if (folders.get(i).isCheck){
                        folderList.add(folders.get(i));
                    }
                }
                if (folderList.size() <= 0){
                    ToastUtils.show(activity, "选中文件后再进行分享！");
                } else {
                    ShareUtils.share(activity, folderList);
                }
                break;

            // 全部标记
            case R.id.iv_select_all:
                toggleAllFlags();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of its method name; any non-null RefreshEvent
     * reloads from the first page.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            page = 1;
            loadFolders();
        }
    }
}
