/*
 * Comment text with a float star rating, built by Gson or by one of three constructors.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class Feedback {
    @SerializedName("comment")
    private String comment;

    @SerializedName("star")
    private float star;

    public String getComment() {
        return comment;
    }

    public float getStar() {
        return star;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public Feedback() {
    }


    /**
     * Leaves star at 0, the float default, so only the comment is set.
     */
    public Feedback(String comment) {
        this.comment = comment;
    }

    public Feedback(String comment, float star) {
        this.comment = comment;
        this.star = star;
    }
}
