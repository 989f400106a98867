/*
 * Writes a Product into ObjectBox. put first saves a pending group through that relation's own
 * cursor, then passes the scalar values and the group's target id to the native collect call, and
 * copies the id it returns back onto the entity. The property ids are read once from Product_, so
 * they match the entity's declared schema.
 */
package com.valritor.virgonails.io.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class ProductCursor extends Cursor<Product> {
    @Override
    public final long getId(Product entity) {
        return ID_GETTER.getId(entity);
    }

    public static final class Factory implements CursorFactory<Product> {
        @Override
        public final Cursor<Product> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProductCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads ids through Product_, so the cursor and the entity info agree on which field is the
     * key.
     */
    private static final Product_.IdGetter ID_GETTER = Product_.__ID_GETTER;

    private final static int __ID_name = Product_.name.id;

    private final static int __ID_description = Product_.description.id;

    private final static int __ID_price = Product_.price.id;

    private final static int __ID_createdAt = Product_.createdAt.id;

    private final static int __ID_order = Product_.order.id;

    private final static int __ID_timeServing = Product_.timeServing.id;

    private final static int __ID_type = Product_.type.id;

    private final static int __ID_toOneGroupId = Product_.toOneGroupId.id;

    public ProductCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Product_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long put(Product entity) {
        ToOne<GroupProduct> toOneGroup = entity.getToOneGroup();
        // A group that is set but not stored yet is put first so its id can be linked
        if (toOneGroup != null && toOneGroup.internalRequiresPutTarget()) {
            Cursor<GroupProduct> targetCursor = getRelationTargetCursor(GroupProduct.class);
            try {
                toOneGroup.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the target cursor is released even when putting the group
                // throws.
                targetCursor.close();
            }
        }
        String name = entity.getName();
        // A property id of 0 tells the collect call to skip that slot, so a null name, description
        // or createdAt is not written.
        int __id1 = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String createdAt = entity.getCreatedAt();
        int __id3 = createdAt != null ? __ID_createdAt : 0;

        // Pairs whose id is 0 fill slots this entity does not use; the group is stored only as its
        // target id.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, name, __id2, description, __id3, createdAt, 0, null,
                __ID_toOneGroupId, entity.getToOneGroup().getTargetId(),
                __ID_price, entity.getPrice(),
                __ID_order, entity.getOrder(),
                __ID_timeServing, entity.getTimeServing(),
                __ID_type, entity.getType(),
                0, 0,
                0, 0,
                0, 0);

        // The returned id is written back, so an entity put with id 0 comes back holding the id
        // the store assigned.
        entity.setId(__assignedId);
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }
}
