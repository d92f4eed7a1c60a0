package com.zalvivex.tankeapp.utils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;

import java.util.List;

/** 高德搜索结果（PoiItem）的小工具。 */
public final class PoiUtils {

    private PoiUtils() {
    }

    /** 地点的第一张图片地址，没有图片时为空字符串。 */
    public static String getImageUrl(PoiItem item) {
        List<Photo> photos = item == null ? null : item.getPhotos();
        if (photos == null) {
            return "";
        }
        for (Photo photo : photos) {
            if (photo != null && photo.getUrl() != null && !photo.getUrl().isEmpty()) {
                return photo.getUrl();
            }
        }
        return "";
    }
}
