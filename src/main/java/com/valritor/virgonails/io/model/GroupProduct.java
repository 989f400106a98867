/*
 * Product group stored as an ObjectBox entity and passed between Android components as a
 * Parcelable, with JSON names for Gson. GroupProduct_ describes its five properties to ObjectBox,
 * and GroupProductCursor writes them and sets id back after each put. For parcels, writeToParcel
 * writes createdAt, description, id, name and order, and the Parcel constructor reads them back
 * through the five-argument constructor. CREATOR is the Creator instance that Android uses to run
 * that constructor.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

@Entity
public final class GroupProduct implements Parcelable {
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("description")
    private String description;

    /**
     * The ObjectBox id, flagged as such in GroupProduct_; GroupProductCursor.put overwrites it
     * with the id the store returns.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private long order;

    /**
     * Takes the five fields in the order they are parcelled; the Parcel constructor relies on this
     * parameter order.
     */
    public GroupProduct(String createdAt, String description, long id, String name, long order) {
        this.createdAt = createdAt;
        this.description = description;
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final long getOrder() {
        return this.order;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrder(long order) {
        this.order = order;
    }

    /**
     * Android looks up the static field named CREATOR, so the field below must keep that name.
     */
    public static final class Creator implements Parcelable.Creator<GroupProduct> {
        @Override
        public GroupProduct createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new GroupProduct(parcel);
        }

        @Override
        public GroupProduct[] newArray(int size) {
            return new GroupProduct[size];
        }

        private Creator() {
        }

        /**
         * Public entry used by CREATOR below, which passes null; the marker argument is not read.
         */
        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Rejects a null parcel with an exception before any field is written.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.createdAt);
        parcel.writeString(this.description);
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeLong(this.order);
    }

    /**
     * Java evaluates the arguments left to right, so the five reads happen in the order
     * writeToParcel wrote them.
     */
    public GroupProduct(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator(null);
}
