/*
 * Builds, once at class initialization, a lookup from Kotlin class references to the serializer
 * for each built-in type: String, the primitives and their arrays, the unsigned integers, Unit and
 * Void. Types that may be absent at runtime are each added in their own try block, so one missing
 * class skips only its own entry. The finished map is published through SERIALIZERS after build().
 */
package unnamed;

import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlin.time.Duration;
import kotlin.uuid.Uuid;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.DoubleArraySerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.FloatArraySerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.IntArraySerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.ShortArraySerializer;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.BooleanArraySerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlinx.serialization.internal.UuidSerializer;

public abstract class PrimitiveSerializers {
    /**
     * Assigned only after every entry is added; class initialization means no reader sees a partly
     * filled map.
     */
    public static final ClassSerializerMap SERIALIZERS;

    static {
        ClassSerializerMap classSerializerMap = new ClassSerializerMap();
        classSerializerMap.put(ClassRef.of(String.class), StringSerializer.INSTANCE);
        // Character.TYPE is the primitive char class, distinct from Character.class, so only the
        // primitive key is registered here; the same holds for the other TYPE keys.
        classSerializerMap.put(ClassRef.of(Character.TYPE), CharSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(char[].class), CharArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Double.TYPE), DoubleSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(double[].class), DoubleArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Float.TYPE), FloatSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(float[].class), FloatArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Long.TYPE), LongSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(long[].class), LongArraySerializer.INSTANCE);
        // Unsigned types are keyed by their Kotlin value classes and use serializers from this
        // package rather than the kotlinx internal ones.
        classSerializerMap.put(ClassRef.of(kotlin.ULong.class), UnsignedLongSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Integer.TYPE), IntSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(int[].class), IntArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(kotlin.UInt.class), UnsignedIntSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Short.TYPE), ShortSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(short[].class), ShortArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(kotlin.UShort.class), UnsignedShortSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Byte.TYPE), ByteSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(byte[].class), ByteArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(kotlin.UByte.class), UnsignedByteSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Boolean.TYPE), BooleanSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(boolean[].class), BooleanArraySerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Unit.class), UnitSerializer.INSTANCE);
        classSerializerMap.put(ClassRef.of(Void.class), VoidSerializer.INSTANCE);
        // The optional types below may be missing at runtime; their entries are then skipped.
        try {
            // The unreachable throw lets the catch clause name the checked ClassNotFoundException,
            // which Java allows only when the try body can throw it. A class missing at runtime
            // surfaces as NoClassDefFoundError, which the same clause catches.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            KClass classKey = ClassRef.of(Duration.class);
            // Touching Duration.Companion makes the class load inside the try, so its absence is
            // caught here.
            Duration.Companion companion = Duration.Companion;
            classSerializerMap.put(classKey, CompatSchedulerSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Each unsigned array type has its own guard, so the four entries succeed or fail
            // independently.
            classSerializerMap.put(ClassRef.of(kotlin.ULongArray.class), UnsignedLongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e2) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(kotlin.UIntArray.class), UnsignedIntArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e3) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(kotlin.UShortArray.class), UnsignedShortArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e4) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            classSerializerMap.put(ClassRef.of(kotlin.UByteArray.class), UnsignedByteArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e5) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Uuid follows the same pattern; if it cannot be loaded, the map simply has no Uuid
            // entry.
            classSerializerMap.put(ClassRef.of(Uuid.class), UuidSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e6) {
        }
        // build() runs after all puts, whichever optional entries were skipped.
        SERIALIZERS = classSerializerMap.build();
    }
}
