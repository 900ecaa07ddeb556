/*
 * Stand-in for Realm's Java API (io.realm); see Realm. The stored rows by class name, as maps of
 * field name to value, before they become model objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealm {

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    List<Map<String, Object>> table(String className) {
        List<Map<String, Object>> table = tables.get(className);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(className, table);
        }
        return table;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }
}
