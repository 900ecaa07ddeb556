/*
 * Holds a single Bluetooth LE GATT connection that the whole app shares, and sets up the Realm
 * database and display language at startup. Other code sets connectedDevice and calls connect().
 * That closes any earlier client and opens a new one whose callback keeps isConnect up to date,
 * requests a larger MTU, and, once service discovery succeeds, stores the write and read
 * characteristics of the FFF0 service. Each overridden callback except onMtuChanged is passed on
 * to the one registered CallBack. onCreate installs crash handling, opens Realm at schema version
 * 5 with a step-by-step migration, seeds the Setting table and applies the saved or system-derived
 * language.
 */
package com.brilarix.jinbei.application;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brilarix.jinbei.pojo.Setting;
import com.brilarix.jinbei.shell.SPUtils;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.CallBack;
import com.brilarix.jinbei.util.CrashUtil;
import com.brilarix.jinbei.util.Utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.Locale;
import java.util.UUID;

public class MainApplication extends Application {

    /**
     * Default Realm instance opened in onCreate on the main thread; initSetting queries and writes
     * through it.
     */
    private Realm realm;

    /**
     * Stored and returned only through its accessors; nothing else in this class reads it.
     */
    private int ch_uid;
    private String gr_name;

    /**
     * Set true on STATE_CONNECTED and false on STATE_DISCONNECTED or by disconnect(). The GATT
     * callback writes it on a Bluetooth binder thread.
     */
    private boolean isConnect = false;
    /**
     * Filled by onServicesDiscovered. Nothing here clears it, so it keeps its last value across
     * disconnects and reconnects.
     */
    private BluetoothGattCharacteristic writeChar;
    private BluetoothGattCharacteristic readChar;
    private BluetoothGatt gatt;
    /**
     * The single listener for GATT events; setting a new one replaces the old. When it is null,
     * events are only logged or handled inside this class.
     */
    private CallBack callBack;
    /**
     * Target device for connect(); connect() does nothing while this is null.
     */
    private BluetoothDevice connectedDevice;

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public int getCh_uid() {
        return ch_uid;
    }

