package com.zalvivex.tankeapp.model.home.recommend;

import java.io.Serializable;

/**
 * A recommended catalogue row: its title, the hot keywords it was built from, the number of
 * businesses (a string, as sent) and when it was last updated.
 */
public class RecommendCatalogueItem implements Serializable {
    private String title;
    private String keywords;
    private String total_count;
    private String update_time;

    public String getTitle() {
        return title;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
