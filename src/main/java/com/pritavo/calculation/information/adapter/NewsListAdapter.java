/*
 * RecyclerView adapter over the items of a NewsListBean it shares with its caller: each row shows
 * title, summary and time from a NewsListBean.Item, and a tap opens NewsDetailActivity for that
 * item's id. The list is read live, so the owner must call setNewsList before the first layout and
 * notify the adapter after changing items.
 */
package com.pritavo.calculation.information.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.information.NewsListBean;
import com.pritavo.calculation.information.NewsDetailActivity;

/**
 * Rows of the news list (title, summary, time); a tap opens the news.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {
    private final Activity activity;
    private NewsListBean newsList;

    public NewsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Kept by reference, so later loads into the same bean show after a notify.
     */
    public void setNewsList(NewsListBean newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NewsListBean.Item item = newsList.items.get(position);
        holder.title.setText(item.title);
        holder.summary.setText(item.summary);
        holder.time.setText(item.time);
        // The listener is replaced on every bind, so a recycled row always opens the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(activity, item.id));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final TextView time;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_news_title);
            summary = (TextView) view.findViewById(R.id.tv_news_summary);
            time = (TextView) view.findViewById(R.id.tv_news_time);
        }
    }
}
