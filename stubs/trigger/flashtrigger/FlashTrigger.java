/*
 * Stand-in for the flash trigger, a Bluetooth LE device, built on Robolectric's Bluetooth shadows.
 * It has a name and an address, can be offered as a bonded device and as an LE scan result,
 * reports the app's connection, offers service FFF0 with FFF1 (the app writes frames to it) and
 * FFF4 (it notifies the app), records every frame written to FFF1 in order as hex, and reports its
 * status as a B1 frame once the app has discovered its services. It grants an MTU request only
 * while the link is up.
 */
package flashtrigger;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FlashTrigger implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public static final UUID SERVICE = uuid("FFF0");
    public static final UUID WRITE = uuid("FFF1");
    public static final UUID NOTIFY = uuid("FFF4");

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final int model;
    private int ms;
    private int bc;
    private int mtu = 23;
    private final List<String> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * model is the B1 frame's D4: 1 TR-Q6C, 2 TR-Q6N, 3 TR-Q6S.
     */
    public FlashTrigger(String name, String address, int model) {
        this.model = model;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * ms is the status's two low bits of D2, bc its bit 3 (0: TTL steps of 1/3, 1: steps of 1/2).
     */
    public void setSettings(int ms, int bc) {
        this.ms = ms;
        this.bc = bc;
    }

    public void offerBonded() {
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /**
     * Answers every LE scan that is running.
     */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    public String status() {
        int d2 = (bc << 3) | ms;
        return String.format(Locale.US, "B100%02X00%02X0000000000", d2, model);
    }

    /**
     * The frames the app wrote to FFF1, oldest first, as upper-case hex.
     */
    public List<String> written() {
        return written;
    }

    /**
     * The MTU agreed with the app: 23, the default, until a request is granted.
     */
    public int mtu() {
        return mtu;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /**
     * Drops the link, as when the trigger is switched off.
     */
    public void switchOff() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /**
     * Sends a frame to the app as an FFF4 notification.
     */
    public void notifyApp(String frame) {
        notifyCharacteristic.setValue(hexToBytes(frame));
        app.onCharacteristicChanged(gatt, notifyCharacteristic);
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        app = shadowGatt.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.setValue(hexToBytes(status()));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(write);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
                notifyApp(status());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (WRITE.equals(characteristic.getUuid())) {
                    written.add(bytesToHex(characteristic.getValue()));
                }
                app.onCharacteristicWrite(g, characteristic, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicRead(g, characteristic, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int requested, int status) {
                if (!shadowGatt.isConnected()) {
                    app.onMtuChanged(g, mtu, BluetoothGatt.GATT_FAILURE);
                    return;
                }
                mtu = requested;
                app.onMtuChanged(g, mtu, status);
            }
        });
        // A real link comes up a moment after connectGatt returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(device.getAddress());
            }
        });
    }

    private static UUID uuid(String shortCode) {
        return UUID.fromString("0000" + shortCode + "-0000-1000-8000-00805F9B34FB");
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
