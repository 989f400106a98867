/*
 * A news item that Gson fills from JSON and that can travel between screens in a Parcel. The
 * Parcel constructor and writeToParcel must handle the same five fields in the same order: id,
 * title, description, createdAt, then isRead. Adding a field means changing both at the same
 * position.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized and Parcelable model of one news item; description holds HTML.
 */
public class News implements Parcelable {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Public and read directly. It has no getter or setter.
     */
    @SerializedName("is_read")
    public boolean isRead;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * No-argument constructor, used when the object is built empty and filled field by field.
     */
    public News() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with the isRead byte.
     */
    public News(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        createdAt = in.readString();
        // The flag travels as one byte, 1 for read and 0 for unread, and any non-zero byte reads
        // back as true.
        isRead = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(createdAt);
        // Matches the byte read last in the Parcel constructor.
        dest.writeByte((byte) (isRead ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because the item holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds a News from a Parcel through this creator, which hands the Parcel to the
     * Parcel constructor.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
