package com.valritor.virgonails.io.model;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DateFormatter;

/**
 * Groups BookingBlockItems under a numeric id in milliseconds.
 */
public class BookingBlock {
    public long id;
    public ArrayList<BookingBlockItem> items;

    public void setIdFor(Calendar cal){
        // id becomes the given day with its time reset by DateFormatter.setStartOfDay, as epoch
        // milliseconds. A copy is reset, so the caller's calendar keeps its time.
        Calendar tmpDate=(Calendar) cal.clone();
        DateFormatter.setStartOfDay(tmpDate);
        id=tmpDate.getTimeInMillis();

    }

    public ArrayList<BookingBlockItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BookingBlockItem> items) {
        this.items = items;
    }
}
