// Stand-in for Firebase Realtime Database (com.google.firebase.database): the game's server.
// One in-memory tree per process, shared by every instance and reference. A node is a leaf (String,
// Long, Double, Boolean) or a TreeMap of its children; a write copies the maps along its path, so a
// snapshot keeps the tree as it was. Listeners hear of changes on the main thread until removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final List<Registration> registrations = new ArrayList<>();
    private static Object root;

    private static final class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    /**
     * The URL is ignored and every call returns the one shared instance, unlike Firebase, which
     * gives a separate database for each URL.
     */
    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(split(path));
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    static synchronized Object read(List<String> path) {
        return at(root, path);
    }

    static synchronized void write(List<String> path, Object node) {
        Object old = root;
        root = put(root, path, 0, serverValue(at(old, path), node));
        for (Registration registration : registrations)
            notify(registration, at(old, registration.path), at(root, registration.path));
    }

    // ServerValue.increment's {".sv": {"increment": n}} becomes the stored number plus n.
    private static Object serverValue(Object stored, Object node) {
        Object increment = at(node, List.of(".sv", "increment"));
        if (increment == null) return node;
        // A stored Double counts as 0 here, unlike Firebase, whose increment adds the delta to a
        // stored double; a ServerValue nested deeper inside the written value is stored as a plain
        // map rather than resolved.
        return (stored instanceof Long ? (Long) stored : 0L) + (Long) increment;
    }

    static synchronized void listen(List<String> path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        Object node = at(root, path);
        if (listener instanceof ValueEventListener)
            post(registration, () -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(key(path), node)));
        else notify(registration, null, node);
    }

    static synchronized void unlisten(List<String> path, Object listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.path.equals(path));
    }

    // Returns the node with value set at path below it; empty objects vanish, as on the server.
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> children = new TreeMap<>(children(node));
        Object child = put(children.get(path.get(index)), path, index + 1, value);
        if (child == null) children.remove(path.get(index));
        else children.put(path.get(index), child);
        return children.isEmpty() ? null : children;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
    }

    private static void notify(Registration registration, Object old, Object now) {
        if (registration.listener instanceof ValueEventListener) {
            ValueEventListener listener = (ValueEventListener) registration.listener;
            if (!Objects.equals(old, now))
                post(registration, () -> listener.onDataChange(new DataSnapshot(key(registration.path), now)));
            return;
        }
        ChildEventListener listener = (ChildEventListener) registration.listener;
        TreeMap<String, Object> before = children(old), after = children(now);
        for (Map.Entry<String, Object> child : before.entrySet())
            if (!after.containsKey(child.getKey()))
                post(registration, () -> listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue())));
        for (Map.Entry<String, Object> child : after.entrySet()) {
            Object was = before.get(child.getKey());
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previous = after.lowerKey(child.getKey());
            if (was == null) post(registration, () -> listener.onChildAdded(snapshot, previous));
            else if (!was.equals(child.getValue()))
                post(registration, () -> listener.onChildChanged(snapshot, previous));
        }
    }

    // The event is dropped if its listener is removed before the main thread gets to it.
    private static void post(Registration registration, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (FirebaseDatabase.class) {
                if (!registrations.contains(registration)) return;
            }
            event.run();
        });
    }

    // Turns a value given to setValue into a node: ints as Long, lists as children "0", "1", ...,
    // maps as children, beans by their public getters; null (or nothing inside) is no node.
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double)
            return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        TreeMap<String, Object> children = new TreeMap<>();
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int index = 0; index < list.size(); index++) putChild(children, String.valueOf(index), list.get(index));
        } else if (value instanceof Map) {
            // Map keys are turned into strings with String.valueOf, where Firebase throws a
            // DatabaseException for a map whose keys are not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) putChild(children, String.valueOf(entry.getKey()), entry.getValue());
        } else {
            // Only public getters are read, while Firebase also serializes public fields and
            // honours annotations such as Exclude and PropertyName, which this stub ignores.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                        || method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers()))
                    continue;
                try {
                    putChild(children, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(TreeMap<String, Object> children, String key, Object value) {
        Object node = toNode(value);
        if (node != null) children.put(key, node);
    }
}
