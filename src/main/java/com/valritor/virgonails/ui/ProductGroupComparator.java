package com.valritor.virgonails.ui;

import com.valritor.virgonails.io.model.Product;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders products by their group, with the arguments passed to compareValues in swapped order.
 */
public final class ProductGroupComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Product)second)
                .getToOneGroup().getTargetId(), ((Product)first).getToOneGroup().getTargetId());
    }
}
