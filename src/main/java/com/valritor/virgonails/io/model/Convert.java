/*
 * Gson target for three integer values: redeem_money, redeem_point and per_point. They are boxed
 * Integers, so each getter returns null when its key is absent, and unboxing such a value into an
 * int throws a NullPointerException.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class Convert {

    @SerializedName("redeem_money")
    private Integer redeemMoney;

    @SerializedName("redeem_point")
    private Integer redeemPoint;

    @SerializedName("per_point")
    private Integer perPoint;

    public Integer getPerPoint() {
        return perPoint;
    }

    public Integer getRedeemMoney() {
        return redeemMoney;
    }

    public Integer getRedeemPoint() {
        return redeemPoint;
    }

    public void setPerPoint(Integer perPoint) {
        this.perPoint = perPoint;
    }

    public void setRedeemMoney(Integer redeemMoney) {
        this.redeemMoney = redeemMoney;
    }

    public void setRedeemPoint(Integer redeemPoint) {
        this.redeemPoint = redeemPoint;
    }
}
