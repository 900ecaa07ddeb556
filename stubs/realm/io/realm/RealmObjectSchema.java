/*
 * Stand-in for Realm's Java API (io.realm); see Realm. Changes every stored row of one class.
 */
package io.realm;

import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final List<Map<String, Object>> rows;

    RealmObjectSchema(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /**
     * Each row gets the type's default: 0 for int, false for boolean, null otherwise.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        Object value = null;
        if (fieldType == int.class) {
            value = 0;
        } else if (fieldType == boolean.class) {
            value = false;
        }
        for (Map<String, Object> row : rows) {
            row.put(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (Map<String, Object> row : rows) {
            row.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Map<String, Object> row : rows) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    /**
     * The model's @PrimaryKey annotation is what the store reads, so this only keeps the chain.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }
}
