package com.pritavo.calculation.data.bean.information;

import java.util.ArrayList;

/**
 * A page of news from /news/list; NewsPresenter keeps the loaded pages in one instance.
 */
public class NewsListBean {
    public boolean hasNext;
    /**
     * Starts empty, never null, so callers can test isEmpty before any page has loaded.
     */
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        public int id;
        public String title;
        public String summary;
        public String time;
    }
}
