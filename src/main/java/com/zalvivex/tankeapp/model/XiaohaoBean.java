/*
 * Gson data object for one record with five string fields, each bound by @SerializedName to the
 * JSON key of the same name. The getters and setters only read and write these public fields, so
 * direct field access behaves the same. Amounts, flags and times stay raw strings and are not
 * parsed here.
 */
package com.zalvivex.tankeapp.model;

import com.google.gson.annotations.SerializedName;

public class XiaohaoBean {
    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getPhone() {
        return phone;
    }

    public String getVip_flag() {
        return vip_flag;
    }

    public String getVip_time_end() {
        return vip_time_end;
    }

    @SerializedName("create_time")
    public String create_time;
    @SerializedName("money")
    public String money;
    @SerializedName("phone")
        public String phone;
    @SerializedName("vip_flag")
    public String vip_flag;
    @SerializedName("vip_time_end")
    public String vip_time_end;

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVip_flag(String vip_flag) {
        this.vip_flag = vip_flag;
    }

    public void setVip_time_end(String vip_time_end) {
        this.vip_time_end = vip_time_end;
    }
}
