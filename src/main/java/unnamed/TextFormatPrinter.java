/*
 * Renders a message as indented text by reflection. printMessage finds setters, no-argument public
 * has and get methods on the message class, then walks the getters in name order. Each getter
 * becomes a repeated, map or singular field, and singular fields holding defaults are skipped.
 * printField prints one value, turning lists and maps into one line per element or entry, names
 * into snake_case, and nested messages into brace blocks by calling printMessage again.
 * appendIndent pads each line from the shared SPACES buffer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * 80 spaces that appendIndent copies from, in chunks of at most 80.
     */
    public static final char[] SPACES;

    static {
        char[] spaces = new char[80];
        SPACES = spaces;
        Arrays.fill(spaces, ' ');
    }

    public static void printField(StringBuilder builder, int indent, String name, Object value) {
        // Each list element is printed as a separate field under the same name.
        if (value instanceof List) {
            for (Object element : (List) value) {
                printField(builder, indent, name, element);
            }
            return;
        }
        if (value instanceof Map) {
            // Each map entry is printed separately and then handled by the Map.Entry branch below.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                printField(builder, indent, name, entry);
            }
            return;
        }
        builder.append('\n');
        appendIndent(indent, builder);
        if (!name.isEmpty()) {
            // camelCase to snake_case
            StringBuilder snakeCase = new StringBuilder();
            // The first character is lowered with no underscore before it, so fooBarId becomes
            // foo_bar_id and URL becomes u_r_l.
            snakeCase.append(Character.toLowerCase(name.charAt(0)));
            for (int index = 1; index < name.length(); index++) {
                char charAt = name.charAt(index);
                if (Character.isUpperCase(charAt)) {
                    snakeCase.append("_");
                }
                snakeCase.append(Character.toLowerCase(charAt));
            }
            name = snakeCase.toString();
        }
        builder.append(name);
        if (value instanceof String) {
            builder.append(": \"");
            // Strings are encoded as UTF-8 bytes and escaped the same way as byte sequences.
            builder.append(TextEscaper.escapeBytes(new ByteSequence(((String) value).getBytes(InternalCharsets.UTF_8))));
            builder.append('\"');
            return;
        }
        if (value instanceof ByteSequence) {
            builder.append(": \"");
            builder.append(TextEscaper.escapeBytes((ByteSequence) value));
            builder.append('\"');
            return;
        }
        if (value instanceof ProtoMessage) {
            builder.append(" {");
            // The nested message's fields are printed two columns deeper, and the closing brace
            // goes back at this field's indent.
            printMessage((ProtoMessage) value, builder, indent + 2);
            builder.append("\n");
            appendIndent(indent, builder);
            builder.append("}");
            return;
        }
        // Any other value is appended through its toString, so an Integer 5 prints as name: 5.
        if (!(value instanceof Map.Entry)) {
            builder.append(": ");
            builder.append(value);
            return;
        }
        // A map entry prints as a block holding key and value fields two columns deeper.
        int innerIndent = indent + 2;
        builder.append(" {");
        Map.Entry entry = (Map.Entry) value;
        printField(builder, innerIndent, "key", entry.getKey());
        printField(builder, innerIndent, "value", entry.getValue());
        builder.append("\n");
        appendIndent(indent, builder);
        builder.append("}");
    }

    public static void appendIndent(int indent, StringBuilder builder) {
        while (indent > 0) {
            // Indent 170 appends 80, 80 and then 10 spaces; zero or a negative indent appends
            // nothing.
            int count = indent <= 80 ? indent : 80;
            builder.append(SPACES, 0, count);
            indent -= count;
        }
    }

    public static void printMessage(ProtoMessage message, StringBuilder builder, int indent) {
        HashSet setterNames = new HashSet<>();
        HashMap hasMethods = new HashMap<>();
        // Sorted by method name, so fields print in alphabetical getter order.
        TreeMap getters = new TreeMap<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            // Setters are collected at any visibility and arity, but has and get methods only when
            // public with no parameters.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setterNames.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) getters.entrySet()) {
            String fieldName = ((String) entry.getKey()).substring(3);
            // getFooList returning List prints as field foo; getFooOrBuilderList and a getter
            // named just getList are not treated as lists.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                Method listGetter = (Method) entry.getValue();
                // A getter of this shape that does not return List falls through to the checks
                // below.
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(builder, indent, fieldName.substring(0, fieldName.length() - 4), ProtoMessage.invokeMethod(listGetter, message));
                    continue;
                }
            }
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                Method mapGetter = (Method) entry.getValue();
                // Map getters must return Map, be public and lack @Deprecated; otherwise they fall
                // through to the singular check.
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    printField(builder, indent, fieldName.substring(0, fieldName.length() - 3), ProtoMessage.invokeMethod(mapGetter, message));
                    continue;
                }
            }
            // A singular field needs a matching setter. getNameBytes is skipped when getName also
            // exists, so such a field prints once.
            if (setterNames.contains("set".concat(fieldName)) && (!fieldName.endsWith("Bytes") || !getters.containsKey("get".concat(fieldName.substring(0, fieldName.length() - 5))))) {
                Method getter = (Method) entry.getValue();
                Method hasMethod = (Method) hasMethods.get("has".concat(fieldName));
                if (getter != null) {
                    Object fieldValue = ProtoMessage.invokeMethod(getter, message);
                    if (hasMethod == null) {
                        // fields without a has-method are skipped when they hold their default value
                        if (fieldValue instanceof Boolean) {
                            if (!((Boolean) fieldValue).booleanValue()) {
                                continue;
                            }
                        } else if (fieldValue instanceof Integer) {
                            if (((Integer) fieldValue).intValue() == 0) {
                                continue;
                            }
                        } else if (fieldValue instanceof Float) {
                            // Raw bits are compared, so 0.0 is skipped but -0.0 has nonzero bits
                            // and is printed; the double branch works the same way.
                            if (Float.floatToRawIntBits(((Float) fieldValue).floatValue()) == 0) {
                                continue;
                            }
                        } else if (fieldValue instanceof Double) {
                            if (Double.doubleToRawLongBits(((Double) fieldValue).doubleValue()) == 0L) {
                                continue;
                            }
                        } else if (fieldValue instanceof String) {
                            if (fieldValue.equals("")) {
                                continue;
                            }
                        } else if (fieldValue instanceof ByteSequence) {
                            if (fieldValue.equals(ByteSequence.EMPTY)) {
                                continue;
                            }
                        } else if (fieldValue instanceof GeneratedProtoMessage) {
                            // A message is skipped only when it is the same instance that
                            // dynamicMethod(6) returns for it.
                            if (fieldValue == (ProtoMessage) ((ProtoMessage) (GeneratedProtoMessage) fieldValue).dynamicMethod(6)) {
                                continue;
                            }
                        } else if ((fieldValue instanceof Enum) && ((Enum) fieldValue).ordinal() == 0) {
                            continue;
                        }
                    } else if (!((Boolean) ProtoMessage.invokeMethod(hasMethod, message)).booleanValue()) {
                        continue;
                    }
                    printField(builder, indent, fieldName, fieldValue);
                }
            }
        }
    }
}
