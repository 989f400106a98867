/*
 * Writes GroupProduct objects into ObjectBox: put reads the entity's values, passes them with
 * their property ids to the native collect call, and stores the returned id back on the entity.
 * The property ids are copied from GroupProduct_ when this class loads. CursorFactory lets
 * ObjectBox create one of these cursors for a transaction.
 */
package com.valritor.virgonails.io.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Objects;


public final class GroupProductCursor extends Cursor<GroupProduct> {
    private static final GroupProduct_.IdGetter ID_GETTER = GroupProduct_.__ID_GETTER;
    /**
     * These copy the ids set in GroupProduct_: createdAt 1, description 2, name 4, order 5.
     */
    private static final int __ID_createdAt = GroupProduct_.createdAt.id;
    private static final int __ID_description = GroupProduct_.description.id;
    private static final int __ID_name = GroupProduct_.name.id;
    private static final int __ID_order = GroupProduct_.order.id;


    @Override
    public final long getId(GroupProduct groupProduct) {
        Objects.requireNonNull(ID_GETTER);
        return groupProduct.getId();
    }

    @Override
    public final long put(GroupProduct entity) {
        String createdAt = entity.getCreatedAt();
        // A null string gets property id 0, the same id the unused slots in the call below carry;
        // for example a null name yields nameId 0.
        int createdAtId = createdAt != null ? __ID_createdAt : 0;
        String description = entity.getDescription();
        int descriptionId = description != null ? __ID_description : 0;
        String name = entity.getName();
        int nameId = name != null ? __ID_name : 0;
        long assignedId = collect313311(cursor, entity.getId(), 3,
                createdAtId, createdAt,
                descriptionId, description,
                nameId, name,
                0, null,
                __ID_order, entity.getOrder(),
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0f,
                0, 0.0D);

        // The caller's object then holds the same id that put returns.
        entity.setId(assignedId);

        return assignedId;
    }

    public GroupProductCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, GroupProduct_.__INSTANCE, boxStore);
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<GroupProduct> {

        @Override
        public final Cursor<GroupProduct> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new GroupProductCursor(transaction, cursor, boxStore);
        }
    }
}
