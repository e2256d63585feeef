package unnamed;

public abstract class PrimitiveSerializers {
    public static final ClassSerializerMap SERIALIZERS;

    static {
        ClassSerializerMap classSerializerMap = new ClassSerializerMap();
        classSerializerMap.put(ClassRef.of(String.class), StringSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Character.TYPE), CharSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(char[].class), CharArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Double.TYPE), DoubleSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(double[].class), DoubleArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Float.TYPE), FloatSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(float[].class), FloatArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Long.TYPE), LongSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(long[].class), LongArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(UnsignedLong.class), UnsignedLongSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Integer.TYPE), IntSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(int[].class), IntArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(UnsignedInt.class), UnsignedIntSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Short.TYPE), ShortSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(short[].class), ShortArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(UnsignedShort.class), UnsignedShortSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Byte.TYPE), ByteSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(byte[].class), ByteArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(UnsignedByte.class), UnsignedByteSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Boolean.TYPE), BooleanSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(boolean[].class), BooleanArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Unit.class), UnitSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Void.class), VoidSerializer.INSTANCE);
        // The optional types below may be missing at runtime; their entries are then skipped.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            ClassKey classKey = ClassRef.of(CompatSchedulerHolder.class);
            CompatSchedulerHolderCompanion companion = CompatSchedulerHolder.Companion;
            classSerializerMap.put(classKey, CompatSchedulerSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(UnsignedLongArray.class), UnsignedLongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e2) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(UnsignedIntArray.class), UnsignedIntArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e3) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(UnsignedShortArray.class), UnsignedShortArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e4) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(UnsignedByteArray.class), UnsignedByteArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e5) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(Uuid.class), UuidSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e6) {
        }
        SERIALIZERS = classSerializerMap.build();
    }
}
