/*
 * Generic envelope that Gson fills from a JSON object holding a models list plus pagination and
 * errors parts. Because of type erasure, the element type T must be supplied at parse time for
 * models to hold T objects.
 */
package com.valritor.virgonails.io.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppResponse<T> {
    /**
     * Stays null when the JSON has no models key.
     */
    @SerializedName("models")
    private List<T> models = null;

    @SerializedName("pagination")
    private Pagination pagination;

    @SerializedName("errors")
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public List<T> getModels() {
        return models;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

}
