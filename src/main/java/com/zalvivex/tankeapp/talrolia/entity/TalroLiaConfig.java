/*
 * Parcelable picker settings holding the maximum number of selections and the media type.
 * DefaultHolder creates one shared instance on first access, read by both activities; its fields
 * are public and mutable, so a change applies to every picker opened later.
 */
package com.zalvivex.tankeapp.talrolia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TalroLiaConfig implements Parcelable {

    public int maxCount;
    public int mediaType;

    /**
     * Defaults: up to nine items, type 3.
     */
    private TalroLiaConfig() {
        this.maxCount = 9;
        this.mediaType = 3;
    }

    /**
     * Reads in the order writeToParcel writes, maxCount then mediaType; changing one order without
     * the other swaps the values.
     */
    public TalroLiaConfig(Parcel in) {
        this.maxCount = in.readInt();
        this.mediaType = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxCount);
        dest.writeInt(this.mediaType);
    }

    public static final Creator<TalroLiaConfig> CREATOR = new Creator<TalroLiaConfig>() {
        @Override
        public TalroLiaConfig createFromParcel(Parcel in) {
            return new TalroLiaConfig(in);
        }

        @Override
        public TalroLiaConfig[] newArray(int size) {
            return new TalroLiaConfig[size];
        }
    };

    public static final class DefaultHolder {
        public static final TalroLiaConfig defaultConfig = new TalroLiaConfig();
    }
}
