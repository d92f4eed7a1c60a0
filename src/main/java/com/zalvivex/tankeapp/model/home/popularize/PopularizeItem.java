package com.zalvivex.tankeapp.model.home.popularize;

import java.io.Serializable;

/**
 * A popularize post: the poster's logo, name, firm and phone, the text, when it was posted, its
 * type (1 supply, 2 demand) and its photos as one comma-separated string.
 */
public class PopularizeItem implements Serializable {
    private String logo_img;
    private String name;
    private String phone;
    private String content;
    private String create_time;
    private String firm_name;
    private int type;
    private String image;

    public String getLogo_img() {
        return logo_img;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
