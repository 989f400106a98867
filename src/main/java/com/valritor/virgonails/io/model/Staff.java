/*
 * Holds a profile read by Gson from JSON: names, phone and messaging numbers, social and website
 * links, address, policy text and an int id, each field mapped from its snake_case key. The class
 * has no logic beyond getters and setters, so a key missing from the JSON leaves its field null,
 * or 0 for id.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class Staff {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("whatsapp")
    private String whatsapp;

    @SerializedName("facebook")
    private String facebook;

    /**
     * The Java field can be renamed freely, but the annotation value must keep matching the
     * google_my_business key or the field stops being filled.
     */
    @SerializedName("google_my_business")
    private String googleMyBusiness;

    @SerializedName("instagram")
    private String instagram;

    @SerializedName("website")
    private String website;

    @SerializedName("address")
    private String address;

    @SerializedName("policy")
    private String policy;

    /**
     * An int, unlike the long ids in Purchase and Product, so a JSON id above 2147483647 does not
     * fit here.
     */
    @SerializedName("id")
    private int id;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getGoogleMyBusiness() {
        return googleMyBusiness;
    }

    public void setGoogleMyBusiness(String googleMyBusiness) {
        this.googleMyBusiness = googleMyBusiness;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
