/*
 * Shows one news item whose id comes from the "news_id" extra. onCreate sets up the views, creates
 * a NewsPresenter tagged with this activity's requests, reads the id and calls loadDetail, which
 * passes the id and a NewsDetailLoader callback to the presenter. renderContent works from the
 * newsDetail field: a "post" item has its HTML content wrapped in a page and loaded directly, any
 * other type loads its sourceUrl, and a missing detail puts the loading view in state 2.
 */
package com.pritavo.calculation.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.request.callback.DetailLoadCallback;
import com.pritavo.calculation.common.view.ECWebView;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;

/**
 * <pre>
 新闻资讯详情
 * </pre>
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private int newsId;
    LoadingView loadingView;
    private RelativeLayout rootLayout;
    /**
     * Package-visible field that renderContent reads; it stays null until a loaded detail is
     * stored.
     */
    NewsDetailBean newsDetail;
    private ECWebView webView;
    private NewsPresenter presenter;
    /**
     * Created along with the activity and passed to the presenter on each loadDetail call.
     */
    private DetailLoadCallback detailCallback = new NewsDetailLoader(this);

    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initViews();

        presenter = new NewsPresenter();
        presenter.setRequestTag(getRequests());

        // Defaults to 0 when the extra is absent; it must be read before loadDetail uses it.
        newsId = getIntent().getIntExtra("news_id", 0);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached and its children removed before destroy is called.
        rootLayout.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        setupWindow(rootLayout);

        findViewById(R.id.iv_news_back).setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Taps on the loading view are handled by DetailLoadingClickListener.
        loadingView.setOnClickListener(new DetailLoadingClickListener(this));

        webView = (ECWebView) findViewById(R.id.webview);
    }

    /**
     * 加载数据
     */
    final void loadDetail() {
        presenter.loadNewsDetail(activity, newsId, detailCallback);
    }

    /**
     * 渲染详情
     */
    final void renderContent() {
        if (newsDetail != null && newsDetail.data != null) {
            // The type check ignores case, so "POST" is also rendered inline.
            if ("post".equalsIgnoreCase(newsDetail.data.type)) {
                StringBuffer body = new StringBuffer();
                // The viewport tag sizes the page to the device width, and the style shrinks
                // images wider than the screen to full width while keeping their aspect ratio.
                body.append("<html>")
                        .append("<head>")
                        .append("<meta name=\"viewport\" content=\"initial-scale=1.0,width=device-width\" />")
                        .append("<style>img{max-width:100%;height:auto !important;}</style>")
                        .append("</head>")
                        .append("<body>")
                        .append(newsDetail.data.content)
                        .append("</body>")
                        .append("</html>");
                // The wrapped page is loaded as text/html in UTF-8 with no history URL.
                webView.loadDataWithBaseURL("", body.toString(), "text/html", "UTF-8", null);
            } else {
                webView.loadUrl(newsDetail.data.sourceUrl);
            }
        } else {
            loadingView.setState(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_news_back:
                finishWithCleanup();
                break;
        }
    }
}
