/*
 * Multi-select picker over products whose type is TYPE_SERVICE, with the All row and search both
 * turned on. The full list and the search results are queried through the base class's boxStore.
 * Both are sorted in descending order of group target id, so products of one group stay together.
 * Search also keeps only names that contain the typed key. Both adapters receive the base class's
 * selectedItems map; the main list reports taps to this activity and the search list to
 * itemSelectListener.
 */
package com.valritor.virgonails.ui;

import android.os.Bundle;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Product;
import com.valritor.virgonails.io.model.Product_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.Objects;

import unnamed.BaseSelectAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProductSelectAdapter;

public final class SelectProductServiceActivity extends SelectItemsActivity<Product> {

    @Override
    public final void configureSelection() {
        selectAllVisible = true;
        searchEnabled = true;
        singleSelect = false;
        searchHintRes = R.string.hint_search_product_service;
    }

    @Override
    public final List<Product> getAllItems() {
        QueryBuilder<Product> builder = boxStore.boxFor(Product.class).query();
        builder.equal(Product_.type, Product.TYPE_SERVICE);
        Query<Product> query = builder.build();
        List<Product> all = query.find();
        // Kotlin's check throws if find returned null; the quoted string is only the label in that
        // message.
        Intrinsics.checkNotNullExpressionValue(all, "boxStore.boxFor(Product:\u2026E_SERVICE).build().find()");
        return CollectionsKt.sortedWith(all, new ProductGroupComparator<>());
    }

    @Override
    public final BaseSelectAdapter<Product> createMainAdapter() {
        return new ProductSelectAdapter(this, allItems, this, selectedItems);
    }

    @Override
    public final BaseSelectAdapter<Product> createSearchAdapter() {
        return new ProductSelectAdapter(this, searchResults, itemSelectListener, selectedItems);
    }

    @Override
    public final long getItemId(Product item) {
        // A null item maps to id 0.
        return item != null ? item.getId() : 0L;
    }

    @Override
    public final List<Product> getItemsByIds(long[] ids) {
        Intrinsics.checkNotNullParameter(ids, "selectedId");
        // Loads every preselected id in one call. The base onCreate keys each result by getItemId.
        return boxStore.boxFor(Product.class).get(ids);
    }

    @Override
    public final List<Product> searchItems(String key) {
        Intrinsics.checkNotNullParameter(key, "query");
        QueryBuilder<Product> builder = boxStore.boxFor(Product.class).query();
        builder.equal(Product_.type, Product.TYPE_SERVICE);
        builder.contains(Product_.name, key);
        List<Product> found = builder.build().find();
        Intrinsics.checkNotNullExpressionValue(found, "boxStore.boxFor(Product:\u2026ild()\n            .find()");
        return CollectionsKt.sortedWith(found, new ProductGroupSearchComparator<>());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with a NullPointerException if the base onCreate left mainAdapter null.
        Objects.requireNonNull(mainAdapter);
    }
}
