/*
 * Keeps two parallel lists, devices and deviceInfoList, where index i in both is the same device:
 * the adapter shows the labels, and a click looks up the device at the same position. scanDevice
 * fills them from bonded devices and starts an LE scan. onLeScan appends new finds on the UI
 * thread, and the scan stops when a device is picked or the activity is destroyed. The activity's
 * Realm stays open from onCreate to onDestroy for the save done on click.
 */
package com.brilarix.jinbei.shell;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.Device;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists bonded devices first, then adds BLE scan results. Picking one stores it as the only saved
 * Device and finishes with result code DevicesActivity.SEARCH_CODE.
 */
public class SearchDevicesActivity extends BaseActivity implements AdapterView.OnItemClickListener, BluetoothAdapter.LeScanCallback {

    private ListView deviceList;
    private SearchDeviceAdapter arrayAdapter;
    private List<String> deviceInfoList;
    private List<BluetoothDevice> devices;
    private BluetoothAdapter btAdapter;

    private MainApplication mainApplication;

    public Realm realm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_devices);

        mainApplication = (MainApplication) getApplication();


        this.deviceInfoList = new ArrayList<>();
        this.devices = new ArrayList<>();


        deviceList = (ListView) findViewById(R.id.deviceList);
        // The adapter keeps this same list object, so later additions show once
        // notifyDataSetChanged is called.
        arrayAdapter = new SearchDeviceAdapter(this, deviceInfoList);
        deviceList.setAdapter(arrayAdapter);
        deviceList.setOnItemClickListener(this);


        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = bluetoothManager.getAdapter();

        realm = Realm.getDefaultInstance();


        scanDevice();
    }


    public void scanDevice() {

        // Both lists are cleared together so their indexes stay matched; bonded devices go in
        // first, labelled by name.
        this.devices.clear();
        deviceInfoList.clear();
        Set<BluetoothDevice> set = btAdapter.getBondedDevices();
        for (BluetoothDevice device : set) {
            devices.add(device);
            deviceInfoList.add(device.getName());
        }

        // Results arrive in onLeScan with this activity as the callback, so stopLeScan must be
        // passed the same object.
        this.btAdapter.startLeScan(this);


    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stopped first so the scan callback no longer adds entries once one is chosen.
        this.btAdapter.stopLeScan(this);

        final BluetoothDevice device = devices.get(position);
        // Deletes every saved Device and creates one for the picked device in a single
        // transaction, so exactly one row remains, holding its name, possibly null, and its
        // hardware address as uuid.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除表中数据
                RealmResults<Device> results = realm.where(Device.class).findAll();
                results.deleteAllFromRealm();
                //存入新数据
                Device d = realm.createObject(Device.class);
                d.setName(device.getName());
                d.setUuid(device.getAddress());

            }
        });
        // MainApplication also receives the BluetoothDevice object itself, not just the stored
        // name and address.
        mainApplication.setConnectedDevice(device);
        setResult(DevicesActivity.SEARCH_CODE);
        finish();
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Results that arrive while the activity is finishing are dropped.
        if (!isFinishing()) {
            // The callback runs off the UI thread, so the lists, which the list view and clicks
            // read, are changed on it, and the adapter is notified there.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // BluetoothDevice equality is by hardware address, so a device that advertises
                    // repeatedly, or one already listed as bonded, is added once; a device with no
                    // name is labelled by its address.
                    if (!devices.contains(device)) {
                        devices.add(device);
                        deviceInfoList.add(device.getName() == null ? device.getAddress() : device.getName());
                        arrayAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so destroy does not fail when btAdapter was never set.
        if (btAdapter != null) {
            this.btAdapter.stopLeScan(this);
        }
        realm.close();
    }

    public static class SearchDeviceAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<String> mData;

        /**
         * A null list is replaced by an empty one so getCount and getView never see null.
         */
        public SearchDeviceAdapter(Context context, List<String> data) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            if (data == null) {
                mData = new ArrayList<>();
            } else {
                mData = data;
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_search, null);
            TextView textView = (TextView) view.findViewById(R.id.item_search_tv);
            textView.setText(mData.get(position));
            return view;
        }
    }

}
