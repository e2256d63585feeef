/*
 * Protobuf-lite message with header and body fields that answers the base class's dynamicMethod
 * requests with message info, new instances and the shared default instance.
 */
package unnamed;

public final class ProtoMessage4 extends ProtoLiteBase {

   /**
    * Created and registered with ProtoLiteBase in the static initializer, before any instance is
    * requested.
    */
   private static final ProtoMessage4 DEFAULT_INSTANCE;
   private int bitField0;
   private ProtoHeader header;
   private ProtoBody body;


   static {
      ProtoMessage4 instance = new ProtoMessage4();
      DEFAULT_INSTANCE = instance;
      ProtoLiteBase.registerDefaultInstance(ProtoMessage4.class, instance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      Object[] objects;
      Object result;
      // The code is shifted down by one: 1 returns byte 1, 3 the message info, 4 a new instance, 5
      // a ProtoDefaultValue and 6 the default instance; 2 and any other code throw
      // NullPointerException.
      switch(method - 1) {
      case 0:
         result = (byte)1;
         return result;
      case 2:
         objects = new Object[]{"", "", ""};
         ProtoMessage4 defaultInstance = DEFAULT_INSTANCE;
         return new ProtoMessageInfo(defaultInstance, "", objects);
      case 3:
         result = new ProtoMessage4();
         return result;
      case 4:
         result = new ProtoDefaultValue(DEFAULT_INSTANCE);
         return result;
      case 5:
         result = DEFAULT_INSTANCE;
         return result;
      default:
         throw null;
      }
   }
}
