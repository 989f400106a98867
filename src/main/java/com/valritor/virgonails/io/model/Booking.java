/*
 * Booking record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Besides the booking fields it carries the customer's name, photo and order next to
 * the customer number, a list of Product entries and an isRead flag. writeToParcel and the Parcel
 * constructor must stay in step: each handles seventeen values in one sequence, with production as
 * a list and isRead as a single byte. The STATUS constants are named values for the int status
 * field.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Booking implements Parcelable {
    /**
     * Codes 0 to 4; status is a plain int, so a value outside these constants is stored as it
     * arrives.
     */
    public static final int STATUS_WAITING_CONFIRM = 0;
    public static final int STATUS_SHOP_CONFIRM = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_CHECK_IN = 4;
    /**
     * The two negative codes, -2 and -1, sit apart from the 0 to 4 range above.
     */
    public static final int STATUS_CUSTOMER_NOT_COME = -2;
    public static final int STATUS_CANCEL = -1;

    @SerializedName("id")
    private long id;

    @SerializedName("voucher_code")
    private String voucherCode;

    @SerializedName("customer")
    private long customer;

    @SerializedName("booking_time")
    private String bookingTime;

    @SerializedName("shop")
    private long shop;

    @SerializedName("note")
    private String note;

    @SerializedName("status")
    private int status;

    /**
     * Null after the no-argument constructor, or after Gson when the key is missing; after the
     * Parcel constructor it is a list.
     */
    @SerializedName("production")
    private List<Product> production = null;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * An int, unlike the long id, customer and shop fields; Gson rejects a JSON number beyond the
     * int range here.
     */
    @SerializedName("staff_assignment_id")
    private int staffAssignmentId;

    @SerializedName("time_serving")
    private long timeServing;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_photo")
    private String customerPhoto;

    @SerializedName("customer_order")
    private long customerOrder;

    @SerializedName("hex_color")
    private String hexColor;

    /**
     * Public, so callers set it without a setter; it travels through the Parcel as one byte.
     */
    @SerializedName("is_read")
    public boolean isRead;

    public String getBookingTime() {
        return bookingTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCustomer() {
        return customer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getCustomerOrder() {
        return customerOrder;
    }

    public String getCustomerPhoto() {
        return customerPhoto;
    }

    public String getHexColor() {
        return hexColor;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public List<Product> getProduction() {
        return production;
    }

    public long getShop() {
        return shop;
    }

    public int getStaffAssignmentId() {
        return staffAssignmentId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeServing() {
        return timeServing;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomer(long customer) {
        this.customer = customer;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerOrder(long customerOrder) {
        this.customerOrder = customerOrder;
    }

    public void setCustomerPhoto(String customerPhoto) {
        this.customerPhoto = customerPhoto;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProduction(List<Product> production) {
        this.production = production;
    }

    public void setShop(long shop) {
        this.shop = shop;
    }

    public void setStaffAssignmentId(int staffAssignmentId) {
        this.staffAssignmentId = staffAssignmentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeServing(long timeServing) {
        this.timeServing = timeServing;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public Booking() {
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Booking objects from a Parcel.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {

        @Override
        public Booking createFromParcel(Parcel in) {

            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {

            return new Booking[size];
        }

    };

    @Override
    public int describeContents() {
        // We just return 0
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // We just need to write each field into the
        // parcel. When we read from parcel, they
        // will come back in the same order
        dest.writeLong(id);
        // The order is id, customer, bookingTime, shop, note, status, createdAt, updatedAt,
        // production, staffAssignmentId, timeServing, customerName, customerPhoto, customerOrder,
        // isRead, voucherCode, hexColor. The constructor reads the same sequence, and any change
        // must be made in both places.
        dest.writeLong(customer);
        dest.writeString(bookingTime);
        dest.writeLong(shop);
        dest.writeString(note);
        dest.writeInt(status);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Writes each element of production by value; the constructor reads them back with
        // Product's class loader.
        dest.writeList(production);
        dest.writeInt(staffAssignmentId);
        dest.writeLong(timeServing);
        dest.writeString(customerName);
        dest.writeString(customerPhoto);
        dest.writeLong(customerOrder);
        // true becomes byte 1 and false byte 0.
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(voucherCode);
        dest.writeString(hexColor);
    }

    /**
     * Rebuilds a Booking by reading values in the same sequence writeToParcel wrote them.
     */
    public Booking(Parcel in) {
        this.id = in.readLong();
        this.customer = in.readLong();
        this.bookingTime = in.readString();
        this.shop = in.readLong();
        this.note = in.readString();
        this.status = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // A fresh list is made first because readList adds into the list it is given, so
        // production is a non-null list once this constructor returns.
        this.production = new ArrayList<>();
        in.readList(this.production, Product.class.getClassLoader());
        this.staffAssignmentId = in.readInt();
        this.timeServing = in.readLong();
        this.customerName = in.readString();
        this.customerPhoto = in.readString();
        this.customerOrder = in.readLong();
        // Example: a byte of 1 gives true, a byte of 0 gives false.
        this.isRead = in.readByte() != 0;
        this.voucherCode = in.readString();
        this.hexColor = in.readString();
    }
}
