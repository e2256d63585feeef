/*
 * Protobuf-lite message holding a repeated list of Item values. Appends copy the list whenever it
 * is not mutable. dynamicMethod answers the runtime's requests for default instance, builder,
 * schema info and a lazily created parser.
 */
package unnamed;

public final class ItemListMessage extends ProtoBase {
  public ItemListMessage() {
    // Every new message starts with the shared EMPTY list, so the first addItem must copy it
    // before writing.
    this.items = ArrayItemList.EMPTY;
  }
  private ItemList items;

  public final void addItem(Item value) {
    ItemList current = items;
    // An immutable list is replaced by a copy with double its size as capacity, e.g. size 3 gives
    // capacity 6, then the add goes to that copy.
    if (!((MutableCheck) current).mutable) {
      int size = current.size();
      items = current.copyWithCapacity(size + size);
    }
    items.add(value);
  }

  private static final ItemListMessage DEFAULT_INSTANCE;
  static { ProtoBase.registerDefault(ItemListMessage.class, DEFAULT_INSTANCE = new ItemListMessage()); }
  public static ItemListMessageBuilder newBuilder() { return (ItemListMessageBuilder) DEFAULT_INSTANCE.createBuilder(); }
  private static volatile ProtoParser PARSER;

  // Answers the message operation selected by the given method index.
  @Override public final Object dynamicMethod(int method, ProtoBase arg) {
    switch (StringBuilderUtils.methodIndex(method)) {
      case 0: return Byte.valueOf((byte) 1);
      case 2: return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", new Object[]{"", Item.class});
      case 3: return new ItemListMessage();
      case 4: return new ItemListMessageBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      case 6: {
        // Double-checked locking on the volatile PARSER creates at most one parser, even when
        // called from several threads.
        ProtoParser p = PARSER;
        if (p == null) {
          synchronized (ItemListMessage.class) {
            p = PARSER;
            if (p == null) { PARSER = p = new ProtoReflectionParser(DEFAULT_INSTANCE); }
          }
        }
        return p;
      }
      // `throw null` raises a NullPointerException for any index not handled above.
      default: throw null;
    }
  }
}
