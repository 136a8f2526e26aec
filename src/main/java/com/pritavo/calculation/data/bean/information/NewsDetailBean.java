package com.pritavo.calculation.data.bean.information;

/**
 * Answer of /news/detail: status 0 with the news, or non-zero when it is missing.
 */
public class NewsDetailBean {
    public int status;
    /**
     * NewsPresenter reports success only for status 0, so data is read only then.
     */
    public Data data;

    public static class Data {
        public int id;
        public String title;
        /** "post" (HTML in content) or "link" (a page at sourceUrl). */
        public String type;
        public String content;
        public String sourceUrl;
    }
}
