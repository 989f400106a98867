package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer's card: id, level, points and the shop the account belongs to. It is also
 * stored inside the saved Authentication.
 */
public class Customer {
    @SerializedName("id")
    private int id;

    /**
     * The account's user id, which push messages name as their cid.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("shop")
    private Staff shop;

    @SerializedName("subscribe_token")
    private String subscribeToken;

    @SerializedName("is_subscribe")
    private boolean subscribe;

    @SerializedName("reference_link")
    private String referenceLink;

    @SerializedName("order")
    private int order;

    @SerializedName("level_name")
    private String levelName;

    @SerializedName("point")
    private int point;

    @SerializedName("photo")
    private String photo;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public Staff getShop() {
        return shop;
    }

    public String getSubscribeToken() {
        return subscribeToken;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public String getReferenceLink() {
        return referenceLink;
    }

    public int getOrder() {
        return order;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getPoint() {
        return point;
    }

    public String getPhoto() {
        return photo;
    }
}
