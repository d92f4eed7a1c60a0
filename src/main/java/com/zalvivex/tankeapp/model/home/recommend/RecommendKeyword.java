package com.zalvivex.tankeapp.model.home.recommend;

import java.io.Serializable;

/**
 * A recommended search keyword; its title is what the row shows and what a tap reports.
 */
public class RecommendKeyword implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
