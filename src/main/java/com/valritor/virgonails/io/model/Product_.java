/*
 * Describes the Product entity to ObjectBox. Each Property pairs a field with its position and
 * schema id, RelationInfo ties toOneGroupId to GroupProduct, and the EntityInfo methods hand these
 * constants, the id getter and the cursor factory to the store. ProductCursor reads its property
 * ids from here, and Product builds its ToOne from the toOneGroup relation.
 */
package com.valritor.virgonails.io.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "Product".
 */
public final class Product_ implements EntityInfo<Product> {

    public static final String __DB_NAME = "Product";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Product";

    public static final Class<Product> __ENTITY_CLASS = Product.class;

    public static final CursorFactory<Product> __CURSOR_FACTORY = new ProductCursor.Factory();

    public static final IdGetter __ID_GETTER = new IdGetter();
    /**
     * Must stay above the Property fields, because static fields initialize in order and a lower
     * position would pass null as their entity info.
     */
    public static final Product_ __INSTANCE = new Product_();

    /**
     * The id property is the only one flagged as the id.
     */
    public final static Property<Product> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Product> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public final static Property<Product> description = new Property<>(__INSTANCE, 2, 3, String.class, "description");
    public final static Property<Product> price = new Property<>(__INSTANCE, 3, 4, int.class, "price");
    public final static Property<Product> createdAt = new Property<>(__INSTANCE, 4, 5, String.class, "createdAt");
    public final static Property<Product> order = new Property<>(__INSTANCE, 5, 6, int.class, "order");
    public final static Property<Product> timeServing = new Property<>(__INSTANCE, 6, 7, int.class, "timeServing");
    public final static Property<Product> type = new Property<>(__INSTANCE, 7, 8, int.class, "type");
    /**
     * Its schema id is 10, not 9, so schema ids cannot be assumed to equal the ordinal plus one.
     */
    public final static Property<Product> toOneGroupId = new Property<>(__INSTANCE, 8, 10, long.class, "toOneGroupId", true);
    /**
     * Listed in ordinal order, matching the second argument of each Property.
     */
    public final static Property<Product>[] __ALL_PROPERTIES = new Property[]{id, name, description, price, createdAt, order, timeServing, type, toOneGroupId};
    public final static Property<Product> __ID_PROPERTY = id;
    /**
     * The getter lets the store reach each Product's relation object when it reads or writes the
     * link.
     */
    public final static RelationInfo<Product, GroupProduct> toOneGroup = new RelationInfo<>(__INSTANCE, GroupProduct_.__INSTANCE, toOneGroupId, new ToOneGetter<Product>() {
        @Override
        public ToOne<GroupProduct> getToOne(Product entity) {
            return entity.getToOneGroup();
        }
    });

    @Override
    public Property<Product>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Product> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Product> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.internal.IdGetter<Product> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Product> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Used by ProductCursor.getId and by the store to read an entity's key straight from its
     * getter.
     */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<Product> {
        @Override
        public final long getId(Product object) {
            return object.getId();
        }
    }

}
