/*
 * Carries one purchase record between a JSON API and Android components. Gson fills the fields
 * from snake_case keys, and writeToParcel and the Parcel constructor move the same fifteen values
 * across a Parcel in one fixed order. The field-by-field constructor builds an instance in code
 * but leaves isRead false and voucherCode null.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized and Parcelable model of one purchase. voucherCode is filled from serialized data, a
 * Parcel or setVoucherCode.
 */
public class Purchase implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("production")
    private String production;

    @SerializedName("note")
    private String note;

    @SerializedName("bonus")
    private int bonus;

    @SerializedName("redeem")
    private int redeem;

    /**
     * Doubles, while the field constructor takes floats: 12.5f widens exactly to 12.5, but 0.1f
     * widens to a double near 0.10000000149, not 0.1.
     */
    @SerializedName("total_price")
    private double totalPrice;

    @SerializedName("actual_price")
    private double actualPrice;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("customer_photo")
    private String customerPhoto;

    @SerializedName("customer_order")
    private int customerOrder;

    @SerializedName("customer_id")
    private int customerId;

    /**
     * Gson fills this from a JSON decimal; the field constructor passes an int, so a star of 4
     * becomes 4.0f.
     */
    @SerializedName("star")
    private float star;

    /**
     * Public and without accessors, unlike the other fields; in a Parcel it travels as a single
     * byte.
     */
    @SerializedName("is_read")
    public boolean isRead;

    @SerializedName("voucher_code")
    private String voucherCode;

    /**
     * Six distinct codes for time ranges, from today up to a custom range.
     */
    public static final int TIME_TYPE_TODAY = 1;
    public static final int TIME_TYPE_YESTERDAY = 2;
    public static final int TIME_TYPE_LAST_7_DAY = 3;
    public static final int TIME_TYPE_THIS_MONTH = 4;
    public static final int TIME_TYPE_LAST_MONTH = 5;
    public static final int TIME_TYPE_CUSTOM = 6;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getRedeem() {
        return redeem;
    }

    public void setRedeem(int redeem) {
        this.redeem = redeem;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCustomerPhoto() {
        return customerPhoto;
    }

    public void setCustomerPhoto(String customerPhoto) {
        this.customerPhoto = customerPhoto;
    }

    public int getCustomerOrder() {
        return customerOrder;
    }

    public void setCustomerOrder(int customerOrder) {
        this.customerOrder = customerOrder;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(production);
        dest.writeString(note);
        dest.writeInt(bonus);
        dest.writeInt(redeem);
        dest.writeDouble(totalPrice);
        dest.writeDouble(actualPrice);
        dest.writeString(customerName);
        dest.writeString(createdAt);
        dest.writeString(customerPhoto);
        dest.writeInt(customerOrder);
        dest.writeInt(customerId);
        dest.writeFloat(star);
        // true is written as 1 and false as 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isRead ? 1 : 0));
        // The reader must take the values in this same order and with the same types, or every
        // later field shifts; swapping the bonus and redeem writes, for example, would silently
        // exchange their values.
        dest.writeString(voucherCode);
    }

    /**
     * Sets thirteen fields; isRead stays false and voucherCode stays null, the Java defaults.
     */
    public Purchase(long id, String production, String note, int bonus, int redeem, float totalPrice, float actualPrice, String customerName, String createdAt, String customerPhoto, int customerOrder, int customerId, int star) {
        this.id = id;
        this.production = production;
        this.note = note;
        this.bonus = bonus;
        this.redeem = redeem;
        this.totalPrice = totalPrice;
        this.actualPrice = actualPrice;
        this.customerName = customerName;
        this.createdAt = createdAt;
        this.customerPhoto = customerPhoto;
        this.customerOrder = customerOrder;
        this.customerId = customerId;
        this.star = star;
    }

    /**
     * Gives Gson and callers an empty instance in which numbers are 0, isRead is false and strings
     * are null.
     */
    public Purchase() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with the voucher code.
     */
    public Purchase(Parcel in) {
        id = in.readLong();
        production = in.readString();
        note = in.readString();
        bonus = in.readInt();
        redeem = in.readInt();
        totalPrice = in.readDouble();
        actualPrice = in.readDouble();
        customerName = in.readString();
        createdAt = in.readString();
        customerPhoto = in.readString();
        customerOrder = in.readInt();
        customerId = in.readInt();
        star = in.readFloat();
        isRead = in.readByte() != 0;
        voucherCode = in.readString();
    }

    /**
     * Android uses this to rebuild single Purchase objects and arrays from a Parcel, for example
     * when one is passed as an Intent extra.
     */
    public static final Creator<Purchase> CREATOR = new Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel in) {
            return new Purchase(in);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
}
