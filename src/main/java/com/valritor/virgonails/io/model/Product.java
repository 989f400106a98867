/*
 * Models one product or service item that moves three ways: Gson fills it from JSON, Android
 * Parcels carry it between components, and ObjectBox stores it, with the group kept as a ToOne
 * relation rather than as an embedded object. setGroup keeps both views of the group in step. A
 * Parcel restores only the plain group field, so getGroupDb returns nothing on an unparcelled copy
 * until setGroupDb or setGroup is called.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

import com.google.gson.annotations.SerializedName;

@Entity
public class Product implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private int price;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("order")
    private int order;

    @SerializedName("time_serving")
    private int timeServing;

    @SerializedName("type")
    private int type;

    /**
     * Type codes are stored as ints, and these long constants compare with getType() through
     * widening, so a getType() of 2 equals TYPE_SERVICE.
     */
    public static final long TYPE_PRODUCTION = 1;
    public static final long TYPE_SERVICE = 2;

    /**
     * Gson reads the group object into this field, but the database skips it and stores the group
     * through toOneGroup instead.
     */
    @SerializedName("group")
    @Transient
    private GroupProduct group;

    /**
     * ProductCursor.put sets this to the store that saved the entity, and the transient keyword
     * keeps it out of Java and Gson serialization.
     */
    public transient BoxStore __boxStore;

    /**
     * Built from the relation info in Product_, so Product_ must be initialized first; the Parcel
     * constructor also gets this empty relation before its body runs.
     */
    private ToOne<GroupProduct> toOneGroup = new ToOne<>(this, Product_.toOneGroup);

    public Product() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ToOne<GroupProduct> getToOneGroup() {
        return toOneGroup;
    }

    public void setToOneGroup(ToOne<GroupProduct> toOneGroup) {
        this.toOneGroup = toOneGroup;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GroupProduct getGroup() {
        return group;
    }

    public void setGroup(GroupProduct group) {
        this.group = group;
        // Also points the database relation at the same group, so a later put stores the link.
        toOneGroup.setTarget(group);
    }

    public int getTimeServing() {
        return timeServing;
    }

    public void setTimeServing(int timeServing) {
        this.timeServing = timeServing;
    }

    public GroupProduct getGroupDb() {
        return toOneGroup.getTarget();
    }

    public void setGroupDb(GroupProduct group) {
        toOneGroup.setTarget(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(price);
        dest.writeString(createdAt);
        dest.writeInt(order);
        dest.writeInt(timeServing);
        dest.writeInt(type);
        // Written last, so the Parcel constructor must read it last too; the group type must
        // itself be Parcelable.
        dest.writeParcelable(group, flags);
    }

    public Product(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        price = in.readInt();
        createdAt = in.readString();
        order = in.readInt();
        timeServing = in.readInt();
        type = in.readInt();
        // Uses the GroupProduct class loader so the nested object can be rebuilt; toOneGroup is
        // not restored here and keeps no target.
        group = in.readParcelable(GroupProduct.class.getClassLoader());
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
