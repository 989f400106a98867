/*
 * Appointment record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the six fields in one fixed order: id,
 * note, staff, planDate, staffName, staffPhoto. getPlanDateLong gives the planDate string as a
 * number.
 */
package com.valritor.virgonails.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DateFormatter;
import com.google.gson.annotations.SerializedName;

public class Appointment implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("note")
    private String note;

    /**
     * Numeric staff value; the display name and photo come separately in staffName and staffPhoto.
     */
    @SerializedName("staff")
    private int staff;

    /**
     * Kept as the raw string from JSON; getPlanDateLong converts it each time it is asked.
     */
    @SerializedName("plan_date")
    private String planDate;


    @SerializedName("staff_name")
    private String staffName;

    @SerializedName("staff_photo")
    private String staffPhoto;

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getPlanDate() {
        return planDate;
    }

    public long getPlanDateLong() {
        // Parses planDate again on every call. The result is whatever
        // DateFormatter.parseMillis gives for that string, including a null one.
        return DateFormatter.parseMillis(getPlanDate());
    }

    public int getStaff() {
        return staff;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStaffPhoto() {
        return staffPhoto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setStaff(int staff) {
        this.staff = staff;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStaffPhoto(String staffPhoto) {
        this.staffPhoto = staffPhoto;
    }

    /**
     * No-argument constructor for Gson and for code that fills the object through the setters.
     */
    public Appointment() {
    }


    /**
     * Android finds this field by the name CREATOR to rebuild Appointment objects from a Parcel.
     */
    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {

        @Override
        public Appointment createFromParcel(Parcel in) {

            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {

            return new Appointment[size];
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
        dest.writeInt(id);
        dest.writeString(note);
        dest.writeInt(staff);
        dest.writeString(planDate);
        dest.writeString(staffName);
        dest.writeString(staffPhoto);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, ints and strings
     * alternating as written; reading in any other order would pair values with the wrong fields.
     */
    public Appointment(Parcel in) {
        this.id = in.readInt();
        this.note = in.readString();
        this.staff = in.readInt();
        this.planDate = in.readString();
        this.staffName = in.readString();
        this.staffPhoto = in.readString();
    }


    /**
     * Time-range codes 1 to 6, each distinct; they are constants only and are not part of the JSON
     * or Parcel data.
     */
    public static final int TIME_TYPE_TODAY = 1;
    public static final int TIME_TYPE_TOMORROW = 2;
    public static final int TIME_TYPE_NEXT_7_DAY = 3;
    public static final int TIME_TYPE_THIS_MONTH = 4;
    public static final int TIME_TYPE_NEXT_MONTH = 5;
    public static final int TIME_TYPE_CUSTOM = 6;
}
