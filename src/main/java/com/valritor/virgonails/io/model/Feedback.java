package com.valritor.virgonails.io.model;

import unnamed.JsonField;

public class Feedback {
    @JsonField("comment")
    private String comment;

    /**
     * Stays 0 when built with the no-argument or comment-only constructor.
     */
    @JsonField("star")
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
     * Leaves star at 0.
     */
    public Feedback(String comment) {
        this.comment = comment;
    }

    public Feedback(String comment, float star) {
        this.comment = comment;
        this.star = star;
    }
}