    public void setCh_uid(int ch_uid) {
        this.ch_uid = ch_uid;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public BluetoothGattCharacteristic getWriteChar() {
        return writeChar;
    }

    public void setWriteChar(BluetoothGattCharacteristic writeChar) {
        this.writeChar = writeChar;
    }

    public BluetoothGattCharacteristic getReadChar() {
        return readChar;
    }

    public void setReadChar(BluetoothGattCharacteristic readChar) {
        this.readChar = readChar;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(BluetoothDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    /**
     * Does nothing if no device has been set; otherwise starts a fresh connection.
     */
    public void connect() {
        if (connectedDevice != null) {
            connectToDevice();
        }
    }

    public void disconnect() {
        // gatt stays null until connect() has run once.
        if (connectedDevice != null && gatt != null) {
            // isConnect is cleared at once rather than waiting for the callback; the callback
            // closes the client when STATE_DISCONNECTED arrives.
            gatt.disconnect();
            isConnect = false;
        }
    }

    private void connectToDevice() {
        // autoConnect is false, so this is a direct connection attempt. All callback methods run
        // on a Bluetooth binder thread, not the main thread. A client from an earlier call is
        // released first, whether its link is up or still being made.
        if (gatt != null) {
            gatt.close();
        }
        // The field is replaced by the new client. Inside the callback methods the parameter named
        // gatt shadows this field.
        gatt = connectedDevice.connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // The listener is told before isConnect changes, so a listener that calls
                // isConnect() here still sees the previous state.
                if (callBack != null) {
                    callBack.onConnectionStateChange(gatt, status, newState);
                }
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.e("Connection", "STATE_CONNECTED");
                        isConnect = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // A 512-byte MTU is requested once the link is up, on API 21 and
                            // above. The granted size is only logged in onMtuChanged.
                            gatt.requestMtu(512);
                        }
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        Log.e("Connection", "STATE_CONNECTING");
                        break;
                    // Closing on every disconnect, including a drop by the remote device, means
                    // this client can't be reused, so reconnecting needs another connect().
                    case BluetoothProfile.STATE_DISCONNECTED:
                        isConnect = false;
                        gatt.close();
                        Log.e("Connection", "STATE_DISCONNECTED");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        Log.e("Connection", "STATE_DISCONNECTING");
                        break;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Characteristics are stored only when discovery succeeds and the FFF0 service is
                // present, but the listener is notified either way, after they are stored, so it
                // can read them through the getters.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService service = gatt.getService(serviceUuid);
                    if (service != null) {
                        BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(characterWrite);
                        if (writeCharacteristic != null) {
                            setWriteChar(writeCharacteristic);
                            // Writes on this characteristic are sent without waiting for an
                            // acknowledgement from the device.
                            getWriteChar().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            // This only turns on local delivery of notifications; no client
                            // configuration descriptor is written in this code.
                            gatt.setCharacteristicNotification(getWriteChar(), true);
                        }
                        BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(characterRead);
                        if (readCharacteristic != null) {
                            setReadChar(readCharacteristic);
                            gatt.setCharacteristicNotification(getReadChar(), true);
                            // The value comes back asynchronously in onCharacteristicRead below.
                            gatt.readCharacteristic(getReadChar());
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onServicesDiscovered(gatt, status);
                }
            }


            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Logs the UUID and the value as hex before passing the result to the listener.
                Log.e("A来自characteristic的uuid", characteristic.getUuid().toString());
                Log.e("A接收到的数据:", AnalyticUtil.bytesToHexString(characteristic.getValue()));
                if (callBack != null) {
                    callBack.onCharacteristicRead(gatt, characteristic, status);
                }
            }


            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (callBack != null) {
                    callBack.onCharacteristicWrite(gatt, characteristic, status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Notifications from any characteristic with notifications enabled arrive here, so
                // listeners should check the UUID.
                Log.e("Achange的service的uuid", characteristic.getService().getUuid().toString() );
                Log.e("Achange的charac的uuid", characteristic.getUuid().toString());
                Log.e("Achange的数据:", AnalyticUtil.bytesToHexString(characteristic.getValue()));
                if (callBack != null) {
                    callBack.onCharacteristicChanged(gatt, characteristic);

                }

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                Log.e("descriptorRead的uuid",descriptor.getUuid().toString());
                Log.e("descriptorRead的数据:", AnalyticUtil.bytesToHexString(descriptor.getValue()));
                if (callBack != null) {
                    callBack.onDescriptorRead(gatt, descriptor, status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                Log.e("descriptorWrite的uuid",descriptor.getUuid().toString());
                Log.e("descriptorWrite的数据:", AnalyticUtil.bytesToHexString(descriptor.getValue()));
                if (callBack != null) {
                    callBack.onDescriptorWrite(gatt, descriptor, status);
                }
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                if (callBack != null) {
                    callBack.onReliableWriteCompleted(gatt, status);
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                if (callBack != null) {
                    callBack.onReadRemoteRssi(gatt, rssi, status);
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                // The granted MTU is only logged here and is not passed to the listener.
                super.onMtuChanged(gatt, mtu, status);
                Log.e("onMtuChanged","mtu:" + mtu);
            }

        });

    }


    @Override
    public void onCreate() {
        super.onCreate();

        CrashUtil.init(this);

        // Each step raises oldVersion, so steps run in sequence from the stored version. A version
        // 0 database runs all five steps; a version 3 database runs only the c0..c3 step and the
        // B1 step.
        RealmMigration migration = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                //版本变化会调用该方法
                RealmSchema schema = realm.getSchema();
                if (oldVersion == 0) {

                    // The uid field is dropped and re-added as an int, then filled by parsing each
                    // object's name; a name of "12" gives uid 12. A name that is not an integer
                    // makes Integer.valueOf throw, which aborts the migration.
                    schema.get("DeviceSetting")
                            .removeField("uid")
                            .addField("uid", int.class)
                            .transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    obj.set("uid", Integer.valueOf(obj.getString("name")));
                                }
                            });
                    oldVersion++;
                }

                if (oldVersion == 1) {
                    // StudioTag objects are keyed by their studio string.
                    schema.create("StudioTag")
                            .addField("studio", String.class)
                            .addPrimaryKey("studio")
                            .addField("freezeTag", int.class)
                            .addField("voiceTag", int.class)
                            .addField("fmdTag", int.class)
                            .addField("modeTag", String.class);
                    oldVersion++;
                }
                if (oldVersion == 2) {
                    schema.get("StudioTag")
                            .addField("ratioTag", String.class);
                    oldVersion++;
                }
                if (oldVersion == 3) {
                    schema.get("DeviceSetting")
                            .addField("c0", String.class)
                            .addField("c1", String.class)
                            .addField("c2", String.class)
                            .addField("c3", String.class);
                    oldVersion++;
                }

                if (oldVersion == 4) {
                    // Creates the B1 class with a single cmd string field.
                    schema.create("B1")
                            .addField("cmd", String.class);
                    oldVersion++;
                }


            }
        };

        // schemaVersion must equal the version reached after the last migration step; a further
        // model change needs a new if block and a higher number here.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .schemaVersion(5)
                .migration(migration)
                .build();
        Realm.setDefaultConfiguration(config);

        realm = Realm.getDefaultInstance();

        // Runs on the main thread through the realm opened just above.
        initSetting();
        Utils.init(this);
        boolean isZh;
        // A stored flag wins. On the first start Utils.isZh decides, and changeLanguage then saves
        // the result, so later starts read the stored value.
        if (!SPUtils.getInstance().contains(FLAG_IS_ZH)) {
            isZh = Utils.isZh();
        } else {
            isZh = SPUtils.getInstance().getBoolean(FLAG_IS_ZH);
        }

