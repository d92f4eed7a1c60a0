/*
 * Carries one media item between components as a Parcelable with public fields. writeToParcel
 * writes the fields, and the Parcel constructor reads them back in exactly the same order and with
 * the same types. CREATOR is the hook Android uses to rebuild instances and arrays from a Parcel,
 * so adding a field means changing both methods at the same position.
 */
package com.zalvivex.tankeapp.talrolia.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video of the device's media store, as the picker shows and returns it.
 * selectedIndex is the 1-based selection number, 0 when not selected.
 */
public class MediaEntity implements Parcelable {

    public String name;
    public String path;
    /**
     * uri is written as a nested Parcelable and read back with Uri's class loader, which lets the
     * Uri be rebuilt on the receiving side.
     */
    public Uri uri;
    public long size;
    public String mimeType;
    public long dateAdded;
    public long duration;
    public int width;
    public int height;
    /**
     * With 1-based numbering, 0 means not selected, and the first item picked gets 1.
     */
    public int selectedIndex;

    public MediaEntity() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    public MediaEntity(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.dateAdded = in.readLong();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.selectedIndex = in.readInt();
    }

    @Override
    public final int describeContents() {
        // 0 means no file descriptors are included in the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeParcelable(this.uri, flags);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.selectedIndex);
    }

    /**
     * Parcelable requires this public static field, named CREATOR, to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
