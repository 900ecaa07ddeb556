/*
 * Stand-in for Realm's Java API (io.realm); see Realm. Compares the model's field of the given
 * name with each condition.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.put(fieldName, value);
        return this;
    }

    /**
     * Builds a plain list once, when called, so later changes to the store never show in it,
     * unlike Realm's own results, which are live and update themselves.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.snapshot(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                Object value = valueOf(object, condition.getKey());
                matches &= value == null ? condition.getValue() == null : value.equals(condition.getValue());
            }
            if (matches) {
                found.add(object);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * Ascending by the field.
     */
    public RealmResults<E> findAllSorted(final String fieldName) {
        RealmResults<E> results = findAll();
        Collections.sort(results, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                return ((Comparable) valueOf(a, fieldName)).compareTo(valueOf(b, fieldName));
            }
        });
        return results;
    }

    private Object valueOf(E object, String fieldName) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(field.toString(), e);
                }
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getSimpleName());
    }
}
