// Part of the AMap search stand-in (a server): one place of a search result.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String typeCode = "";
    private String typeDes = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private String adCode = "";
    private String cityCode = "";
    private String tel = "";
    private String email = "";
    private int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** A copy that also carries its distance from a search centre. */
    PoiItem withDistance(int d) {
        PoiItem p = new PoiItem(poiId, point, title, snippet);
        p.typeCode = typeCode;
        p.typeDes = typeDes;
        p.provinceName = provinceName;
        p.cityName = cityName;
        p.adName = adName;
        p.adCode = adCode;
        p.cityCode = cityCode;
        p.tel = tel;
        p.email = email;
        p.distance = d;
        return p;
    }

    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getTypeCode() { return typeCode; }
    public String getTypeDes() { return typeDes; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getTel() { return tel; }
    public String getEmail() { return email; }
    public int getDistance() { return distance; }
    /**
     * This stub always returns a new, empty list, unlike the AMap SDK, where the list holds the
     * photos that came with the place in the search result.
     */
    public List<Photo> getPhotos() { return new ArrayList<>(); }

    void setTypeCode(String v) { typeCode = v; }
    void setTypeDes(String v) { typeDes = v; }
    void setProvinceName(String v) { provinceName = v; }
    void setCityName(String v) { cityName = v; }
    void setAdName(String v) { adName = v; }
    void setAdCode(String v) { adCode = v; }
    void setCityCode(String v) { cityCode = v; }
    void setTel(String v) { tel = v; }
    void setEmail(String v) { email = v; }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(typeCode);
        dest.writeString(typeDes);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeString(tel);
        dest.writeString(email);
        dest.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem p = new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()), in.readString(), in.readString());
            p.typeCode = in.readString();
            p.typeDes = in.readString();
            p.provinceName = in.readString();
            p.cityName = in.readString();
            p.adName = in.readString();
            p.adCode = in.readString();
            p.cityCode = in.readString();
            p.tel = in.readString();
            p.email = in.readString();
            p.distance = in.readInt();
            return p;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
