/*
 * Builds GET URLs on the configured server, queues string requests on the app's shared Volley
 * queue and parses answers with Gson. List answers are merged into a NewsListBean owned by the
 * caller and signalled to one OnLoadListener; detail answers go to a callback given per call.
 * setNewsList and setOnLoadListener must be called before loadNewsList answers, as its response
 * handler uses both.
 */
package com.pritavo.calculation.information;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.request.callback.DetailLoadCallback;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;
import com.pritavo.calculation.data.bean.information.NewsListBean;

import java.util.LinkedList;

/**
 * Loads the news list and details from the server with Volley; list pages go into the one
 * NewsListBean handed in by setNewsList.
 */
public class NewsPresenter {

    public interface OnLoadListener {
        void onSuccess();

        void onFailure();
    }

    private static final Gson GSON = new Gson();
    private NewsListBean newsList;
    /**
     * Optional: when set, each queued request is also appended to this caller-owned list.
     */
    private LinkedList<Request> requestTag;
    private OnLoadListener listener;

    public void setNewsList(NewsListBean newsList) {
        this.newsList = newsList;
    }

    public void setRequestTag(LinkedList<Request> requestTag) {
        this.requestTag = requestTag;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /** fromId 0: the newest page replaces the list; else the page older than fromId is appended. */
    public void loadNewsList(Context context, final long fromId, long limit) {
        String url = ApplicationManager.serverUrl(context) + "/news/list?fromId=" + fromId + "&limit=" + limit;
        add(context, new StringRequest(url, response -> {
            NewsListBean page = GSON.fromJson(response, NewsListBean.class);
            // fromId 0 clears the old items first, so a refresh never doubles them; any other
            // fromId appends after the last item.
            if (fromId == 0) {
                newsList.items.clear();
            }
            newsList.items.addAll(page.items);
            newsList.hasNext = page.hasNext;
            listener.onSuccess();
        }, error -> listener.onFailure()));
    }

    public void loadNewsDetail(Context context, int id, final DetailLoadCallback callback) {
        String url = ApplicationManager.serverUrl(context) + "/news/detail?id=" + id;
        add(context, new StringRequest(url, response -> {
            NewsDetailBean detail = GSON.fromJson(response, NewsDetailBean.class);
            // A reply that arrives but carries a non-zero status is treated like a network error.
            if (detail.status == 0) {
                callback.onSuccess(detail);
            } else {
                callback.onFailure();
            }
        }, error -> callback.onFailure()));
    }

    private void add(Context context, StringRequest request) {
        // Caching is off, so every load reaches the server.
        request.setShouldCache(false);
        if (requestTag != null) {
            requestTag.add(request);
        }
        ApplicationManager.getInstance().getRequestQueue(context).add(request);
    }
}
