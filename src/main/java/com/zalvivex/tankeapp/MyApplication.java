/*
 * An Application subclass that publishes itself and its context for static access, then starts a
 * background fetch of the map key. It also offers two helpers: one passes a key to both the map
 * and the location SDKs, and the other builds a lowercase-hex MD5 request signature.
 */
package com.zalvivex.tankeapp;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.utils.ImageLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.glide.AmapKeyFetcher;

/**
 * 应用入口（Manifest 中的 application）：保存全局实例，启动时从后端取高德 Key。
 */
public class MyApplication extends BaseApplication {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set only after super.onCreate returns, so any code that reads
        // MyApplication.instance earlier sees null.
        instance = this;
        ImageLoader.appContext = this;
        // 已登录时从后端获取高德 Key（网络请求，放在子线程）
        new Thread(new AmapKeyFetcher(this)).start();
    }

    /** 把高德 Key 交给地图和定位 SDK。 */
    public void applyAmapKey(String key) {
        MapsInitializer.setApiKey(key);
        AMapLocationClient.setApiKey(key);
    }

    /** 请求头 signatrue：MD5(密钥 + appuser_id + 时间戳 + 密钥)，小写十六进制。 */
    public static String computeSignature(MyApplication app, String userId, String timestamp) {
        String source = "<amap-sign-salt>" + userId + timestamp + "<amap-sign-salt>";
        StringBuilder hex = new StringBuilder();
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(source.getBytes());
            for (byte b : bytes) {
                // b & 0xFF turns the signed byte into 0..255, so -1 becomes 255 ("ff") rather than
                // a negative value.
                String byteHex = Integer.toHexString(b & 0xFF);
                // toHexString drops leading zeros, so bytes below 0x10 get a '0' in front: 0x0a
                // gives "a" and is written "0a". Each byte then adds two characters, 32 for the
                // 16-byte digest.
                if (byteHex.length() == 1) {
                    hex.append('0');
                }
                hex.append(byteHex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex.toString();
    }
}
