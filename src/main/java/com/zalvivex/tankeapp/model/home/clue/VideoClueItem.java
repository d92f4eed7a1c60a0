/*
 * Carries one video clue record whose fields are bound to JSON keys through Gson's SerializedName,
 * and which can also travel through Java serialization. It holds no logic: each accessor reads or
 * writes a single field, so the record is a flat container. Consumers must treat every string as
 * possibly null and the id as possibly 0 when the payload leaves keys out.
 */
package com.zalvivex.tankeapp.model.home.clue;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
/**
 * videoclue_id is the only numeric identifier. cid, uid, aweme_id, subscribeset_id and appuser_id
 * are kept as strings, so the payload's videoclue_id must be readable as an int while the others
 * may hold any text.
 */
public class VideoClueItem implements Serializable {
    /**
     * Each @SerializedName string repeats its field's name. The literal is separate from the name, so a rename
     * must update both.
     */
    @SerializedName("videoclue_id")
    private int videoclue_id;
    @SerializedName("cid")
    private String cid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("aweme_id")
    private String aweme_id;
    @SerializedName("title")
    private String title;
    @SerializedName("nickname")
    private String nickname;
    /**
     * create_time and comment_time are unparsed strings, so any date handling or ordering falls to
     * callers.
     */
    @SerializedName("create_time")
    private String create_time;
    @SerializedName("content")
    private String content;
    @SerializedName("comment_time")
    private String comment_time;
    @SerializedName("type")
    private String type;
    /**
     * words and keywords are single strings here, not lists. Nothing in this class splits them,
     * unlike the keyword array that the home category model builds.
     */
    @SerializedName("words")
    private String words;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("private_letter")
    private String private_letter;
    @SerializedName("account")
    private String account;
    @SerializedName("subscribeset_id")
    private String subscribeset_id;
    @SerializedName("appuser_id")
    private String appuser_id;

    public String getAccount() {
        return account;
    }

    public String getAppuser_id() {
        return appuser_id;
    }

    public String getAweme_id() {
        return aweme_id;
    }

    public String getCid() {
        return cid;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrivate_letter() {
        return private_letter;
    }

    public String getSubscribeset_id() {
        return subscribeset_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns 0 when the key was absent, which is indistinguishable from a real id of 0.
     */
    public int getVideoclue_id() {
        return videoclue_id;
    }

    public String getWords() {
        return words;
    }

    /**
     * Setters assign without validation, so empty or null values are stored as given.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppuser_id(String appuser_id) {
        this.appuser_id = appuser_id;
    }

    public void setAweme_id(String aweme_id) {
        this.aweme_id = aweme_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrivate_letter(String private_letter) {
        this.private_letter = private_letter;
    }

    public void setSubscribeset_id(String subscribeset_id) {
        this.subscribeset_id = subscribeset_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoclue_id(int videoclue_id) {
        this.videoclue_id = videoclue_id;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
