/*
 * Binds the DeviceSetting model to a Realm table named "class_DeviceSetting" with sixteen columns:
 * two non-null integers (uid and deviceCount) and fourteen nullable strings. initTable creates
 * that table when it is absent, and validateTable checks an existing one and returns the
 * DeviceSettingColumnInfo whose column indices the instance accessors use to reach their row.
 * Every getter and setter goes through the shared ProxyState and checks the Realm before touching
 * the row. Static helpers move data in and out: JSON objects and streams, copies of other
 * DeviceSetting objects, native inserts, and detached in-memory copies. The copy and insert
 * helpers take identity caches so that one source object maps to one row within a call.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brilarix.jinbei.pojo.DeviceSetting;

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

public class DeviceSettingRealmProxy extends DeviceSetting
    implements RealmObjectProxy, DeviceSettingRealmProxyInterface {

    /**
     * Holds the column index of each DeviceSetting field for one opened table, so accessors do not
     * look columns up by name on every access. Indices are resolved once, in the constructor, and
     * are final afterwards.
     */
    static final class DeviceSettingColumnInfo extends ColumnInfo {

        /**
         * Resolved from the same field-name strings that initTable passes to addColumn. If a
         * column is renamed in one place but not the other, the lookup in the constructor targets
         * a different or missing column.
         */
        public final long uidIndex;
        public final long nameIndex;
        public final long baIndex;
        public final long bbIndex;
        public final long bcIndex;
        public final long bdIndex;
        public final long beIndex;
        public final long bfIndex;
        public final long c0Index;
        public final long c1Index;
        public final long c2Index;
        public final long c3Index;
        public final long aaIndex;
        public final long a1Index;
        public final long b1Index;
        public final long deviceCountIndex;

        /**
         * Resolves each of the sixteen field names against the given table through
         * getValidColumnIndex, with the class name "DeviceSetting" and the path passed along. Each
         * index goes both into its final field and into a name-keyed map. The map is handed to the
         * base class only after its sixteenth entry is added, so the base class is never given a
         * partial map.
         */
        DeviceSettingColumnInfo(String path, Table table) {
            // Keys are the model's field names exactly as written, such as "uid" or "deviceCount",
            // and not the table name; values are the indices just resolved.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            this.uidIndex = getValidColumnIndex(path, table, "DeviceSetting", "uid");
            indicesMap.put("uid", this.uidIndex);

            this.nameIndex = getValidColumnIndex(path, table, "DeviceSetting", "name");
            indicesMap.put("name", this.nameIndex);

            this.baIndex = getValidColumnIndex(path, table, "DeviceSetting", "ba");
            indicesMap.put("ba", this.baIndex);

            this.bbIndex = getValidColumnIndex(path, table, "DeviceSetting", "bb");
            indicesMap.put("bb", this.bbIndex);

            this.bcIndex = getValidColumnIndex(path, table, "DeviceSetting", "bc");
            indicesMap.put("bc", this.bcIndex);

            this.bdIndex = getValidColumnIndex(path, table, "DeviceSetting", "bd");
            indicesMap.put("bd", this.bdIndex);

            this.beIndex = getValidColumnIndex(path, table, "DeviceSetting", "be");
            indicesMap.put("be", this.beIndex);

            this.bfIndex = getValidColumnIndex(path, table, "DeviceSetting", "bf");
            indicesMap.put("bf", this.bfIndex);

            this.c0Index = getValidColumnIndex(path, table, "DeviceSetting", "c0");
            indicesMap.put("c0", this.c0Index);

            this.c1Index = getValidColumnIndex(path, table, "DeviceSetting", "c1");
            indicesMap.put("c1", this.c1Index);

            this.c2Index = getValidColumnIndex(path, table, "DeviceSetting", "c2");
            indicesMap.put("c2", this.c2Index);

            this.c3Index = getValidColumnIndex(path, table, "DeviceSetting", "c3");
            indicesMap.put("c3", this.c3Index);

            this.aaIndex = getValidColumnIndex(path, table, "DeviceSetting", "aa");
            indicesMap.put("aa", this.aaIndex);

            this.a1Index = getValidColumnIndex(path, table, "DeviceSetting", "a1");
            indicesMap.put("a1", this.a1Index);

            this.b1Index = getValidColumnIndex(path, table, "DeviceSetting", "b1");
            indicesMap.put("b1", this.b1Index);

            // deviceCount is resolved last, matching its position as the final column in initTable
            // and the final entry in FIELD_NAMES.
            this.deviceCountIndex = getValidColumnIndex(path, table, "DeviceSetting", "deviceCount");
            indicesMap.put("deviceCount", this.deviceCountIndex);

            // Called once, after all sixteen puts, so the map registered with ColumnInfo holds
            // every field of the model.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Index table for this proxy's row, obtained by casting the ColumnInfo the constructor
     * receives; every getter and setter reads its column index from here.
     */
    private final DeviceSettingColumnInfo columnInfo;
    /**
     * Couples this object to its Realm and its row. Every accessor goes through it twice: first to
     * check the Realm, then to reach the row.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order that initTable adds the columns, from uid to deviceCount;
     * exposed to callers through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("name");
        fieldNames.add("ba");
        fieldNames.add("bb");
        fieldNames.add("bc");
        fieldNames.add("bd");
        fieldNames.add("be");
        fieldNames.add("bf");
        fieldNames.add("c0");
        fieldNames.add("c1");
        fieldNames.add("c2");
        fieldNames.add("c3");
        fieldNames.add("aa");
        fieldNames.add("a1");
        fieldNames.add("b1");
        fieldNames.add("deviceCount");
        // Wrapped as unmodifiable, so a caller of getFieldNames that tries to add or remove an
        // entry gets an UnsupportedOperationException instead of changing the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. The ColumnInfo passed in must be a DeviceSettingColumnInfo, or the cast
     * throws ClassCastException. The new ProxyState is tied to this instance and the DeviceSetting
     * class. Because the accessors read its realm and its row, both must be set before any getter
     * or setter runs.
     */
    DeviceSettingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DeviceSettingColumnInfo) columnInfo;
        this.proxyState = new ProxyState<DeviceSetting>(DeviceSetting.class, this);
    }

    /**
     * Reads uid as a long from the row and narrows it to int. A value written through realmSet$uid
     * always reads back unchanged, but a stored long outside the int range keeps only its low 32
     * bits. For example, 4294967297 reads back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$uid() {

        // checkIfValid runs before the row is touched, so a call made on a closed or otherwise
        // unusable Realm fails at this check and does not reach the row.
        this.proxyState.getRealm$realm().checkIfValid();

        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.uidIndex);

    }

    /**
     * Widens the int to a long for the INTEGER column, keeping the sign, so -5 is stored as -5L.
     * The column is created non-nullable, so there is no null branch here.
     */
    @Override
    public void realmSet$uid(int value) {

        this.proxyState.getRealm$realm().checkIfValid();

        this.proxyState.getRow$realm().setLong(this.columnInfo.uidIndex, (long) value);

    }

    /**
     * Returns the stored string or null. The name column is nullable, so null means the row holds
     * no value; toString prints that case as the text "null".
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);

    }

    /**
     * A null value is sent to setNull, and the early return keeps it from reaching setString. Any
     * non-null string, including an empty one, is stored exactly as given.
     */
    @Override
    public void realmSet$name(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, value);

    }

    /**
     * Reads column ba through the index cached in columnInfo. Because that index was resolved by
     * name, a table whose columns sit in a different order still yields the right column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$ba() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.baIndex);

    }

    /**
     * Passing null clears ba, so a later realmGet$ba returns null and not an empty string. The two
     * branches are exclusive because the null branch returns early.
     */
    @Override
    public void realmSet$ba(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.baIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.baIndex, value);

    }

    /**
     * The Realm check comes first on every call, so a proxy kept after its Realm was closed fails
     * at the check and never reaches the row for bb.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bb() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.bbIndex);

    }

    /**
     * Writes go straight to the row. Realm accepts row writes only inside a write transaction, and
     * this setter opens none, so the caller must already be inside one.
     */
    @Override
    public void realmSet$bb(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.bbIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.bbIndex, value);

    }

    /**
     * May return null for bc. Callers that compare or concatenate the result must handle that
     * case, as toString does with its explicit null check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bc() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.bcIndex);

    }

    /**
     * The null test must come before setString, because null is routed to setNull and then
     * returns. Without the return, control would fall through to setString with a null value for
     * bc.
     */
    @Override
    public void realmSet$bc(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.bcIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.bcIndex, value);

    }

    /**
     * bdIndex comes from DeviceSettingColumnInfo, resolved once when the schema was validated, so
     * this getter does no name lookup of its own.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bd() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.bdIndex);

    }

    /**
     * Accepts any string for bd. No length, format or trimming check is applied before the value
     * is stored.
     */
    @Override
    public void realmSet$bd(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.bdIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.bdIndex, value);

    }

    /**
     * Reads through the row held by proxyState, so two proxies on the same row see each other's
     * writes to be.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$be() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.beIndex);

    }

    /**
     * Both JSON importers pass null to this setter when the input holds a JSON null for be, which
     * clears the column instead of raising an error.
     */
    @Override
    public void realmSet$be(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.beIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.beIndex, value);

    }

    /**
     * validateTable requires bf to be a nullable STRING column, and that is why this getter can
     * yield null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bf() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.bfIndex);

    }

    /**
     * Setting bf to null and then to "x" leaves "x" stored: each call replaces the previous value,
     * whether that value was null or a string.
     */
    @Override
    public void realmSet$bf(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.bfIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.bfIndex, value);

    }

    /**
     * c0 is read as a string. validateTable rejects any table where the c0 column has another
     * type, so getString here matches the column's type.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$c0() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.c0Index);

    }

    /**
     * Like the other string setters, this one branches on null before the write, so c0 never
     * reaches setString with a null argument.
     */
    @Override
    public void realmSet$c0(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.c0Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.c0Index, value);

    }

    /**
     * Returns the current value of c1 from the row at call time; the proxy itself keeps no copy of
     * the field.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$c1() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.c1Index);

    }

    /**
     * The Realm check runs even when value is null, so clearing c1 on a closed Realm fails at the
     * check just as a normal write does.
     */
    @Override
    public void realmSet$c1(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.c1Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.c1Index, value);

    }

    /**
     * c2Index must refer to a column in this proxy's table; it was resolved against the table
     * named "class_DeviceSetting" when the column info was built.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$c2() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.c2Index);

    }

    /**
     * For c2, setNull and setString target the same column index, so whichever of the two runs
     * last decides the stored value.
     */
    @Override
    public void realmSet$c2(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.c2Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.c2Index, value);

    }

    /**
     * The value of c3 is returned as stored, without conversion; an empty stored string comes back
     * as an empty string, not as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$c3() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.c3Index);

    }

    /**
     * Null clears c3. copy and createDetachedCopy move null values of c3 through this setter
     * unchanged.
     */
    @Override
    public void realmSet$c3(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.c3Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.c3Index, value);

    }

    /**
     * aa is one of the fourteen nullable string columns. Its getter differs from the others only
     * in the index it reads.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$aa() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.aaIndex);

    }

    /**
     * Writes aa on the row behind this proxy. Plain in-memory DeviceSetting objects do not pass
     * through this code.
     */
    @Override
    public void realmSet$aa(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.aaIndex);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.aaIndex, value);

    }

    /**
     * Reads column a1 by its cached index. If the table was validated with a1 at a different
     * position, the index still resolves to a1.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$a1() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.a1Index);

    }

    /**
     * JSON input {"a1": null} reaches this setter as null and clears the column; a missing a1 key
     * does not call it at all.
     */
    @Override
    public void realmSet$a1(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.a1Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.a1Index, value);

    }

    /**
     * b1 is the last string column. Like the others, it returns null when the stored value is
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$b1() {

        this.proxyState.getRealm$realm().checkIfValid();

        return this.proxyState.getRow$realm().getString(this.columnInfo.b1Index);

    }

    /**
     * Null is stored as an explicit null through setNull; any other value, including "", is
     * written with setString.
     */
    @Override
    public void realmSet$b1(String value) {

        this.proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.b1Index);
            return;
        }

        this.proxyState.getRow$realm().setString(this.columnInfo.b1Index, value);

    }

    /**
     * deviceCount is narrowed from long to int in the same way as uid. Values written through the
     * setter always round-trip, but a stored value of -4294967296 would read back as 0.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$deviceCount() {

        this.proxyState.getRealm$realm().checkIfValid();

        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.deviceCountIndex);

    }

    /**
     * deviceCount is a non-nullable INTEGER column. Both JSON importers throw
     * IllegalArgumentException on a null deviceCount before this setter is reached.
     */
    @Override
    public void realmSet$deviceCount(int value) {

        this.proxyState.getRealm$realm().checkIfValid();

        this.proxyState.getRow$realm().setLong(this.columnInfo.deviceCountIndex, (long) value);

    }

    /**
     * Creates the table and its sixteen columns only when "class_DeviceSetting" is absent. When
     * the table is present, it returns it untouched and leaves schema checks to validateTable. The
     * column types and nullable flags set here must match what validateTable demands: non-null
     * INTEGER for uid and deviceCount, and nullable STRING for the other fourteen.
     */
    public static Table initTable(ImplicitTransaction transaction) {

        Table table;
        // hasTable is checked first, so an existing table is never given a second set of columns.
        if (!transaction.hasTable("class_DeviceSetting")) {

            table = transaction.getTable("class_DeviceSetting");

            // The third argument is the nullable flag. false here pairs with validateTable's
            // rejection of a nullable uid column.
            table.addColumn(RealmFieldType.INTEGER, "uid", false);

            // The string columns from name through b1 are all created nullable, matching their
            // setters, which write null through setNull.
            table.addColumn(RealmFieldType.STRING, "name", true);

            table.addColumn(RealmFieldType.STRING, "ba", true);

            table.addColumn(RealmFieldType.STRING, "bb", true);

            table.addColumn(RealmFieldType.STRING, "bc", true);

            table.addColumn(RealmFieldType.STRING, "bd", true);

            table.addColumn(RealmFieldType.STRING, "be", true);

            table.addColumn(RealmFieldType.STRING, "bf", true);

            table.addColumn(RealmFieldType.STRING, "c0", true);

            table.addColumn(RealmFieldType.STRING, "c1", true);

            table.addColumn(RealmFieldType.STRING, "c2", true);

            table.addColumn(RealmFieldType.STRING, "c3", true);

            table.addColumn(RealmFieldType.STRING, "aa", true);

            table.addColumn(RealmFieldType.STRING, "a1", true);

            table.addColumn(RealmFieldType.STRING, "b1", true);

            // deviceCount is the second non-nullable integer column and the sixteenth column
            // overall, which is the exact count validateTable requires.
            table.addColumn(RealmFieldType.INTEGER, "deviceCount", false);

            table.setPrimaryKey("");

        } else {

            // An existing table is returned as found. Its columns are not compared with the list
            // above in this branch.
            table = transaction.getTable("class_DeviceSetting");

        }
        return table;
    }

    /**
     * Checks an existing table against the model. On the first mismatch it throws
     * RealmMigrationNeededException carrying the Realm path: missing table, wrong column count,
     * missing column, wrong type, or wrong nullability. Checks run in field order, so when several
     * fields are wrong only the first is reported. On success it returns the column info that the
     * proxy constructor expects.
     */
    public static DeviceSettingColumnInfo validateTable(ImplicitTransaction transaction) {

        // A missing table is reported before any other check, because every later step needs the
        // table.
        if (!transaction.hasTable("class_DeviceSetting")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "The DeviceSetting class is missing from the schema for this Realm.");

        }
        Table table = transaction.getTable("class_DeviceSetting");

        // Exactly sixteen columns are required. A table with an extra column fails here just as
        // one with a missing column does; for example, 17 columns gives "expected 16 but was 17".
        if (table.getColumnCount() != 16) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());

        }

        // Maps each column name to its type, so the checks below find fields by name regardless of
        // their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The loop bound of 16 relies on the count check above, which guarantees exactly that many
        // columns at this point.
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));

        }

        // The column info is built before the per-field checks, because its indices are used below
        // to ask the table whether each column is nullable.
        final DeviceSettingColumnInfo columnInfo = new DeviceSettingColumnInfo(transaction.getPath(), table);

        // Presence is tested before type. Without this check, a missing uid would yield null from
        // get, which never equals INTEGER, and would be reported as a wrong type.
        if (!columnTypes.containsKey("uid")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }
        // uid must be INTEGER to match the int field and the getLong call in realmGet$uid.
        if (columnTypes.get("uid") != RealmFieldType.INTEGER) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'uid' in existing Realm file.");

        }
        // A primitive int field cannot hold null, so a nullable uid column is rejected here.
        if (table.isColumnNullable(columnInfo.uidIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' does support null values in the existing Realm file. Use corresponding boxed type for field 'uid' or migrate using RealmObjectSchema.setNullable().");

        }

        // String fields pass through three steps in order: the column exists, has type STRING, and
        // allows null. A string column that does not allow null fails the third step.
        if (!columnTypes.containsKey("name")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("name") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");

        }
        // Nullability is checked last for name, using the index from columnInfo and not the
        // name-keyed type map.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");

        }

        // ba follows the same three steps as name. A failure at any step stops validation before
        // the later fields are checked.
        if (!columnTypes.containsKey("ba")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ba' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("ba") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ba' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.baIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ba' is required. Either set @Required to field 'ba' or migrate using RealmObjectSchema.setNullable().");

        }

        // bb is checked only after every field before it has passed, so an error naming bb also
        // means uid through ba matched.
        if (!columnTypes.containsKey("bb")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bb' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("bb") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bb' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.bbIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bb' is required. Either set @Required to field 'bb' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("bc")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("bc") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bc' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.bcIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bc' is required. Either set @Required to field 'bc' or migrate using RealmObjectSchema.setNullable().");

        }

        // For bd, a column of another type, such as INTEGER, fails the second step even though the
        // column name is present.
        if (!columnTypes.containsKey("bd")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("bd") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bd' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.bdIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bd' is required. Either set @Required to field 'bd' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("be")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'be' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("be") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'be' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.beIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'be' is required. Either set @Required to field 'be' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("bf")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bf' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("bf") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bf' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.bfIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bf' is required. Either set @Required to field 'bf' or migrate using RealmObjectSchema.setNullable().");

        }

        // The c0 to c3 group is validated in name order, matching the order in FIELD_NAMES.
        if (!columnTypes.containsKey("c0")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'c0' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("c0") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'c0' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.c0Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'c0' is required. Either set @Required to field 'c0' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("c1")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'c1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("c1") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'c1' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.c1Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'c1' is required. Either set @Required to field 'c1' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("c2")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'c2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("c2") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'c2' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.c2Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'c2' is required. Either set @Required to field 'c2' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("c3")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'c3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("c3") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'c3' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.c3Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'c3' is required. Either set @Required to field 'c3' or migrate using RealmObjectSchema.setNullable().");

        }

        // aa must also be a nullable STRING column, in line with the nullable flag that initTable
        // sets when it creates the column.
        if (!columnTypes.containsKey("aa")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'aa' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("aa") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'aa' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.aaIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'aa' is required. Either set @Required to field 'aa' or migrate using RealmObjectSchema.setNullable().");

        }

        if (!columnTypes.containsKey("a1")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'a1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("a1") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'a1' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.a1Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'a1' is required. Either set @Required to field 'a1' or migrate using RealmObjectSchema.setNullable().");

        }

        // b1 is the last string field checked; after it, only deviceCount remains.
        if (!columnTypes.containsKey("b1")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'b1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("b1") != RealmFieldType.STRING) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'b1' in existing Realm file.");

        }
        if (!table.isColumnNullable(columnInfo.b1Index)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'b1' is required. Either set @Required to field 'b1' or migrate using RealmObjectSchema.setNullable().");

        }

        // deviceCount is checked in the same way as uid: it must be present, of type INTEGER, and
        // not nullable.
        if (!columnTypes.containsKey("deviceCount")) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'deviceCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");

        }

        if (columnTypes.get("deviceCount") != RealmFieldType.INTEGER) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'deviceCount' in existing Realm file.");

        }
        // A nullable deviceCount column is rejected because the model field is a primitive int.
        if (table.isColumnNullable(columnInfo.deviceCountIndex)) {

            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'deviceCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'deviceCount' or migrate using RealmObjectSchema.setNullable().");

        }

        // Reached only when all sixteen fields have passed. The returned info is the one built
        // before the checks began.
        return columnInfo;

    }

    /**
     * The same literal is used by initTable and validateTable, so a change to the table name must
     * be made in all three places.
     */
    public static String getTableName() {
        return "class_DeviceSetting";

    }

    /**
     * Returns the shared unmodifiable list and not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {

        return FIELD_NAMES;

    }

    /**
     * Creates a new managed object first, then copies onto it each of the sixteen keys that json
     * contains. Absent keys are left as the new row holds them, and keys other than the sixteen
     * are never queried. Values are read with getInt for the two integer fields and getString for
     * the rest.
     */
    @SuppressWarnings("cast")
    public static DeviceSetting createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {

        // createObject adds the row before any key is read, so the object exists in the table even
        // when json turns out to have no known keys.
        DeviceSetting obj = realm.createObject(DeviceSetting.class);

        // has and isNull are separate checks. A uid key that is present but holds JSON null is
        // rejected, while a missing key is simply skipped.
        if (json.has("uid")) {

            if (json.isNull("uid")) {

                // uid maps to a primitive int column, so a JSON null cannot be stored and the
                // import stops here with IllegalArgumentException.
                throw new IllegalArgumentException("Trying to set non-nullable field uid to null.");

            }

            ((DeviceSettingRealmProxyInterface) obj).realmSet$uid((int) json.getInt("uid"));

        }

        // For string keys, a JSON null clears the column instead of failing; for example, {"name":
        // null} leaves name null.
        if (json.has("name")) {

            if (json.isNull("name")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$name(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));

            }

        }

        // ba follows the string rule: a null clears it, any other value goes through getString,
        // and a missing key leaves it untouched.
        if (json.has("ba")) {

            if (json.isNull("ba")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$ba(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$ba((String) json.getString("ba"));

            }

        }

        if (json.has("bb")) {

            if (json.isNull("bb")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bb(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bb((String) json.getString("bb"));

            }

        }

        if (json.has("bc")) {

            if (json.isNull("bc")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bc(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bc((String) json.getString("bc"));

            }

        }

        if (json.has("bd")) {

            if (json.isNull("bd")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bd(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bd((String) json.getString("bd"));

            }

        }

        // be is handled like the other strings; the key must match exactly, so "BE" is ignored.
        if (json.has("be")) {

            if (json.isNull("be")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$be(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$be((String) json.getString("be"));

            }

        }

        if (json.has("bf")) {

            if (json.isNull("bf")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bf(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$bf((String) json.getString("bf"));

            }

        }

        if (json.has("c0")) {

            if (json.isNull("c0")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c0(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c0((String) json.getString("c0"));

            }

        }

        if (json.has("c1")) {

            if (json.isNull("c1")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c1(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c1((String) json.getString("c1"));

            }

        }

        if (json.has("c2")) {

            if (json.isNull("c2")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c2(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c2((String) json.getString("c2"));

            }

        }

        if (json.has("c3")) {

            if (json.isNull("c3")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c3(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$c3((String) json.getString("c3"));

            }

        }

        // aa, a1 and b1 follow the same null-clears rule as the other string keys.
        if (json.has("aa")) {

            if (json.isNull("aa")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$aa(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$aa((String) json.getString("aa"));

            }

        }

        if (json.has("a1")) {

            if (json.isNull("a1")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$a1(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$a1((String) json.getString("a1"));

            }

        }

        if (json.has("b1")) {

            if (json.isNull("b1")) {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$b1(null);

            } else {

                ((DeviceSettingRealmProxyInterface) obj).realmSet$b1((String) json.getString("b1"));

            }

        }

        // deviceCount is the second integer key. Like uid, it rejects JSON null with
        // IllegalArgumentException.
        if (json.has("deviceCount")) {

            if (json.isNull("deviceCount")) {

                throw new IllegalArgumentException("Trying to set non-nullable field deviceCount to null.");

            }

            ((DeviceSettingRealmProxyInterface) obj).realmSet$deviceCount((int) json.getInt("deviceCount"));

        }

        // Returns the managed object created at the start, now carrying every value found in json.
        return obj;

    }

    /**
     * Reads one JSON object from reader key by key, applying known keys as they arrive and
     * skipping any other key. The reader must be positioned at the start of an object; beginObject
     * and endObject bracket the loop, so the reader ends just past the closing brace. If a key
     * repeats, the later value overwrites the earlier one.
     */
    @SuppressWarnings("cast")
    public static DeviceSetting createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {

        // As with the JSONObject variant, the row is created before the stream is read, so keys
        // absent from the stream leave their columns as the new row holds them.
        DeviceSetting obj = realm.createObject(DeviceSetting.class);

        reader.beginObject();
        // Loops until the object has no more names. Each iteration consumes exactly one name and
        // one value, which keeps the reader aligned.
        while (reader.hasNext()) {

            String name = reader.nextName();

            if (name.equals("uid")) {
                // peek looks at the next token without consuming it, so the null case and the
                // value case can be told apart before either is read.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader is not left
                    // positioned on the offending value.
                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field uid to null.");

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$uid((int) reader.nextInt());

                }
            } else if (name.equals("name")) {
                // For a string key, skipValue consumes the null token and the column is then
                // cleared; otherwise nextString reads the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$name(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$name((String) reader.nextString());

                }
            } else if (name.equals("ba")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$ba(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$ba((String) reader.nextString());

                }
            } else if (name.equals("bb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bb(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bb((String) reader.nextString());

                }
            } else if (name.equals("bc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bc(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bc((String) reader.nextString());

                }
            } else if (name.equals("bd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bd(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bd((String) reader.nextString());

                }
            } else if (name.equals("be")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$be(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$be((String) reader.nextString());

                }
            } else if (name.equals("bf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bf(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$bf((String) reader.nextString());

                }
            } else if (name.equals("c0")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c0(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c0((String) reader.nextString());

                }
            } else if (name.equals("c1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c1(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c1((String) reader.nextString());

                }
            } else if (name.equals("c2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c2(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c2((String) reader.nextString());

                }
            } else if (name.equals("c3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c3(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$c3((String) reader.nextString());

                }
            } else if (name.equals("aa")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$aa(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$aa((String) reader.nextString());

                }
            } else if (name.equals("a1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$a1(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$a1((String) reader.nextString());

                }
            } else if (name.equals("b1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceSettingRealmProxyInterface) obj).realmSet$b1(null);

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$b1((String) reader.nextString());

                }
            } else if (name.equals("deviceCount")) {
                // deviceCount rejects null in the same way as uid; a non-null value is read with
                // nextInt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field deviceCount to null.");

                } else {

                    ((DeviceSettingRealmProxyInterface) obj).realmSet$deviceCount((int) reader.nextInt());

                }
            } else {
                // Unknown keys are consumed with skipValue, including nested objects or arrays, so
                // the loop resumes at the next name. For example, {"x": {"y": 1}, "uid": 3} still
                // sets uid to 3.
                reader.skipValue();

            }

        }
        // Consumes the closing brace; without it, the reader would remain inside the object for
        // the caller.
        reader.endObject();

        return obj;

    }

    /**
     * Returns a managed DeviceSetting in realm for object. A proxy from a Realm on another thread
     * is refused. A proxy already in a Realm with the same path is returned as is. Otherwise the
     * cache is consulted, and on a miss copy creates a new row.
     */
    public static DeviceSetting copyOrUpdate(Realm realm, DeviceSetting object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {

        // The thread check comes before the path check, so an object from the same file but
        // another thread is rejected rather than returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {

            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");

        }

        // A matching path is treated as the same Realm, so the object is returned unchanged and no
        // row is added.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {

            return object;

        }

        // The cache is keyed by the source object; a hit returns the proxy already made for it
        // during this call.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {

            return (DeviceSetting) cachedRealmObject;

        } else {

            return copy(realm, object, update, cache);

        }
    }

    /**
     * Creates a new row and copies the sixteen fields from newObject through the proxy interface
     * getters and setters. On a cache hit, the earlier copy is returned and no row is added.
     */
    public static DeviceSetting copy(Realm realm, DeviceSetting newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {

        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {

            return (DeviceSetting) cachedRealmObject;

        } else {

            // Requires an open write transaction on realm, because createObject adds a row.
            DeviceSetting realmObject = realm.createObject(DeviceSetting.class);

            // The cache entry is made before the fields are copied, so any later request for the
            // same source with this cache maps to this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$uid(((DeviceSettingRealmProxyInterface) newObject).realmGet$uid());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$name(((DeviceSettingRealmProxyInterface) newObject).realmGet$name());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$ba(((DeviceSettingRealmProxyInterface) newObject).realmGet$ba());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$bb(((DeviceSettingRealmProxyInterface) newObject).realmGet$bb());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$bc(((DeviceSettingRealmProxyInterface) newObject).realmGet$bc());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$bd(((DeviceSettingRealmProxyInterface) newObject).realmGet$bd());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$be(((DeviceSettingRealmProxyInterface) newObject).realmGet$be());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$bf(((DeviceSettingRealmProxyInterface) newObject).realmGet$bf());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$c0(((DeviceSettingRealmProxyInterface) newObject).realmGet$c0());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$c1(((DeviceSettingRealmProxyInterface) newObject).realmGet$c1());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$c2(((DeviceSettingRealmProxyInterface) newObject).realmGet$c2());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$c3(((DeviceSettingRealmProxyInterface) newObject).realmGet$c3());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$aa(((DeviceSettingRealmProxyInterface) newObject).realmGet$aa());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$a1(((DeviceSettingRealmProxyInterface) newObject).realmGet$a1());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$b1(((DeviceSettingRealmProxyInterface) newObject).realmGet$b1());

            ((DeviceSettingRealmProxyInterface) realmObject).realmSet$deviceCount(((DeviceSettingRealmProxyInterface) newObject).realmGet$deviceCount());

            // The returned object is the managed copy and not newObject, so later changes to
            // newObject do not reach the row.
            return realmObject;

        }
    }

    /**
     * Writes object directly into the table through native calls and returns the new row index. It
     * does not consult cache before adding, so each call adds a row; afterwards the object is
     * recorded in cache with that index. String fields that are null are skipped, so those columns
     * keep whatever the newly added row holds.
     */
    public static long insert(Realm realm, DeviceSetting object, Map<RealmModel, Long> cache) {

        Table table = realm.getTable(DeviceSetting.class);
        // The pointer is fetched once and reused for every native call below.
        long tableNativePtr = table.getNativeTablePointer();
        // The column indices come from the schema of the open realm, so they match the table just
        // fetched.
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.schema.getColumnInfo(DeviceSetting.class);
        // Adds one empty row; the returned index addresses that row in every set call that
        // follows.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // Records the row index for object in cache, so a caller passing this cache to the bulk
        // insert later does not add a second row for the same object.
        cache.put(object, rowIndex);

        // uid is widened from int to long for the native call; for example, 7 is stored as 7L.
        Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid());

        // Each string is fetched once into a local variable, and the native setter is called only
        // when the value is non-null.
        String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name);

        }
        String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
        if (realmGet$ba != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba);

        }
        String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
        if (realmGet$bb != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb);

        }
        String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
        if (realmGet$bc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc);

        }
        String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
        if (realmGet$bd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd);

        }
        String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
        if (realmGet$be != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be);

        }
        String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
        if (realmGet$bf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf);

        }
        String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
        if (realmGet$c0 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0);

        }
        String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
        if (realmGet$c1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1);

        }
        String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
        if (realmGet$c2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2);

        }
        String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
        if (realmGet$c3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3);

        }
        String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
        if (realmGet$aa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa);

        }
        String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
        if (realmGet$a1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1);

        }
        String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
        if (realmGet$b1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1);

        }

        // deviceCount is always written, because it is a primitive and cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount());

        // Returns the row index, which is the same value stored in cache for object.
        return rowIndex;

    }

    /**
     * Adds one row per distinct object from the iterator, writing the fields as the single insert
     * does. Objects already in cache are skipped, so duplicates produce one row: for [a, b, a] two
     * rows are added, and a keeps its first index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {

        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativeTablePointer();
        // The table, pointer and column info are fetched once, before the loop, and shared by
        // every object written.
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.schema.getColumnInfo(DeviceSetting.class);
        DeviceSetting object = null;
        while (objects.hasNext()) {
            // Each element is cast to DeviceSetting; an element of another model type throws
            // ClassCastException here.
            object = (DeviceSetting) objects.next();
            // Objects already inserted, in this call or an earlier one sharing the cache, are
            // skipped without writing.
            if (!cache.containsKey(object)) {

                // The row is added only for uncached objects, and its index is recorded at once so
                // a later duplicate in the iterator is caught.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);

                Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid());

                String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name);

                }
                String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
                if (realmGet$ba != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba);

                }
                String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
                if (realmGet$bb != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb);

                }
                String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
                if (realmGet$bc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc);

                }
                String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
                if (realmGet$bd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd);

                }
                String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
                if (realmGet$be != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be);

                }
                String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
                if (realmGet$bf != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf);

                }
                String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
                if (realmGet$c0 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0);

                }
                String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
                if (realmGet$c1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1);

                }
                String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
                if (realmGet$c2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2);

                }
                String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
                if (realmGet$c3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3);

                }
                String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
                if (realmGet$aa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa);

                }
                String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
                if (realmGet$a1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1);

                }
                String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
                if (realmGet$b1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1);

                }

                Table.nativeSetLong(tableNativePtr, columnInfo.deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount());

            }
        }
    }

    /**
     * Adds a new row for object and writes all sixteen fields, like insert. The difference is that
     * null strings are written with nativeSetNull instead of being skipped, so every column of the
     * new row is set explicitly. Returns the new row index and records it in cache.
     */
    public static long insertOrUpdate(Realm realm, DeviceSetting object, Map<RealmModel, Long> cache) {

        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativeTablePointer();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.schema.getColumnInfo(DeviceSetting.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // The cache entry maps object to the row just added, the same bookkeeping as in insert.
        cache.put(object, rowIndex);

        Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid());

        String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name);

        } else {
            // A null value is written explicitly, so the column ends up null whatever the newly
            // added row held before.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex);

        }
        String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
        if (realmGet$ba != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.baIndex, rowIndex);

        }
        String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
        if (realmGet$bb != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bbIndex, rowIndex);

        }
        String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
        if (realmGet$bc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bcIndex, rowIndex);

        }
        String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
        if (realmGet$bd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bdIndex, rowIndex);

        }
        String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
        if (realmGet$be != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beIndex, rowIndex);

        }
        String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
        if (realmGet$bf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bfIndex, rowIndex);

        }
        String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
        if (realmGet$c0 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c0Index, rowIndex);

        }
        String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
        if (realmGet$c1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c1Index, rowIndex);

        }
        String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
        if (realmGet$c2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c2Index, rowIndex);

        }
        String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
        if (realmGet$c3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c3Index, rowIndex);

        }
        String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
        if (realmGet$aa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aaIndex, rowIndex);

        }
        String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
        if (realmGet$a1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.a1Index, rowIndex);

        }
        String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
        if (realmGet$b1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1);

        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b1Index, rowIndex);

        }

        // deviceCount, as a primitive, is written unconditionally, with no null branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount());

        return rowIndex;

    }

    /**
     * Like the bulk insert, skips objects already in cache and adds one row for each of the
     * others, but writes null strings explicitly, as the single insertOrUpdate does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {

        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativeTablePointer();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.schema.getColumnInfo(DeviceSetting.class);
        DeviceSetting object = null;
        while (objects.hasNext()) {
            object = (DeviceSetting) objects.next();
            // The cache check keeps duplicates in the iterator, or objects handled earlier with
            // the same cache, from adding extra rows.
            if (!cache.containsKey(object)) {

                // One row is added per uncached object, and its index is recorded before the
                // fields are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);

                Table.nativeSetLong(tableNativePtr, columnInfo.uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid());

                String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex);

                }
                String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
                if (realmGet$ba != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.baIndex, rowIndex);

                }
                String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
                if (realmGet$bb != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bbIndex, rowIndex);

                }
                String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
                if (realmGet$bc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bcIndex, rowIndex);

                }
                String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
                if (realmGet$bd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bdIndex, rowIndex);

                }
                String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
                if (realmGet$be != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beIndex, rowIndex);

                }
                String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
                if (realmGet$bf != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bfIndex, rowIndex);

                }
                String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
                if (realmGet$c0 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c0Index, rowIndex);

                }
                String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
                if (realmGet$c1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c1Index, rowIndex);

                }
                String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
                if (realmGet$c2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c2Index, rowIndex);

                }
                String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
                if (realmGet$c3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c3Index, rowIndex);

                }
                String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
                if (realmGet$aa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aaIndex, rowIndex);

                }
                String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
                if (realmGet$a1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.a1Index, rowIndex);

                }
                String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
                if (realmGet$b1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1);

                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.b1Index, rowIndex);

                }

                Table.nativeSetLong(tableNativePtr, columnInfo.deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount());

            }
        }
    }

    /**
     * Builds a plain DeviceSetting holding the current values of a managed one, for use apart from
     * the Realm. Beyond maxDepth, or for a null input, it returns null. A cached copy first
     * reached at minDepth 2 is returned as is when reached again at depth 2 or deeper; reached at
     * depth 1, it is refilled and minDepth becomes 1.
     */
    public static DeviceSetting createDetachedCopy(DeviceSetting realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, currentDepth 3 with maxDepth 2 returns null before the cache is touched.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;

        }
        DeviceSetting unmanagedObject;

        // The cache is keyed by the managed object, so a second request for the same object
        // reaches its existing copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse the cached object, or refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DeviceSetting) cachedObject.object;

            }
            unmanagedObject = (DeviceSetting) cachedObject.object;
            // Lowering minDepth records the shallower visit, so later visits at this depth or
            // deeper reuse the refilled object.
            cachedObject.minDepth = currentDepth;
        } else {
            // A new plain object is created and cached with the current depth before its fields
            // are filled, so a repeated request during filling finds the same copy.
            unmanagedObject = new DeviceSetting();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$uid(((DeviceSettingRealmProxyInterface) realmObject).realmGet$uid());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$name(((DeviceSettingRealmProxyInterface) realmObject).realmGet$name());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$ba(((DeviceSettingRealmProxyInterface) realmObject).realmGet$ba());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$bb(((DeviceSettingRealmProxyInterface) realmObject).realmGet$bb());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$bc(((DeviceSettingRealmProxyInterface) realmObject).realmGet$bc());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$bd(((DeviceSettingRealmProxyInterface) realmObject).realmGet$bd());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$be(((DeviceSettingRealmProxyInterface) realmObject).realmGet$be());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$bf(((DeviceSettingRealmProxyInterface) realmObject).realmGet$bf());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$c0(((DeviceSettingRealmProxyInterface) realmObject).realmGet$c0());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$c1(((DeviceSettingRealmProxyInterface) realmObject).realmGet$c1());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$c2(((DeviceSettingRealmProxyInterface) realmObject).realmGet$c2());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$c3(((DeviceSettingRealmProxyInterface) realmObject).realmGet$c3());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$aa(((DeviceSettingRealmProxyInterface) realmObject).realmGet$aa());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$a1(((DeviceSettingRealmProxyInterface) realmObject).realmGet$a1());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$b1(((DeviceSettingRealmProxyInterface) realmObject).realmGet$b1());

        ((DeviceSettingRealmProxyInterface) unmanagedObject).realmSet$deviceCount(((DeviceSettingRealmProxyInterface) realmObject).realmGet$deviceCount());

        // The copy holds values and no row, so later changes to the managed object do not reach
        // it.
        return unmanagedObject;

    }

    /**
     * Produces text of the form DeviceSetting = [{uid:7},{name:null},...,{deviceCount:2}], listing
     * fields in FIELD_NAMES order.
     */
    @Override
    public String toString() {

        // Validity is checked first, so no getter is called when the object is not valid; that
        // case returns the fixed text "Invalid object".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";

        }
        StringBuilder stringBuilder = new StringBuilder("DeviceSetting = [");
        stringBuilder.append("{uid");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{name");
        stringBuilder.append(":");
        // A null string is shown as the text "null"; the getter is called twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{ba");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$ba() != null ? realmGet$ba() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{bb");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$bb() != null ? realmGet$bb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{bc");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$bc() != null ? realmGet$bc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{bd");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$bd() != null ? realmGet$bd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{be");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$be() != null ? realmGet$be() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{bf");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$bf() != null ? realmGet$bf() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{c0");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$c0() != null ? realmGet$c0() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{c1");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$c1() != null ? realmGet$c1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{c2");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$c2() != null ? realmGet$c2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{c3");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$c3() != null ? realmGet$c3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{aa");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$aa() != null ? realmGet$aa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{a1");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$a1() != null ? realmGet$a1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{b1");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$b1() != null ? realmGet$b1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{deviceCount");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$deviceCount());
        stringBuilder.append("}");
        // deviceCount is not followed by a comma, so the list closes directly with "]".
        stringBuilder.append("]");
        return stringBuilder.toString();

    }

    /**
     * Exposes the shared state that copyOrUpdate reads to compare the object's thread and path
     * with those of the target Realm.
     */
    @Override
    public ProxyState realmGet$proxyState() {

        return this.proxyState;

    }

    /**
     * Combines the Realm path, table name and row index with the usual multiply-by-31 fold
     * starting at 17, so it agrees with equals, which compares the same three parts. A null path
     * or table name contributes 0.
     */
    @Override
    public int hashCode() {

        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half: index 5
        // gives 5, while 4294967299 (high 1, low 3) gives 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;

    }

    /**
     * Two proxies are equal when they share the Realm path, the table name and the row index, so
     * two proxies for the same row compare equal even though they are different instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;

        }
        // getClass is compared exactly, so a plain DeviceSetting with identical values is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSettingRealmProxy other = (DeviceSettingRealmProxy) o;

        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = other.proxyState.getRealm$realm().getPath();
        // Compares paths in a null-aware way: two null paths match, and a null path never matches
        // a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = other.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (this.proxyState.getRow$realm().getIndex() != other.proxyState.getRow$realm().getIndex()) return false;

        return true;

    }

}
