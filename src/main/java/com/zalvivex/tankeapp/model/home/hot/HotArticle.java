/*
 * Carries one article entry whose fields are bound to JSON keys through Gson's SerializedName, and
 * which can also travel through Java serialization. Each accessor reads or writes one field with
 * no conversion, so the record is a flat container for list display data.
 */
package com.zalvivex.tankeapp.model.home.hot;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class HotArticle implements Serializable {
    @SerializedName("article_id")
    private String article_id;
    @SerializedName("create_time")
    private String create_time;
    /**
     * cover_img and source_url are stored as plain strings, with no URL checking here.
     */
    @SerializedName("cover_img")
    private String cover_img;
    @SerializedName("title")
    private String title;
    @SerializedName("source_url")
    private String source_url;
    /**
     * browse_num, recommend_my, share_num and type are ints that Gson leaves at 0 when their keys
     * are missing.
     */
    @SerializedName("browse_num")
    private int browse_num;
    @SerializedName("recommend_my")
    private int recommend_my;
    @SerializedName("share_num")
    private int share_num;
    @SerializedName("type")
    private int type;

    public String getArticle_id() {
        return article_id;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getRecommend_my() {
        return recommend_my;
    }

    public int getShare_num() {
        return share_num;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setRecommend_my(int recommend_my) {
        this.recommend_my = recommend_my;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
