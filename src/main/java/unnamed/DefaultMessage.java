package unnamed;

public final class DefaultMessage extends ProtoLiteBase {

  private static final DefaultMessage DEFAULT_INSTANCE;
  static {
    DefaultMessage defaultInstance = new DefaultMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoLiteBase.registerDefaultInstance(DefaultMessage.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(
      final int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0: return (byte) 1;
      case 2: return new ProtoMessageInfo(
          DEFAULT_INSTANCE,
          "\u0004\0",
          null);
      case 3: return new DefaultMessage();
      case 4: return new ProtoDefaultInstanceFactory(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      default: throw null;
    }
  }

}
