package com.valritor.virgonails.io.model;

import unnamed.CursorProvider;
import unnamed.EntityInfo;
import unnamed.IdAccessor;
import unnamed.PropertyField;

/**
 * Metadata ObjectBox uses for GroupProduct: names, the cursor factory, the id accessor and the
 * property list.
 */
public final class GroupProduct_ implements EntityInfo<GroupProduct> {
    public static final String __DB_NAME = "GroupProduct";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "GroupProduct";
    public static final Class<GroupProduct> __ENTITY_CLASS = GroupProduct.class;
    public static final CursorProvider<GroupProduct> __CURSOR_FACTORY = new GroupProductCursor.CursorFactory();
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final GroupProduct_ __INSTANCE;
    public static final PropertyField<GroupProduct> createdAt;
    public static final PropertyField<GroupProduct> description;
    public static final PropertyField<GroupProduct> id;
    public static final PropertyField<GroupProduct> name;
    public static final PropertyField<GroupProduct> order;
    public static final PropertyField<GroupProduct>[] __ALL_PROPERTIES;
    public static final PropertyField<GroupProduct> __ID_PROPERTY;

    @Override
    public PropertyField<GroupProduct>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorProvider<GroupProduct> getCursorFactory() {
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
    public IdAccessor<GroupProduct> getIdGetter() {
        return __ID_GETTER;
    }

    public PropertyField<GroupProduct> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // Must be created before the properties, because each PropertyField takes __INSTANCE as
        // its owner.
        __INSTANCE = new GroupProduct_();
        createdAt = new PropertyField<>(GroupProduct_.__INSTANCE, 1, "createdAt");
        description = new PropertyField<>(GroupProduct_.__INSTANCE, 2, "description");
        // id is property 3 and the only property built without a name.
        id = new PropertyField<>(GroupProduct_.__INSTANCE, 3);
        name = new PropertyField<>(GroupProduct_.__INSTANCE, 4, "name");
        order = new PropertyField<>(GroupProduct_.__INSTANCE, 5, "order");
        var createdAt = GroupProduct_.createdAt;
        var description = GroupProduct_.description;
        var id = GroupProduct_.id;
        var name = GroupProduct_.name;
        var order = GroupProduct_.order;

        // The order follows the property numbers 1 to 5. __ID_PROPERTY must be the same object as
        // id.
        __ALL_PROPERTIES = new PropertyField[]{createdAt, description, id, name, order};
        __ID_PROPERTY = id;
    }


    public static final class IdGetter implements IdAccessor {
        @Override
        public final long getIdFrom(Object id) {
            // Casts without checking, so passing anything other than a GroupProduct throws
            // ClassCastException.
            return ((GroupProduct) id).getId();
        }
    }
}
