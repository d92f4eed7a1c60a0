package com.zalvivex.tankeapp;

/**
 * 服务器接口地址。
 */
public final class Config {

    /** 按省市、运营商、号段开头取区号 */
    public static final String GetAreaCode = "https://api.example/app/phonenumber/getAreaCode";

    /** 生成号段 */
    public static final String GetPhoneList = "https://api.example/app/phonenumber/getPhoneList";

    /** 省、市、区列表 */
    public static final String GetCityList = "https://api.example/app/area/getAllAreaList";
}
