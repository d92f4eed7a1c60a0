/*
 * Carries one clue record whose fields are bound to snake_case JSON keys through Gson's
 * SerializedName, and which can also travel through Java serialization. It has no logic of its
 * own: every accessor reads or writes one field without validation or conversion, so any checking
 * of ids, flags or counts happens in the code that uses it.
 */
package com.zalvivex.tankeapp.model.home.clue;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class ClueItem implements Serializable {
    /**
     * The annotation pins the JSON key, so renaming the field keeps the wire name unless the
     * string is changed as well.
     */
    @SerializedName("clue_id")
    private String clue_id;
    @SerializedName("wechatuser_id")
    private String wechatuser_id;
    /**
     * is_client, is_read, status and source are plain ints. Gson leaves 0 when a key is missing,
     * so a 0 cannot be told apart from an absent value.
     */
    @SerializedName("is_client")
    private int is_client;
    @SerializedName("headimgurl")
    private String headimgurl;
    @SerializedName("nickname")
    private String nickname;
    /**
     * create_time and update_time stay as strings, in whatever format the payload carries, and
     * nothing here parses them.
     */
    @SerializedName("create_time")
    private String create_time;
    @SerializedName("appuser_id")
    private String appuser_id;
    @SerializedName("is_read")
    private int is_read;
    @SerializedName("status")
    private int status;
    @SerializedName("update_time")
    private String update_time;
    @SerializedName("source")
    private int source;
    /**
     * A view or visit count that does not fit in an int makes Gson's parse fail.
     */
    @SerializedName("view_article_num")
    private int view_article_num;
    @SerializedName("view_data_num")
    private int view_data_num;
    @SerializedName("visit_num")
    private int visit_num;
    /**
     * Accessors perform no checks, so null strings and zero counts pass through unchanged.
     */
    public String getAppuser_id() {
        return appuser_id;
    }
    public String getClue_id() {
        return clue_id;
    }
    public String getCreate_time() {
        return create_time;
    }
    public String getHeadimgurl() {
        return headimgurl;
    }
    public int getIs_client() {
        return is_client;
    }
    public int getIs_read() {
        return is_read;
    }
    public String getNickname() {
        return nickname;
    }
    public int getSource() {
        return source;
    }
    public int getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getView_article_num() {
        return view_article_num;
    }

    public int getView_data_num() {
        return view_data_num;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public String getWechatuser_id() {
        return wechatuser_id;
    }

    public void setAppuser_id(String appuser_id) {
        this.appuser_id = appuser_id;
    }

    public void setClue_id(String clue_id) {
        this.clue_id = clue_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIs_client(int is_client) {
        this.is_client = is_client;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setView_article_num(int view_article_num) {
        this.view_article_num = view_article_num;
    }

    public void setView_data_num(int view_data_num) {
        this.view_data_num = view_data_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    public void setWechatuser_id(String wechatuser_id) {
        this.wechatuser_id = wechatuser_id;
    }
}
