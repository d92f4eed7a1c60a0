/*
 * Gson wrapper for a list of XiaohaoBean records plus two integer counts, which stay 0 when their
 * JSON keys are absent; @Keep keeps shrinking tools from removing or renaming these reflectively
 * filled members.
 */
package com.zalvivex.tankeapp.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class XiaohaoListBean {
    @SerializedName("list")
    public List<XiaohaoBean> list;
    @SerializedName("port_count")
    public int port_count;
    @SerializedName("senior_port_count")
    public int senior_port_count;


}
