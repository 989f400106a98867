package com.valritor.virgonails.ui;

import com.valritor.virgonails.io.model.Product;

import java.util.Comparator;

import unnamed.CommonUtils;

/**
 * Same ordering as ProductGroupComparator, used for search results.
 */
public final class ProductGroupSearchComparator<T> implements Comparator {

    @Override
    public final int compare(Object param1, Object param2) {
        return CommonUtils.compareNullable(((Product)param2)
                .getToOneGroup().b(), ((Product)param1).getToOneGroup().b());
    }
}
