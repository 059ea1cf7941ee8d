// Local stand-in for Firebase Firestore's value mapping: turns app values and objects into what
// Firestore stores (String, Boolean, Long, Double, Timestamp, List, Map) and maps documents back
// onto objects; also Firestore's ordering of values for queries.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Values {
    private Values() {}

    static Object encode(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp || v instanceof FieldValue) return v;
        if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(encode(o));
            return out;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), encode(e.getValue()));
            return out;
        }
        // A Date or an enum falls through to this getter-based map, whereas Firestore stores a
        // Date as a timestamp and an enum as its name; @Exclude and @PropertyName are not honored
        // here.
        return encodeObject(v);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data) {
        Object encoded = encode(data);
        if (!(encoded instanceof Map)) throw new IllegalArgumentException("A document must be a map or an object, not " + data);
        return (Map<String, Object>) encoded;
    }

    /** An object's properties: public getters (getX, isX) and public fields, less any @DocumentId. */
    private static Map<String, Object> encodeObject(Object o) {
        Set<String> skip = documentIdNames(o.getClass());
        Map<String, Object> out = new HashMap<>();
        try {
            for (Method m : o.getClass().getMethods()) {
                String name = propertyName(m);
                if (name == null || skip.contains(name)) continue;
                m.setAccessible(true);
                out.put(name, encode(m.invoke(o)));
            }
            for (Field f : o.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || skip.contains(f.getName()) || out.containsKey(f.getName())) continue;
                out.put(f.getName(), encode(f.get(o)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not read " + o.getClass().getName(), e);
        }
        return out;
    }

    private static String propertyName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        String rest;
        if (n.startsWith("get") && n.length() > 3) rest = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) rest = n.substring(2);
        else return null;
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Set<String> documentIdNames(Class<?> c) {
        Set<String> names = new HashSet<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) if (f.isAnnotationPresent(DocumentId.class)) names.add(f.getName());
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(DocumentId.class) && propertyName(m) != null) names.add(propertyName(m));
            }
        }
        return names;
    }

    /** Builds the object with its no-argument constructor, then sets the fields found in the data. */
    static <T> T toObject(Map<String, Object> data, String id, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T obj = constructor.newInstance();
            Set<String> idNames = documentIdNames(type);
            // Every non-static declared field is set directly, private ones included, and only
            // numbers are converted. Firestore's mapper uses public setters and public fields
            // only, and it also turns nested maps into objects and timestamps into Dates.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    Object value;
                    if (idNames.contains(f.getName())) value = id;
                    else if (data.containsKey(f.getName())) value = convert(data.get(f.getName()), f.getType());
                    else continue;
                    f.setAccessible(true);
                    f.set(obj, value);
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document " + id + " to " + type.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return v;
    }

    /** A deep copy of maps and lists; other stored values are immutable. */
    static Object copy(Object v) {
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        return v;
    }

    /** Firestore's order of types: null, booleans, numbers, timestamps, strings, then the rest. */
    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static int compare(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Values ranked 5, such as lists and maps, all compare equal here, and strings are
        // compared by UTF-16 units. Firestore orders those types among themselves and compares
        // strings by their UTF-8 bytes.
        return 0;
    }

    /** Equality as a Firestore filter sees it: numbers by value, so 1000 equals 1000.0. */
    static boolean same(Object a, Object b) {
        return rank(a) == rank(b) && (rank(a) < 5 ? compare(a, b) == 0 : a.equals(b));
    }
}
