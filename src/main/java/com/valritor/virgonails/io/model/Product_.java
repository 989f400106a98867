package com.valritor.virgonails.io.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdAccessor;
import unnamed.Property;
import unnamed.ToOneRelation;
import unnamed.TypeToken;

/**
 * Properties for entity "Product".
 */
public final class Product_ implements EntityInfo<Product> {

    /**
     * The name, the entity id and the property ids below identify stored data. Changing them
     * breaks access to rows already written.
     */
    public static final String __DB_NAME = "Product";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Product";

    public static final Class<Product> __ENTITY_CLASS = Product.class;

    public static final CursorFactory<Product> __CURSOR_FACTORY = new ProductCursor.Factory();

    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final Product_ __INSTANCE = new Product_();

    /**
     * The id property has no name argument, unlike the other properties.
     */
    public final static Property<Product> id = new Property<>(__INSTANCE, 1);
    public final static Property<Product> name = new Property<>(__INSTANCE, 2, "name");
    public final static Property<Product> description = new Property<>(__INSTANCE, 3, "description");
    public final static Property<Product> price = new Property<>(__INSTANCE, 4, "price");
    public final static Property<Product> createdAt = new Property<>(__INSTANCE, 5, "createdAt");
    public final static Property<Product> order = new Property<>(__INSTANCE, 6, "order");
    public final static Property<Product> timeServing = new Property<>(__INSTANCE, 7, "timeServing");
    public final static Property<Product> type = new Property<>(__INSTANCE, 8, "type");
    /**
     * Holds the group's row id that backs the toOneGroup relation. ProductCursor.put writes it
     * from the relation's target id.
     */
    public final static Property<Product> toOneGroupId = new Property<>(__INSTANCE);
    /**
     * Lists every property, the id and the relation key included.
     */
    public final static Property<Product>[] __ALL_PROPERTIES = new Property[]{id, name, description, price, createdAt, order, timeServing, type, toOneGroupId};
    public final static Property<Product> __ID_PROPERTY = id;
    /**
     * Ties Product's toOneGroupId to GroupProduct's entity info, so the relation resolves to
     * GroupProduct rows.
     */
    public final static ToOneRelation<Product, GroupProduct> toOneGroup = new ToOneRelation<>(__INSTANCE, GroupProduct_.__INSTANCE, toOneGroupId, new TypeToken<Product>() {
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
        // Repeats __DB_NAME as a literal, so the two must be kept equal.
        return "Product";
    }

    public String getEntityName() {
        return "Product";
    }

    @Override
    public Class<Product> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID and must stay equal to it.
        return 1;
    }

    @Override
    public IdAccessor<Product> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Product> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Casts its argument to Product, so any other object throws ClassCastException.
     */
    public static final class IdGetter implements IdAccessor {
        @Override
        public final long getId(Object object) {
            return ((Product) object).getId();
        }
    }

}
