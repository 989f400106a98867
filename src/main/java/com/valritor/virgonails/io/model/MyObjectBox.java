package com.valritor.virgonails.io.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

  /**
   * Builds the serialized model. Several id and uid pairs below are repeated between blocks, so a
   * change to one must be made wherever the same pair appears.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // This pair, 4 and 2966466716648729965L, repeats GroupProduct's entity id and uid.
    modelBuilder.lastEntityId(4, 2966466716648729965L);
    // This pair, 2 and 5479788211149408412L, repeats the index id on Product's toOneGroupId
    // property.
    modelBuilder.lastIndexId(2, 5479788211149408412L);
    modelBuilder.lastRelationId(0, 0L);

    buildEntityProduct(modelBuilder);
    buildEntityGroupProduct(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityProduct(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Product");
    entityBuilder.id(1, 4332493623540818843L);
    // The last property pair (10, 6884663217133197002L) equals the pair given to the toOneGroupId
    // property below. Property ids here run 1 to 8 and then 10.
    entityBuilder.lastPropertyId(10, 6884663217133197002L);
    entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
    entityBuilder.property("id", PropertyType.Long).id(1, 3162262808261613539L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
    entityBuilder.property("name", PropertyType.String).id(2, 6145642148351858853L);
    entityBuilder.property("description", PropertyType.String).id(3, 40723463439003010L);
    entityBuilder.property("price", PropertyType.Int).id(4, 3379386846906879833L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("createdAt", PropertyType.String).id(5, 4335735950268849139L);
    entityBuilder.property("order", PropertyType.Int).id(6, 4989273925391558243L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("timeServing", PropertyType.Int).id(7, 9139925652994774469L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("type", PropertyType.Int).id(8, 2841894269798335740L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("toOneGroupId", "GroupProduct", "toOneGroup", PropertyType.Relation).id(10, 6884663217133197002L)
        .flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO | PropertyFlags.VIRTUAL).indexId(2, 5479788211149408412L);
    entityBuilder.entityDone();
  }

  private static void buildEntityGroupProduct(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupProduct");
    entityBuilder.id(4, 2966466716648729965L);
    // The last property pair (5, 819806729100640398L) equals the pair given to the order property
    // below.
    entityBuilder.lastPropertyId(5, 819806729100640398L);
    entityBuilder.property("createdAt", PropertyType.String).id(1, 1917559097790499360L);
    entityBuilder.property("description", PropertyType.String).id(2, 1111940832106528019L);
    entityBuilder.property("id", PropertyType.Long).id(3, 8065634194046680761L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
    entityBuilder.property("name", PropertyType.String).id(4, 8427218341345910935L);
    entityBuilder.property("order", PropertyType.Long).id(5, 819806729100640398L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.entityDone();
  }

  /**
   * Creates a store builder for this model and its entities.
   */
  public static BoxStoreBuilder builder() {
    // Each entity written by getModel has its instance added here, so adding an entity means
    // changing both places.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(Product_.__INSTANCE);
    builder.entity(GroupProduct_.__INSTANCE);
    return builder;
  }

}
