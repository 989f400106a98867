/*
 * ObjectBox metadata for GroupProduct: the database name, entity id, cursor factory, id getter and
 * one Property per field. The static block builds the single instance and the five properties,
 * then lists them in __ALL_PROPERTIES and marks id as __ID_PROPERTY. GroupProductCursor reads the
 * property ids from here, and the getters below hand these same static values to ObjectBox.
 */
package com.valritor.virgonails.io.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class GroupProduct_ implements EntityInfo<GroupProduct> {
    public static final String __DB_NAME = "GroupProduct";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "GroupProduct";
    public static final Class<GroupProduct> __ENTITY_CLASS = GroupProduct.class;
    /**
     * Made during class loading, so getCursorFactory always returns this one instance.
     */
    public static final CursorFactory<GroupProduct> __CURSOR_FACTORY = new GroupProductCursor.CursorFactory();
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final GroupProduct_ __INSTANCE;
    public static final Property<GroupProduct> createdAt;
    public static final Property<GroupProduct> description;
    public static final Property<GroupProduct> id;
    public static final Property<GroupProduct> name;
    public static final Property<GroupProduct> order;
    public static final Property<GroupProduct>[] __ALL_PROPERTIES;
    public static final Property<GroupProduct> __ID_PROPERTY;

    @Override
    public Property<GroupProduct>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<GroupProduct> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<GroupProduct> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.internal.IdGetter<GroupProduct> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<GroupProduct> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // Must be created before the properties, because each Property takes __INSTANCE as
        // its owner.
        __INSTANCE = new GroupProduct_();
        // The second and third arguments run 0 to 4 and 1 to 5; the second matches each property's
        // position in __ALL_PROPERTIES, and the third is the id GroupProductCursor passes to put.
        createdAt = new Property<>(GroupProduct_.__INSTANCE, 0, 1, String.class, "createdAt");
        description = new Property<>(GroupProduct_.__INSTANCE, 1, 2, String.class, "description");
        // id is property 3 and the only property flagged as the id.
        id = new Property<>(GroupProduct_.__INSTANCE, 2, 3, long.class, "id", true, "id");
        name = new Property<>(GroupProduct_.__INSTANCE, 3, 4, String.class, "name");
        order = new Property<>(GroupProduct_.__INSTANCE, 4, 5, long.class, "order");

        __ALL_PROPERTIES = new Property[]{createdAt, description, id, name, order};
        __ID_PROPERTY = id;
    }


    /**
     * Reads the id straight from the entity through getId.
     */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<GroupProduct> {
        @Override
        public final long getId(GroupProduct entity) {
            return entity.getId();
        }
    }
}