        changeLanguage(isZh);

    }

    /**
     * Sets the app resources to Locale.CHINA or Locale.ENGLISH and stores the choice under
     * FLAG_IS_ZH.
     */
    public void changeLanguage(boolean isZh) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (isZh) {
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
        SPUtils.getInstance().put(FLAG_IS_ZH, isZh);
    }

    /**
     * Chooses what to do from the current row count: 8 rows get the four delay and easycap entries
     * added, 0 rows get the full set of 12. Any other count, 12 included, leaves the table as it
     * is.
     */
    private void initSetting() {
        final RealmResults<Setting> results = realm.where(Setting.class).findAll();

        Log.e("size", String.valueOf(results.size()));
        // 8 existing rows plus the 4 added here give 12, the same number as a fresh table.
        if (results.size() == 8) {
            // Runs on a background thread, so this method returns before the four rows exist.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Setting chDelay = realm.createObject(Setting.class);
                    chDelay.setType("ch");
                    chDelay.setName("delay");
                    chDelay.setShow(true);

                    Setting chEasycap = realm.createObject(Setting.class);
                    chEasycap.setType("ch");
                    chEasycap.setName("easycap");
                    chEasycap.setShow(true);

                    Setting grDelay = realm.createObject(Setting.class);
                    grDelay.setType("gr");
                    grDelay.setName("delay");
                    grDelay.setShow(true);

                    Setting grEasycap = realm.createObject(Setting.class);
                    grEasycap.setType("gr");
                    grEasycap.setName("easycap");
                    grEasycap.setShow(true);

                }
            });
        }
        // Runs synchronously, so the 12 rows exist before onCreate goes on. With zero rows the
        // delete removes nothing.
        if (results.size() == 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();


                    // Six "ch" entries follow: ratio, freeze, light, voice, delay and easycap.
                    Setting chRatio = realm.createObject(Setting.class);
                    chRatio.setType("ch");
                    chRatio.setName("ratio");
                    chRatio.setShow(true);

                    Setting chFreeze = realm.createObject(Setting.class);
                    chFreeze.setType("ch");
                    chFreeze.setName("freeze");
                    chFreeze.setShow(true);

                    Setting chLight = realm.createObject(Setting.class);
                    chLight.setType("ch");
                    chLight.setName("light");
                    chLight.setShow(true);

                    Setting chVoice = realm.createObject(Setting.class);
                    chVoice.setType("ch");
                    chVoice.setName("voice");
                    chVoice.setShow(true);

                    Setting chDelay = realm.createObject(Setting.class);
                    chDelay.setType("ch");
                    chDelay.setName("delay");
                    chDelay.setShow(true);

                    Setting chEasycap = realm.createObject(Setting.class);
                    chEasycap.setType("ch");
                    chEasycap.setName("easycap");
                    chEasycap.setShow(true);



                    // Six "gr" entries follow: freeze, light, sleep, voice, delay and easycap.
                    Setting grFreeze = realm.createObject(Setting.class);
                    grFreeze.setType("gr");
                    grFreeze.setName("freeze");
                    grFreeze.setShow(true);

                    Setting grLight = realm.createObject(Setting.class);
                    grLight.setType("gr");
                    grLight.setName("light");
                    grLight.setShow(true);

                    Setting grSleep = realm.createObject(Setting.class);
                    grSleep.setType("gr");
                    grSleep.setName("sleep");
                    grSleep.setShow(true);

                    Setting grVoice = realm.createObject(Setting.class);
                    grVoice.setType("gr");
                    grVoice.setName("voice");
                    grVoice.setShow(true);

                    Setting grDelay = realm.createObject(Setting.class);
                    grDelay.setType("gr");
                    grDelay.setName("delay");
                    grDelay.setShow(true);

                    Setting grEasycap = realm.createObject(Setting.class);
                    grEasycap.setType("gr");
                    grEasycap.setName("easycap");
                    grEasycap.setShow(true);


                }
            });
        }


    }

    /**
     * Pads a 4-digit code to fill the first group; "FFF0" gives
     * 0000FFF0-0000-1000-8000-00805F9B34FB.
     */
    private static UUID uuidFromShortCode16(String shortCode) {
        return UUID.fromString("0000" + shortCode + "-" + baseBluetoothUuidPostfix);
    }

    /**
     * The caller supplies all eight hex digits of the first group.
     */
    private static UUID uuidFromShortCode32(String shortCode) {
        return UUID.fromString(shortCode + "-" + baseBluetoothUuidPostfix);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * The Bluetooth base UUID after its first group, which the UUID helpers append.
     */
    public static final String baseBluetoothUuidPostfix = "0000-1000-8000-00805F9B34FB";

    /**
     * Service looked up in onServicesDiscovered; FFF1 is stored as the write characteristic and
     * FFF4 as the read characteristic with notifications enabled.
     */
    public static final UUID serviceUuid = uuidFromShortCode16("FFF0");
    public static final UUID characterWrite = uuidFromShortCode16("FFF1");
    public static final UUID characterRead = uuidFromShortCode16("FFF4");

    /**
     * Key under which SPUtils stores the language choice read in onCreate.
     */
    public static final String FLAG_IS_ZH = "isZh";
}
