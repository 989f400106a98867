/*
 * Holds the paging block of a JSON response as read by Gson, which fills each field from the
 * snake_case key in its SerializedName annotation. The setters let code build or change the same
 * values by hand.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public class Pagination {

    @SerializedName("end_index")
    private int endIndex;

    @SerializedName("next_page")
    private Object nextPage;

    @SerializedName("page")
    private int page;

    @SerializedName("previous_page")
    private Object previousPage;

    @SerializedName("start_index")
    private int startIndex;

    @SerializedName("total_entries")
    private int totalEntries;

    @SerializedName("total_pages")
    private int totalPages;

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public Object getNextPage() {
        return nextPage;
    }

    public void setNextPage(Object nextPage) {
        this.nextPage = nextPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Object getPreviousPage() {
        return previousPage;
    }

    public void setPreviousPage(Object previousPage) {
        this.previousPage = previousPage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
