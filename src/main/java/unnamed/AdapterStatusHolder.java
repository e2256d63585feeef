/*
 * Keeps a map of adapter initialization statuses and exposes it through the mobile ads
 * InitializationStatus interface. A holder starts either with a new empty map or with a caller's
 * map. copyValues fills that map from another map: nulls, boxed scalars, strings and boxed arrays
 * are stored as they are, and primitive arrays are first converted to boxed arrays.
 * getAdapterStatusMap returns the live map, so later copies are visible to anyone already holding
 * it.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AdapterStatusHolder implements InitializationStatus {
    /**
     * Shared by copyValues, which writes it, and getAdapterStatusMap, which returns it. It is
     * raw-typed, and copyValues casts every key it stores to String.
     */
    public final HashMap statusMap;

    /**
     * Every branch builds the same empty HashMap, so the argument does not change the resulting
     * state; new AdapterStatusHolder(1) and new AdapterStatusHolder(7) are alike.
     */
    public AdapterStatusHolder(int type) {
        switch (type) {
            case 1: {
                statusMap = new HashMap();
                break;
            }
            case 2: {
                statusMap = new HashMap();
                break;
            }
            default: {
                statusMap = new HashMap();
                break;
            }
        }
    }

    /**
     * Puts each entry into statusMap and overwrites keys that already exist. A non-String key
     * makes the cast throw ClassCastException. On the first value of an unsupported type, the loop
     * ends after the report below, so entries not yet visited are left uncopied; which ones those
     * are depends on HashMap iteration order.
     */
    public final void copyValues(HashMap entries) {
        Iterator items = entries.entrySet().iterator();

        while (items.hasNext()) {
            Map.Entry pair = (Map.Entry) items.next();

            String key = (String) pair.getKey();
            Object value = pair.getValue();
            HashMap map = statusMap;

            // A null value is stored rather than skipped, so the key still shows in the status
            // map.
            if (value == null) {
                map.put(key, null);
                continue;
            }

            // Types are compared by exact class, not instanceof. For example, an Object[] that
            // holds only Strings, or a Short or Character value, matches none of these checks and
            // reaches the report below.
            Class valueType = value.getClass();
            // Values of these types skip every branch and go to the final put unchanged, so a
            // boxed array is stored by reference, not copied.
            if (valueType != Boolean.class && valueType != Byte.class && valueType != Integer.class && valueType != Long.class && valueType != Float.class && valueType != Double.class && valueType != String.class && valueType != Boolean[].class && valueType != Byte[].class && valueType != Integer[].class && valueType != Long[].class && valueType != Float[].class && valueType != Double[].class && valueType != String[].class) {

                // Each primitive array is boxed element by element into a new wrapper array of the
                // same length. For example, boolean[]{true, false} becomes Boolean[]{TRUE, FALSE},
                // and an empty array becomes an empty boxed array.
                if (valueType == boolean[].class) {
                    boolean[] primitiveArray = (boolean[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Boolean[] boxed = new Boolean[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                if (valueType == byte[].class) {
                    byte[] primitiveArray = (byte[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Byte[] boxed = new Byte[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                if (valueType == int[].class) {
                    int[] primitiveArray = (int[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Integer[] boxed = new Integer[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                if (valueType == long[].class) {
                    long[] primitiveArray = (long[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Long[] boxed = new Long[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                if (valueType == float[].class) {
                    float[] primitiveArray = (float[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Float[] boxed = new Float[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                if (valueType == double[].class) {
                    double[] primitiveArray = (double[]) value;
                    BoxingUtil utility = BoxingUtil.DEFAULT;
                    Double[] boxed = new Double[primitiveArray.length];
                    for (int position = 0; position < primitiveArray.length; ++position) {
                        boxed[position] = primitiveArray[position];
                    }
                    map.put(key, boxed);
                    continue;
                }

                // Reached for any other type, such as short[], char[] or a List.
                Unreachable.report(
                        "Key ",
                        key,
                        " has invalid type ",
                        valueType);
                return;
            }

            map.put(key, value);
        }
    }

    /**
     * Returns the same map instance that copyValues writes into, not a snapshot.
     */
    @Override
    public final Map getAdapterStatusMap() {

        return statusMap;
    }

    /**
     * Wraps the given map without copying it, so copyValues writes straight into the caller's map.
     */
    public AdapterStatusHolder(HashMap statusMap) {
        this.statusMap = statusMap;
    }
}
