/*
 * Tests the information tab's news list and NewsDetailActivity against a local StubServer on port
 * 8089. The first test starts with no server so the first load fails, then starts it and uses
 * retry, pull-to-refresh and scrolling to load pages of 10, 10 and 5. The second test opens one
 * post row and one link row. One renders HTML and the other loads a URL in the WebView.
 * AppStart.waitFor polls until a condition that depends on the network holds.
 */
package com.pritavo.calculation.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.view.LoadingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The information tab's list and the news detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private StubServer server;

    @After
    public void stopServer() {
        // server is null when a test stops before starting one, or right after the detail test
        // stops it on purpose.
        if (server != null) {
            server.stop();
        }
    }

    private static NewsListFragment openNewsTab(MainActivity main) {
        main.findViewById(R.id.tabInformation).performClick();
        ShadowLooper.idleMainLooper();
        return (NewsListFragment) main.getSupportFragmentManager().findFragmentByTag("informationFragment");
    }

    /** The list row showing a title. */
    private static View row(View view, String title) {
        // A depth-first walk returns the parent of the first TextView whose text equals title. It
        // returns null when nothing matches.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The failure state: shown, with its retry text. */
    private static boolean failed(LoadingView view) {
        // This reads child 1, so it requires the LoadingView to have at least two children.
        return view.getVisibility() == View.VISIBLE && view.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float y) {
        // The down time and the event time are both the current uptime, so each event looks fresh
        // at x=100.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void listFailsRetriesRefreshesAndLoadsMore() throws Exception {
        MainActivity main = AppStart.launch();
        NewsListFragment news = openNewsTab(main);
        // No server is listening yet, so the first request has to fail before the retry is tested.
        AppStart.waitFor(() -> failed(news.loadingView));
        assertTrue(failed(news.loadingView));

        server = StubServer.start(8089);
        news.loadingView.performClick();
        AppStart.waitFor(() -> news.newsList.items.size() == 10);
        assertEquals(View.GONE, news.loadingView.getVisibility());
        // The newest page starts at id 25, and item 10 later has id 15, so ids run downward one
        // per item across the 25 items.
        assertEquals(25, news.newsList.items.get(0).id);
        assertTrue(news.newsList.hasNext);
        ShadowLooper.idleMainLooper();
        assertTrue(row(news.getView(), "混凝土结构设计规范局部修订发布").isShown());

        // pull down: the newest page replaces the list
        touch(news.refreshLayout, MotionEvent.ACTION_DOWN, 10);
        touch(news.refreshLayout, MotionEvent.ACTION_MOVE, 200);
        touch(news.refreshLayout, MotionEvent.ACTION_UP, 400);
        // The refresh layout must already be refreshing right after the drag is released, before
        // any answer arrives.
        assertTrue(news.refreshLayout.isRefreshing());
        AppStart.waitFor(() -> !news.refreshLayout.isRefreshing());
        assertEquals(10, news.newsList.items.size());

        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.recyclerView);
        // Scrolling to the last adapter item requests the next page. The list goes from 10 to 20
        // items, continuing at id 15, then from 20 to 25, where hasNext turns false.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.waitFor(() -> news.newsList.items.size() > 10);
        assertEquals(20, news.newsList.items.size());
        assertEquals(15, news.newsList.items.get(10).id);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.waitFor(() -> news.newsList.items.size() > 20);
        assertEquals(25, news.newsList.items.size());
        assertFalse(news.newsList.hasNext);
    }

    @Test
    public void detailRendersPostAndLoadsLink() throws Exception {
        server = StubServer.start(8089);
        MainActivity main = AppStart.launch();
        NewsListFragment news = openNewsTab(main);
        AppStart.waitFor(() -> news.newsList.items.size() == 10);
        ShadowLooper.idleMainLooper();

        row(news.getView(), "混凝土结构设计规范局部修订发布").performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        // The server is stopped after the row tap but before the detail screen is built. This
        // makes the detail's first load fail, so its retry is tested too.
        server.stop();
        server = null;
        NewsDetailActivity postDetail = Robolectric.buildActivity(NewsDetailActivity.class, post).setup().get();
        AppStart.waitFor(() -> failed(postDetail.loadingView));
        assertTrue(failed(postDetail.loadingView));

        server = StubServer.start(8089);
        postDetail.loadingView.performClick();
        AppStart.waitFor(() -> postDetail.loadingView.getVisibility() == View.GONE);
        WebView postWeb = (WebView) postDetail.findViewById(R.id.webview);
        // A post's body is handed to the WebView as HTML data through loadDataWithBaseURL.
        assertTrue(shadowOf(postWeb).getLastLoadDataWithBaseURL().data.contains("<b>受拉钢筋锚固长度</b>"));

        // A link item makes the detail load the item's URL rather than render data.
        row(news.getView(), "建筑工程施工质量验收统一标准解读").performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        NewsDetailActivity linkDetail = Robolectric.buildActivity(NewsDetailActivity.class, link).setup().get();
        AppStart.waitFor(() -> linkDetail.loadingView.getVisibility() == View.GONE);
        String url = shadowOf((WebView) linkDetail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/news/page/24", url);
        // Reading the URL directly checks that the server really serves a page with that title.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("建筑工程施工质量验收统一标准解读"));
    }
}
