/*
 * Sorts products in descending order of their group link's target id, because the second product's
 * id goes first to compareValues.
 */
package com.valritor.virgonails.ui;

import com.valritor.virgonails.io.model.Product;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ProductGroupSearchComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Product)second)
                .getToOneGroup().getTargetId(), ((Product)first).getToOneGroup().getTargetId());
    }
}
