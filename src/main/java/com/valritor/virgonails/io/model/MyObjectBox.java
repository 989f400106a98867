package com.valritor.virgonails.io.model;

import java.nio.Buffer;

import unnamed.BoxStoreBuilder;
import unnamed.FlatBufferBuilder;
import unnamed.ModelBuilder;
import unnamed.ViewFinder;

public class MyObjectBox {

  /**
   * Builds the serialized model. Several id and uid pairs below are repeated between blocks, so a
   * change to one must be made wherever the same pair appears.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();

    modelBuilder.c = 4;
    // This pair, 4 and 2966466716648729965L, repeats GroupProduct's entityBuilder.d and e.
    modelBuilder.d = 2966466716648729965L;
    modelBuilder.e = 2;
    // This pair, 2 and 5479788211149408412L, repeats the i and j set on Product's toOneGroupId
    // property.
    modelBuilder.f = 5479788211149408412L;
    modelBuilder.g = 0;
    modelBuilder.h = 0L;

    // Both entity builders run before modelBuilder.a(modelBuilder.b) is called below.
    buildEntityProduct(modelBuilder);
    buildEntityGroupProduct(modelBuilder);

    // Writes the model table into the buffer and finishes it
    int nameOffset = modelBuilder.a.h("default");
    int entitiesOffset = modelBuilder.a(modelBuilder.b);
    modelBuilder.a.q(9);
    modelBuilder.a.e(1, nameOffset);
    modelBuilder.a.b(0, (int) 2L);
    modelBuilder.a.c(2, 1L);
    modelBuilder.a.e(3, entitiesOffset);
    Integer lastEntityId = modelBuilder.c;
    // With the values set above, all three of these branches run, the last one with 0 and 0L.
    if (lastEntityId != null) {
      int idOffset = ViewFinder.createIdUid(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d);
      modelBuilder.a.g(4, idOffset);
    }
    Integer lastIndexId = modelBuilder.e;
    if (lastIndexId != null) {
      int idOffset = ViewFinder.createIdUid(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f);
      modelBuilder.a.g(5, idOffset);
    }
    Integer lastRelationId = modelBuilder.g;
    if (lastRelationId != null) {
      int idOffset = ViewFinder.createIdUid(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h);
      modelBuilder.a.g(7, idOffset);
    }
    int modelOffset = modelBuilder.a.i();
    FlatBufferBuilder fbb = modelBuilder.a;
    fbb.m(fbb.c, 4);
    fbb.d(modelOffset);
    ((Buffer) fbb.a).position(fbb.b_3);
    fbb.g = true;

    return modelBuilder.a.o();
  }

  private static void buildEntityProduct(ModelBuilder modelBuilder) {
    ModelBuilder.a entityBuilder = modelBuilder.new a("Product");
    entityBuilder.b();
    entityBuilder.d = 1;
    entityBuilder.e = 4332493623540818843L;
    entityBuilder.b();
    // g and h (10, 6884663217133197002L) equal the pair given to the toOneGroupId property below.
    // Property ids here run 1 to 8 and then 10.
    entityBuilder.g = 10;
    entityBuilder.h = 6884663217133197002L;
    entityBuilder.f = 1;
    ModelBuilder.b _idBuilder = entityBuilder.d("id", null, null, 6);
    _idBuilder.c(1, 3162262808261613539L);
    _idBuilder.b(129);
    entityBuilder.d("name", null, null, 9)
        .c(2, 6145642148351858853L);
    entityBuilder.d("description", null, null, 9)
        .c(3, 40723463439003010L);
    ModelBuilder.b priceBuilder = entityBuilder.d("price", null, null, 5);
    priceBuilder.c(4, 3379386846906879833L);
    priceBuilder.b(4);
    entityBuilder.d("createdAt", null, null, 9)
        .c(5, 4335735950268849139L);
    ModelBuilder.b orderBuilder = entityBuilder.d("order", null, null, 5);
    orderBuilder.c(6, 4989273925391558243L);
    orderBuilder.b(4);
    ModelBuilder.b timeServingBuilder = entityBuilder.d("timeServing", null, null, 5);
    timeServingBuilder.c(7, 9139925652994774469L);
    timeServingBuilder.b(4);
    ModelBuilder.b typeBuilder = entityBuilder.d("type", null, null, 5);
    typeBuilder.c(8, 2841894269798335740L);
    typeBuilder.b(4);
    ModelBuilder.b toOneBuilder = entityBuilder.d("toOneGroupId", "GroupProduct", "toOneGroup", 11);
    toOneBuilder.c(10, 6884663217133197002L);
    toOneBuilder.a();
    toOneBuilder.f = 1548;
    toOneBuilder.a();
    toOneBuilder.i = 2;
    toOneBuilder.j = 5479788211149408412L;
    entityBuilder.c();
  }

  private static void buildEntityGroupProduct(ModelBuilder modelBuilder) {
    ModelBuilder.a entityBuilder = modelBuilder.new a("GroupProduct");
    entityBuilder.b();
    entityBuilder.d = 4;
    entityBuilder.e = 2966466716648729965L;
    entityBuilder.b();
    // g and h (5, 819806729100640398L) equal the pair given to the order property below.
    entityBuilder.g = 5;
    entityBuilder.h = 819806729100640398L;
    entityBuilder.d("createdAt", null, null, 9)
        .c(1, 1917559097790499360L);
    entityBuilder.d("description", null, null, 9)
        .c(2, 1111940832106528019L);
    ModelBuilder.b _idBuilder = entityBuilder.d("id", null, null, 6);
    _idBuilder.c(3, 8065634194046680761L);
    _idBuilder.b(129);
    entityBuilder.d("name", null, null, 9)
        .c(4, 8427218341345910935L);
    ModelBuilder.b orderBuilder = entityBuilder.d("order", null, null, 6);
    orderBuilder.c(5, 819806729100640398L);
    orderBuilder.b(4);
    entityBuilder.c();
  }

  /**
   * Creates a store builder for this model and its entities.
   */
  public static BoxStoreBuilder builder() {
    // Each entity written by getModel has its instance added here, so adding an entity means
    // changing both places.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    Product_ product = Product_.__INSTANCE;
    builder.e.add(product);
    GroupProduct_ groupProduct = GroupProduct_.__INSTANCE;
    builder.e.add(groupProduct);
    return builder;
  }

}
