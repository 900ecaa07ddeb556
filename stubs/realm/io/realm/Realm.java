/*
 * Stand-in for Realm's Java API (io.realm): Realm's native core does not run on a desktop JVM, and
 * the only Realm served is version 10, whose API differs. This is a small object store with the
 * members the app calls. Objects are kept per class in insertion order, and the whole store is
 * written at each commit to a JSON file in the app's files dir, together with its schema version.
 * One instance serves a configuration on every thread; it counts the references each thread has
 * taken and is closed when no thread holds one.
 */
package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> instances = new HashMap<>();

    private final RealmConfiguration configuration;
    private final ReentrantLock writeLock = new ReentrantLock();
    /**
     * Rows read from the file, by class name, until the app first asks for that class; then its
     * objects, by the same name.
     */
    private final DynamicRealm stored;
    private final Map<String, List<RealmObject>> objects = new LinkedHashMap<>();
    /**
     * getDefaultInstance adds one for the calling thread, close takes one away.
     */
    private final Map<Thread, Integer> references = new HashMap<>();
    private boolean closed;

    /**
     * A new configuration is read again from its file, as on an app start.
     */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        instances.remove(configuration.file.getAbsolutePath());
    }

    public static synchronized Realm getDefaultInstance() {
        String path = defaultConfiguration.file.getAbsolutePath();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            instances.put(path, realm);
        }
        Integer count = realm.references.get(Thread.currentThread());
        realm.references.put(Thread.currentThread(), count == null ? 1 : count + 1);
        return realm;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * The references the calling thread holds.
     */
    public static synchronized int getLocalInstanceCount(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.file.getAbsolutePath());
        Integer count = realm == null ? null : realm.references.get(Thread.currentThread());
        return count == null ? 0 : count;
    }

    /**
     * The threads, alive or not, that hold a reference.
     */
    public static synchronized int getGlobalInstanceCount(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.file.getAbsolutePath());
        return realm == null ? 0 : realm.references.size();
    }

    /**
     * Gives back one reference of the calling thread; a thread that holds none changes nothing.
     * When the last reference is given back, the instance is closed, and the next
     * getDefaultInstance reads the file again.
     */
    public void close() {
        synchronized (Realm.class) {
            Integer count = references.remove(Thread.currentThread());
            if (count != null && count > 1) {
                references.put(Thread.currentThread(), count - 1);
            }
            if (references.isEmpty() && instances.get(configuration.file.getAbsolutePath()) == this) {
                closed = true;
                instances.remove(configuration.file.getAbsolutePath());
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        long version = configuration.schemaVersion;
        stored = new DynamicRealm();
        if (configuration.file.exists()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(configuration.file.toPath()), StandardCharsets.UTF_8));
                version = json.getLong("version");
                JSONObject tables = json.getJSONObject("tables");
                for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONArray rows = tables.getJSONArray(name);
                    List<Map<String, Object>> table = stored.table(name);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        Map<String, Object> values = new LinkedHashMap<>();
                        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            values.put(key, row.isNull(key) ? null : row.get(key));
                        }
                        table.add(values);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + configuration.file, e);
            }
        }
        if (version < configuration.schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.migrate(stored, version, configuration.schemaVersion);
            }
            write();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            synchronized (this) {
                objectsOf(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    /**
     * Sets the field marked @PrimaryKey to primaryKeyValue.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = createObject(clazz);
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                setField(object, field, primaryKeyValue);
            }
        }
        return object;
    }

    public void beginTransaction() {
        checkOpen();
        writeLock.lock();
    }

    public void commitTransaction() {
        try {
            write();
        } finally {
            writeLock.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            writeLock.unlock();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Runs at once, on the calling thread.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    synchronized <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        return new ArrayList<>((List<E>) objectsOf(clazz));
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> list = objects.get(object.getClass().getSimpleName());
        if (list != null) {
            list.remove(object);
        }
    }

    /**
     * The class's objects; the first call turns its stored rows into objects.
     */
    private List<RealmObject> objectsOf(Class<? extends RealmObject> clazz) {
        List<RealmObject> list = objects.get(clazz.getSimpleName());
        if (list == null) {
            list = new ArrayList<>();
            List<Map<String, Object>> rows = stored.tables.remove(clazz.getSimpleName());
            if (rows != null) {
                for (Map<String, Object> row : rows) {
                    try {
                        RealmObject object = clazz.newInstance();
                        for (Field field : fields(clazz)) {
                            if (row.containsKey(field.getName())) {
                                setField(object, field, row.get(field.getName()));
                            }
                        }
                        list.add(object);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(clazz.getName(), e);
                    }
                }
            }
            objects.put(clazz.getSimpleName(), list);
        }
        return list;
    }

    private synchronized void write() {
        try {
            JSONObject tables = new JSONObject();
            for (Map.Entry<String, List<Map<String, Object>>> table : stored.tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Map<String, Object> row : table.getValue()) {
                    rows.put(new JSONObject(row));
                }
                tables.put(table.getKey(), rows);
            }
            for (Map.Entry<String, List<RealmObject>> table : objects.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : table.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field field : fields(object.getClass())) {
                        row.put(field.getName(), field.get(object) == null ? JSONObject.NULL : field.get(object));
                    }
                    rows.put(row);
                }
                tables.put(table.getKey(), rows);
            }
            JSONObject json = new JSONObject();
            json.put("version", configuration.schemaVersion);
            json.put("tables", tables);
            File temp = new File(configuration.file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(configuration.file)) {
                throw new IOException("Cannot write " + configuration.file);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + configuration.file, e);
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void setField(Object object, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Number && (type == int.class || type == Integer.class)) {
                field.set(object, ((Number) value).intValue());
            } else if (value != null || !type.isPrimitive()) {
                field.set(object, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(field.toString(), e);
        }
    }
}
