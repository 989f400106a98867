/*
 * Protobuf-style message holding a repeated list of Item. It has a default instance registered
 * once in the static block and is built through ItemListBuilder.
 */
package unnamed;

import java.util.List;

public final class ItemList extends GeneratedMessage<ItemList, ItemListBuilder> implements MessageOrBuilder {

    private static final ItemList defaultInstance;

    static {
        defaultInstance = new ItemList();
        GeneratedMessage.registerDefaultInstance(ItemList.class, defaultInstance);
    }

    /**
     * Starts as the shared immutable empty list, so no instance allocates storage until an item is
     * added.
     */
    private ProtobufList<Item> items = (ProtobufList<Item>) (ProtobufList) EmptyProtobufList.EMPTY_LIST;

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatches on method minus one. Method 1 returns byte 1, 3 returns schema info, 4 a new
        // instance, 5 a new builder and 6 the default instance; method 2 and every other value
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", Item.class});
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return defaultInstance;
            case 1:
            default:
                return null;
        }
    }

    public final static void addItems(ItemList instance, Item value) {
        ProtobufList<Item> list = instance.items;
        // Copies before the first write, so the shared empty list is never modified in place.
        if (!list.isModifiable()) {
            ProtobufList protobuflist1 = GeneratedMessage.mutableCopy(list);
            instance.items = protobuflist1;
        }
        instance.items.add(value);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) defaultInstance.createBuilder();
    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public final List<Item> getItemsList() {
        return items;
    }

    public final Item getFirstItem() {
        // On an empty list, get(0) throws IndexOutOfBoundsException under the List contract.
        return items.get(0);
    }
}
