package com.valritor.virgonails.ui;

import com.valritor.virgonails.io.model.Product;

import java.util.Comparator;

import unnamed.CommonUtils;

/**
 * Orders products by their group, with the arguments passed to compareNullable in swapped order.
 */
public final class ProductGroupComparator<T> implements Comparator {

    @Override
    public final int compare(Object param1, Object param2) {
        return CommonUtils.compareNullable(((Product)param2)
                .getToOneGroup().b(), ((Product)param1).getToOneGroup().b());
    }
}
