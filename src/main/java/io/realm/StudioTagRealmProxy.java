/*
 * Maps the StudioTag model onto a Realm table named class_StudioTag with six columns: a nullable
 * string key 'studio', three non-null integer columns and two nullable string columns. Each
 * instance is a managed proxy whose getters and setters read and write one table row through its
 * ProxyState, using column indices resolved once into StudioTagColumnInfo. Static helpers create
 * the table (initTable), check an existing file against the expected shape (validateTable), and
 * bring data in from JSON objects, JSON streams, single unmanaged objects or iterators, matching
 * rows on 'studio' when an update is asked for. Proxies built by the JSON and copy helpers get
 * their Realm and row set on the ProxyState right after construction, before any accessor runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brilarix.jinbei.pojo.StudioTag;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of StudioTag whose accessors bypass the inherited fields and go to the database row
 * instead. Equality and hashing follow the row's location (Realm path, table name, row index), not
 * the field values.
 */
public class StudioTagRealmProxy extends StudioTag
    implements RealmObjectProxy, StudioTagRealmProxyInterface {

    /**
     * Caches the column index of each StudioTag field, looked up by name, so accessors index the
     * row directly instead of searching by name on every call.
     */
    static final class StudioTagColumnInfo extends ColumnInfo {
        public final long studioIndex;
        public final long freezeTagIndex;
        public final long voiceTagIndex;
        public final long fmdTagIndex;
        public final long modeTagIndex;
        public final long ratioTagIndex;

        StudioTagColumnInfo(String path, Table table) {
            // Sized for the six columns; each index is stored both in its own field and in this
            // map, which is handed to the base class at the end.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            // Lookups are by column name, so the physical order of columns in the file does not
            // matter to the proxy.
            this.studioIndex = getValidColumnIndex(path, table, "StudioTag", "studio");
            indicesMap.put("studio", this.studioIndex);
            this.freezeTagIndex = getValidColumnIndex(path, table, "StudioTag", "freezeTag");
            indicesMap.put("freezeTag", this.freezeTagIndex);
            this.voiceTagIndex = getValidColumnIndex(path, table, "StudioTag", "voiceTag");
            indicesMap.put("voiceTag", this.voiceTagIndex);
            this.fmdTagIndex = getValidColumnIndex(path, table, "StudioTag", "fmdTag");
            indicesMap.put("fmdTag", this.fmdTagIndex);
            this.modeTagIndex = getValidColumnIndex(path, table, "StudioTag", "modeTag");
            indicesMap.put("modeTag", this.modeTagIndex);
            this.ratioTagIndex = getValidColumnIndex(path, table, "StudioTag", "ratioTag");
            indicesMap.put("ratioTag", this.ratioTagIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once from the ColumnInfo passed to the constructor; passing another model's info fails
     * there with a ClassCastException.
     */
    private final StudioTagColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; every accessor reads both through it.
     */
    private final ProxyState proxyState;
    /**
     * The six persisted field names in column order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("studio");
        fieldNames.add("freezeTag");
        fieldNames.add("voiceTag");
        fieldNames.add("fmdTag");
        fieldNames.add("modeTag");
        fieldNames.add("ratioTag");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so proxies are only built from io.realm code, which passes the schema's
     * column info for StudioTag and then supplies the Realm and row via setRealm$realm and
     * setRow$realm.
     */
    StudioTagRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (StudioTagColumnInfo) columnInfo;
        this.proxyState = new ProxyState(StudioTag.class, this);
    }

    /**
     * Each accessor first calls checkIfValid on the owning Realm, so the Realm's validity rules
     * are enforced before the row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$studio() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.studioIndex);
    }

    /**
     * Null goes through setNull because 'studio' is a nullable column; setString only ever
     * receives non-null values.
     */
    public void realmSet$studio(String value) {
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.studioIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.studioIndex, value);
        }
    }

    /**
     * Integer columns hold long values; the (int) cast keeps only the low 32 bits, so a stored
     * 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$freezeTag() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(columnInfo.freezeTagIndex);
    }

    /**
     * The int widens to long without loss; the column is non-nullable, so there is no null branch
     * here.
     */
    public void realmSet$freezeTag(int value) {
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.freezeTagIndex, value);
    }

    /**
     * Same read path as freezeTag, against voiceTagIndex.
     */
    @SuppressWarnings("cast")
    public int realmGet$voiceTag() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(columnInfo.voiceTagIndex);
    }

    public void realmSet$voiceTag(int value) {
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.voiceTagIndex, value);
    }

    /**
     * Same read path as freezeTag, against fmdTagIndex.
     */
    @SuppressWarnings("cast")
    public int realmGet$fmdTag() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(columnInfo.fmdTagIndex);
    }

    public void realmSet$fmdTag(int value) {
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.fmdTagIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$modeTag() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.modeTagIndex);
    }

    /**
     * Nullable column: null clears it through setNull rather than storing a string.
     */
    public void realmSet$modeTag(String value) {
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.modeTagIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.modeTagIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ratioTag() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.ratioTagIndex);
    }

    /**
     * Same null handling as modeTag and studio.
     */
    public void realmSet$ratioTag(String value) {
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.ratioTagIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.ratioTagIndex, value);
        }
    }

    /**
     * Creates the table only when it is absent, adding the six columns with their nullability flag
     * (true for the three strings, false for the three integers). If the table already exists it
     * is returned as is, with no check of its shape; validateTable covers that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_StudioTag")) {
            Table table = transaction.getTable("class_StudioTag");
            table.addColumn(RealmFieldType.STRING, "studio", true);
            table.addColumn(RealmFieldType.INTEGER, "freezeTag", false);
            table.addColumn(RealmFieldType.INTEGER, "voiceTag", false);
            table.addColumn(RealmFieldType.INTEGER, "fmdTag", false);
            table.addColumn(RealmFieldType.STRING, "modeTag", true);
            table.addColumn(RealmFieldType.STRING, "ratioTag", true);
            // 'studio' gets a search index and becomes the primary key; the lookups in the update
            // helpers and validateTable both depend on these two settings.
            table.addSearchIndex(table.getColumnIndex("studio"));
            table.setPrimaryKey("studio");
            return table;
        }
        return transaction.getTable("class_StudioTag");
    }

    /**
     * Checks an existing table against this model and returns its resolved column indices. Checks
     * run in a fixed order: the table exists, it has exactly six columns, then for each field its
     * presence, type and nullability, plus primary key and index on 'studio'. The first mismatch
     * throws RealmMigrationNeededException carrying the file path.
     */
    public static StudioTagColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_StudioTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The StudioTag class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_StudioTag");
        // A table with a different count, say seven columns after one was added, fails here before
        // any per-field check runs.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the six columns so the checks below work by name,
        // whatever the column order.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the per-field checks because the nullability tests below need these
        // indices.
        final StudioTagColumnInfo columnInfo = new StudioTagColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("studio")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'studio' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studio") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'studio' in existing Realm file.");
        }
        // The key column must be nullable, matching the true flag used in initTable; a file where
        // 'studio' is required fails here.
        if (!table.isColumnNullable(columnInfo.studioIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'studio' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // getPrimaryKey returns a column index, which must equal the index of 'studio'.
        if (table.getPrimaryKey() != table.getColumnIndex("studio")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'studio' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index created in initTable must also be present on an existing file.
        if (!table.hasSearchIndex(table.getColumnIndex("studio"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'studio' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("freezeTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'freezeTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("freezeTag") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'freezeTag' in existing Realm file.");
        }
        // A nullable integer column is rejected because the Java int field cannot hold null.
        if (table.isColumnNullable(columnInfo.freezeTagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'freezeTag' does support null values in the existing Realm file. Use corresponding boxed type for field 'freezeTag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("voiceTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'voiceTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("voiceTag") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'voiceTag' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.voiceTagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'voiceTag' does support null values in the existing Realm file. Use corresponding boxed type for field 'voiceTag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fmdTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fmdTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fmdTag") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'fmdTag' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fmdTagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fmdTag' does support null values in the existing Realm file. Use corresponding boxed type for field 'fmdTag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("modeTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'modeTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modeTag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'modeTag' in existing Realm file.");
        }
        // The non-key string fields must be nullable, as initTable creates them.
        if (!table.isColumnNullable(columnInfo.modeTagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'modeTag' is required. Either set @Required to field 'modeTag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ratioTag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ratioTag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ratioTag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ratioTag' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ratioTagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ratioTag' is required. Either set @Required to field 'ratioTag' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passed; the returned indices become the column info used
        // by proxies.
        return columnInfo;
    }

    /**
     * Same table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_StudioTag";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot alter it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed StudioTag from a JSONObject. With update true, an existing row
     * whose 'studio' equals the JSON value is reused; otherwise a new row is created keyed by the
     * JSON value, or without a key value when 'studio' is absent. Only members present in the JSON
     * are written, so fields the JSON omits keep their current values.
     */
    @SuppressWarnings("cast")
    public static StudioTag createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        StudioTag obj = null;
        if (update) {
            Table table = realm.getTable(StudioTag.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            // JSONObject.isNull is also true when the member is missing, so a JSON without
            // 'studio' looks up the row whose key is null.
            if (json.isNull("studio")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("studio"));
            }
            // -1 means no row matched; obj stays null and a new row is created below.
            if (rowIndex != -1L) {
                // A fresh proxy is bound straight to the found row by setting the Realm and row on
                // its ProxyState.
                obj = new StudioTagRealmProxy(realm.schema.getColumnInfo(StudioTag.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            if (json.has("studio")) {
                if (json.isNull("studio")) {
                    // Passing null as the key value creates the row with a null 'studio'.
                    obj = (StudioTagRealmProxy) realm.createObject(StudioTag.class, null);
                } else {
                    obj = (StudioTagRealmProxy) realm.createObject(StudioTag.class, json.getString("studio"));
                }
            } else {
                // No 'studio' member: createObject is called without a key value.
                obj = (StudioTagRealmProxy) realm.createObject(StudioTag.class);
            }
        }
        // The key is written again even on a new row; for {"studio":"A"} the row is created with A
        // and then set to A.
        if (json.has("studio")) {
            if (json.isNull("studio")) {
                ((StudioTagRealmProxyInterface) obj).realmSet$studio(null);
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$studio((String) json.getString("studio"));
            }
        }
        // An explicit null for a non-nullable int throws IllegalArgumentException, after the row
        // already exists and earlier members were written; a missing member leaves the current
        // value.
        if (json.has("freezeTag")) {
            if (json.isNull("freezeTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field freezeTag to null.");
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$freezeTag((int) json.getInt("freezeTag"));
            }
        }
        if (json.has("voiceTag")) {
            if (json.isNull("voiceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field voiceTag to null.");
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$voiceTag((int) json.getInt("voiceTag"));
            }
        }
        if (json.has("fmdTag")) {
            if (json.isNull("fmdTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field fmdTag to null.");
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$fmdTag((int) json.getInt("fmdTag"));
            }
        }
        // Nullable strings accept an explicit JSON null, which clears the column.
        if (json.has("modeTag")) {
            if (json.isNull("modeTag")) {
                ((StudioTagRealmProxyInterface) obj).realmSet$modeTag(null);
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$modeTag((String) json.getString("modeTag"));
            }
        }
        if (json.has("ratioTag")) {
            if (json.isNull("ratioTag")) {
                ((StudioTagRealmProxyInterface) obj).realmSet$ratioTag(null);
            } else {
                ((StudioTagRealmProxyInterface) obj).realmSet$ratioTag((String) json.getString("ratioTag"));
            }
        }
        // Returns the reused or newly created managed object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new managed row. Unlike the JSONObject path it
     * never looks up an existing row, and the row is created before 'studio' is read, so the key
     * is set afterwards through realmSet$studio. The reader must be positioned at the start of an
     * object.
     */
    @SuppressWarnings("cast")
    public static StudioTag createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        StudioTag obj = realm.createObject(StudioTag.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("studio")) {
                // Peeks first because a JSON null must be consumed with skipValue; nextString on a
                // null token throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudioTagRealmProxyInterface) obj).realmSet$studio(null);
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$studio((String) reader.nextString());
                }
            } else if (name.equals("freezeTag")) {
                // The null is consumed before throwing, and the row created at the start keeps
                // whatever members were set before this one.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field freezeTag to null.");
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$freezeTag((int) reader.nextInt());
                }
            } else if (name.equals("voiceTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field voiceTag to null.");
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$voiceTag((int) reader.nextInt());
                }
            } else if (name.equals("fmdTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field fmdTag to null.");
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$fmdTag((int) reader.nextInt());
                }
            } else if (name.equals("modeTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudioTagRealmProxyInterface) obj).realmSet$modeTag(null);
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$modeTag((String) reader.nextString());
                }
            } else if (name.equals("ratioTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudioTagRealmProxyInterface) obj).realmSet$ratioTag(null);
                } else {
                    ((StudioTagRealmProxyInterface) obj).realmSet$ratioTag((String) reader.nextString());
                }
            } else {
                // Members that are not model fields are consumed and ignored, keeping the reader
                // aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Turns any StudioTag into a managed object of this Realm. It throws for an object managed by
     * a Realm on another thread, returns the object unchanged when it is already managed by a
     * Realm with the same path, and returns the cached result when this source was already handled
     * in the current operation. With update true it looks up the row by 'studio' and overwrites it
     * through update; otherwise copy creates a new row.
     */
    public static StudioTag copyOrUpdate(Realm realm, StudioTag object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path counts as the same Realm file, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // cache maps each source object to its managed result for the whole operation, so a source
        // reached twice maps to one row.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StudioTag) cachedRealmObject;
        }
        StudioTag realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StudioTag.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            String value = ((StudioTagRealmProxyInterface) object).realmGet$studio();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                realmObject = new StudioTagRealmProxy(realm.schema.getColumnInfo(StudioTag.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Recorded before update runs, so the pairing exists before any field is copied.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the code falls through to copy and a new row is created.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's 'studio' and copies all six fields into it; the
     * cache entry is added before the field copies.
     */
    public static StudioTag copy(Realm realm, StudioTag newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StudioTag) cachedRealmObject;
        } else {
            // The key is passed to createObject; the realmSet$studio that follows writes the same
            // value again.
            StudioTag realmObject = realm.createObject(StudioTag.class, ((StudioTagRealmProxyInterface) newObject).realmGet$studio());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((StudioTagRealmProxyInterface) realmObject).realmSet$studio(((StudioTagRealmProxyInterface) newObject).realmGet$studio());
            ((StudioTagRealmProxyInterface) realmObject).realmSet$freezeTag(((StudioTagRealmProxyInterface) newObject).realmGet$freezeTag());
            ((StudioTagRealmProxyInterface) realmObject).realmSet$voiceTag(((StudioTagRealmProxyInterface) newObject).realmGet$voiceTag());
            ((StudioTagRealmProxyInterface) realmObject).realmSet$fmdTag(((StudioTagRealmProxyInterface) newObject).realmGet$fmdTag());
            ((StudioTagRealmProxyInterface) realmObject).realmSet$modeTag(((StudioTagRealmProxyInterface) newObject).realmGet$modeTag());
            ((StudioTagRealmProxyInterface) realmObject).realmSet$ratioTag(((StudioTagRealmProxyInterface) newObject).realmGet$ratioTag());
            // Returns the new managed object, which is also the value now cached for newObject.
            return realmObject;
        }
    }

    /**
     * Appends one row without any key lookup and writes the fields through native table calls, so
     * no proxy object is built. The new row index is returned and recorded in cache under the
     * source object. Null strings are skipped rather than written as null.
     */
    public static long insert(Realm realm, StudioTag object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StudioTag.class);
        long tableNativePtr = table.getNativeTablePointer();
        StudioTagColumnInfo columnInfo = (StudioTagColumnInfo) realm.schema.getColumnInfo(StudioTag.class);
        // Adds one empty row; the returned value is used as that row's index for every write
        // below.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$studio = ((StudioTagRealmProxyInterface)object).realmGet$studio();
        if (realmGet$studio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studioIndex, rowIndex, realmGet$studio);
        }
        // Integer fields are always written, since an int cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.freezeTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$freezeTag());
        Table.nativeSetLong(tableNativePtr, columnInfo.voiceTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$voiceTag());
        Table.nativeSetLong(tableNativePtr, columnInfo.fmdTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$fmdTag());
        String realmGet$modeTag = ((StudioTagRealmProxyInterface)object).realmGet$modeTag();
        if (realmGet$modeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeTagIndex, rowIndex, realmGet$modeTag);
        }
        String realmGet$ratioTag = ((StudioTagRealmProxyInterface)object).realmGet$ratioTag();
        if (realmGet$ratioTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ratioTagIndex, rowIndex, realmGet$ratioTag);
        }
        return rowIndex;
    }

    /**
     * Runs the single-object insert steps for each object from the iterator, fetching the table
     * pointer and column info once for the whole loop. Objects already in cache are skipped, so a
     * source object that appears twice yields one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StudioTag.class);
        long tableNativePtr = table.getNativeTablePointer();
        StudioTagColumnInfo columnInfo = (StudioTagColumnInfo) realm.schema.getColumnInfo(StudioTag.class);
        StudioTag object = null;
        while (objects.hasNext()) {
            object = (StudioTag) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$studio = ((StudioTagRealmProxyInterface)object).realmGet$studio();
                if (realmGet$studio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studioIndex, rowIndex, realmGet$studio);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.freezeTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$freezeTag());
                Table.nativeSetLong(tableNativePtr, columnInfo.voiceTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$voiceTag());
                Table.nativeSetLong(tableNativePtr, columnInfo.fmdTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$fmdTag());
                String realmGet$modeTag = ((StudioTagRealmProxyInterface)object).realmGet$modeTag();
                if (realmGet$modeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modeTagIndex, rowIndex, realmGet$modeTag);
                }
                String realmGet$ratioTag = ((StudioTagRealmProxyInterface)object).realmGet$ratioTag();
                if (realmGet$ratioTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ratioTagIndex, rowIndex, realmGet$ratioTag);
                }
            }
        }
    }

    /**
     * Upsert by 'studio': finds the row with this key (a null key looks for the row whose key is
     * null), adds one when none exists, then writes every field. Unlike insert, null strings are
     * written as explicit nulls, so an existing row's columns are cleared where the source holds
     * null. Returns the row index, also stored in cache.
     */
    public static long insertOrUpdate(Realm realm, StudioTag object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StudioTag.class);
        long tableNativePtr = table.getNativeTablePointer();
        StudioTagColumnInfo columnInfo = (StudioTagColumnInfo) realm.schema.getColumnInfo(StudioTag.class);
        long rowIndex;
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((StudioTagRealmProxyInterface)object).realmGet$studio();
        if (primaryKeyValue == null) {
            rowIndex = table.findFirstNull(pkColumnIndex);
        } else {
            // A non-null key is searched natively on the primary-key column; a null key goes
            // through findFirstNull instead.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            // A new row gets its key value first; with a null key nothing is written here and the
            // studio write below sets null.
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        cache.put(object, rowIndex);
        // 'studio' is written again even on a row just found by it; the value equals the key, so
        // the row still matches.
        String realmGet$studio = ((StudioTagRealmProxyInterface)object).realmGet$studio();
        if (realmGet$studio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studioIndex, rowIndex, realmGet$studio);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.studioIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.freezeTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$freezeTag());
        Table.nativeSetLong(tableNativePtr, columnInfo.voiceTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$voiceTag());
        Table.nativeSetLong(tableNativePtr, columnInfo.fmdTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$fmdTag());
        String realmGet$modeTag = ((StudioTagRealmProxyInterface)object).realmGet$modeTag();
        if (realmGet$modeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeTagIndex, rowIndex, realmGet$modeTag);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeTagIndex, rowIndex);
        }
        String realmGet$ratioTag = ((StudioTagRealmProxyInterface)object).realmGet$ratioTag();
        if (realmGet$ratioTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ratioTagIndex, rowIndex, realmGet$ratioTag);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ratioTagIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Upsert loop over the iterator with the same per-object steps as the single-object version;
     * the primary-key column index is read once before the loop. Objects already in cache are
     * skipped, so a repeated source object is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StudioTag.class);
        long tableNativePtr = table.getNativeTablePointer();
        StudioTagColumnInfo columnInfo = (StudioTagColumnInfo) realm.schema.getColumnInfo(StudioTag.class);
        long pkColumnIndex = table.getPrimaryKey();
        StudioTag object = null;
        while (objects.hasNext()) {
            object = (StudioTag) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex;
                String primaryKeyValue = ((StudioTagRealmProxyInterface)object).realmGet$studio();
                if (primaryKeyValue == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$studio = ((StudioTagRealmProxyInterface)object).realmGet$studio();
                if (realmGet$studio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studioIndex, rowIndex, realmGet$studio);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studioIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.freezeTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$freezeTag());
                Table.nativeSetLong(tableNativePtr, columnInfo.voiceTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$voiceTag());
                Table.nativeSetLong(tableNativePtr, columnInfo.fmdTagIndex, rowIndex, ((StudioTagRealmProxyInterface)object).realmGet$fmdTag());
                String realmGet$modeTag = ((StudioTagRealmProxyInterface)object).realmGet$modeTag();
                if (realmGet$modeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modeTagIndex, rowIndex, realmGet$modeTag);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modeTagIndex, rowIndex);
                }
                String realmGet$ratioTag = ((StudioTagRealmProxyInterface)object).realmGet$ratioTag();
                if (realmGet$ratioTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ratioTagIndex, rowIndex, realmGet$ratioTag);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ratioTagIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Produces an unmanaged StudioTag holding the row's current field values. Returns null for a
     * null source or when currentDepth exceeds maxDepth; with maxDepth 0, depth 0 is copied but
     * depth 1 returns null. cache maps each source to its copy and the shallowest depth at which
     * it was reached.
     */
    public static StudioTag createDetachedCopy(StudioTag realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        StudioTag unmanagedObject = null;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so the existing copy is reused
                // unchanged.
                return (StudioTag) cachedObject.object;
            } else {
                // Seen before only at a deeper level: the same copy is refilled and its depth
                // lowered, so with currentDepth 1 and minDepth 3 the fields are copied again and
                // minDepth becomes 1.
                unmanagedObject = (StudioTag) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First encounter: a new unmanaged instance is registered with its depth before its
            // fields are filled.
            unmanagedObject = new StudioTag();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$studio(((StudioTagRealmProxyInterface) realmObject).realmGet$studio());
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$freezeTag(((StudioTagRealmProxyInterface) realmObject).realmGet$freezeTag());
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$voiceTag(((StudioTagRealmProxyInterface) realmObject).realmGet$voiceTag());
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$fmdTag(((StudioTagRealmProxyInterface) realmObject).realmGet$fmdTag());
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$modeTag(((StudioTagRealmProxyInterface) realmObject).realmGet$modeTag());
        ((StudioTagRealmProxyInterface) unmanagedObject).realmSet$ratioTag(((StudioTagRealmProxyInterface) realmObject).realmGet$ratioTag());
        // All six fields are now copied, so the returned object no longer reads from the database.
        return unmanagedObject;
    }

    /**
     * Overwrites the five non-key fields of an existing managed row from newObject; 'studio' is
     * left alone because the row was found by that value. Returns the same managed object it was
     * given.
     */
    static StudioTag update(Realm realm, StudioTag realmObject, StudioTag newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((StudioTagRealmProxyInterface) realmObject).realmSet$freezeTag(((StudioTagRealmProxyInterface) newObject).realmGet$freezeTag());
        ((StudioTagRealmProxyInterface) realmObject).realmSet$voiceTag(((StudioTagRealmProxyInterface) newObject).realmGet$voiceTag());
        ((StudioTagRealmProxyInterface) realmObject).realmSet$fmdTag(((StudioTagRealmProxyInterface) newObject).realmGet$fmdTag());
        ((StudioTagRealmProxyInterface) realmObject).realmSet$modeTag(((StudioTagRealmProxyInterface) newObject).realmGet$modeTag());
        ((StudioTagRealmProxyInterface) realmObject).realmSet$ratioTag(((StudioTagRealmProxyInterface) newObject).realmGet$ratioTag());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as one deleted or whose Realm is closed, yields this text
        // without touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form StudioTag = [{studio:A},{freezeTag:1},...], with null strings
        // printed as null.
        StringBuilder stringBuilder = new StringBuilder("StudioTag = [");
        stringBuilder.append("{studio:");
        stringBuilder.append(realmGet$studio() != null ? realmGet$studio() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{freezeTag:");
        stringBuilder.append(realmGet$freezeTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{voiceTag:");
        stringBuilder.append(realmGet$voiceTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fmdTag:");
        stringBuilder.append(realmGet$fmdTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modeTag:");
        stringBuilder.append(realmGet$modeTag() != null ? realmGet$modeTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ratioTag:");
        stringBuilder.append(realmGet$ratioTag() != null ? realmGet$ratioTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state so the creating code can set the Realm and row after construction.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's location, not its field values: Realm path, table name and row index,
     * folded in with multiplier 31 from a start of 17, the same three values equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the index into the low ones before the int cast, so index 5
        // adds 5 while index 4294967297 adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same-named table in a
     * Realm with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain unmanaged StudioTag never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        StudioTagRealmProxy aStudioTag = (StudioTagRealmProxy)o;

        // Null-safe comparison: two null paths match, while a single null does not.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStudioTag.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStudioTag.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last, after path and table name already match.
        if (proxyState.getRow$realm().getIndex() != aStudioTag.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
