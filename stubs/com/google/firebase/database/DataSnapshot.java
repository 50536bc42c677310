// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database): the data
// at one location as it was when read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        List<String> keys = FirebaseDatabase.split(path);
        return new DataSnapshot(FirebaseDatabase.key(keys), FirebaseDatabase.at(node, keys));
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** String, Long, Double, Boolean, an ArrayList for children keyed 0..n, else a HashMap; null if none. */
    public Object getValue() {
        return plain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(node, type);
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> object = new HashMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) object.put((String) child.getKey(), plain(child.getValue()));
        ArrayList<Object> list = new ArrayList<>();
        for (int index = 0; object.containsKey(String.valueOf(index)); index++) list.add(object.get(String.valueOf(index)));
        return list.size() == object.size() ? list : object;
    }

    // Numbers to the asked width; objects to a bean through its no-arg constructor, then setters or public fields.
    private static Object convert(Object node, Class<?> type) {
        Object value = plain(node);
        if (value == null || type.isInstance(value)) return value;
        if (type == Integer.class || type == int.class) return ((Number) value).intValue();
        if (type == Long.class || type == long.class) return ((Number) value).longValue();
        if (type == Double.class || type == double.class) return ((Number) value).doubleValue();
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) set(bean, (String) child.getKey(), child.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Object bean, String key, Object node) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : bean.getClass().getMethods())
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(bean, convert(node, method.getParameterTypes()[0]));
                return;
            }
        try {
            Field field = bean.getClass().getField(key);
            field.set(bean, convert(node, field.getType()));
        } catch (NoSuchFieldException ignored) {
            // Like Firebase, data without a matching property is left out.
        }
    }
}
