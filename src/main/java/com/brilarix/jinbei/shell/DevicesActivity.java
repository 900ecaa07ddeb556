/*
 * Shows the stored device slots as pages of a grid with a row of dot indicators, and keeps a
 * Bluetooth connection to one stored device through MainApplication. onCreate makes sure at least
 * one DeviceSetting row exists and loads the slots sorted by uid into deviceList. It then builds
 * the pager and dots and starts the Bluetooth path: an enable request, a stored-device lookup or
 * the search screen, each leading to mainApplication.connect(). Connection and notification events
 * come back through callBack, and handleCommond parses notification values as hex strings on the
 * UI thread. DevicesFragment pages read deviceList, pageSize, maxSize, isEdit and realm directly,
 * and after changing slots they call upadteDeviceList, modifyPager and deleteDevice.
 */
package com.brilarix.jinbei.shell;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.CommandB1;
import com.brilarix.jinbei.pojo.Device;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.pojo.Event;
import com.brilarix.jinbei.util.AnalyticUtil;
import com.brilarix.jinbei.util.B1Util;
import com.brilarix.jinbei.util.CallBack;
import com.brilarix.jinbei.util.L;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesActivity extends BaseActivity {


    /**
     * Serves as the request code for the search screen and as one of its result codes;
     * onActivityResult connects whichever result comes back.
     */
    public static final int SEARCH_CODE = 99;
    private BluetoothAdapter btAdapter;
    /**
     * Dot views in page order, rebuilt by dotsInit; dotsSelected highlights one by its index in
     * this list.
     */
    public List<View> selected_dot = new ArrayList<>();
    private LinearLayout device_grid_dot;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private MainApplication mainApplication;
    private ImageButton btn_setting;
    private ImageButton btn_refresh;
    private ProgressDialog progressDialog;
    /**
     * Opened in onCreate and closed in onDestroy; pages use it directly to add slots, so it is
     * usable only between those two calls.
     */
    public Realm realm;
    /**
     * Slots sorted by uid, shared with every DevicesFragment page; deleteDevice renumbers so that
     * the slot at index i has uid i + 1.
     */
    public List<DeviceSetting> deviceList = new ArrayList<>();
    /**
     * Flipped by a long press on any grid tile; while true, pages show a delete button on each
     * slot tile.
     */
    private boolean isEdit;

    /**
     * Upper bound on slots: once deviceList reaches this size, pages stop offering the add tile.
     */
    public int maxSize = 16;
    /**
     * Slots per page; with 12, slots 0 to 11 are on page 0 and slot 12 starts page 1.
     */
    public int pageSize = 12;
    /**
     * Address of the first stored Device, recorded just before connecting to it.
     */
    private String localBlueToothAddress;


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Feeds two fixed B1 strings through handleCommond, five and fifteen seconds after the call,
     * on handlers bound to the calling thread's looper.
     */
    void test(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc","1");
                handleCommond("b1000c1e000000000000");
            }
        },5000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc","0");
                handleCommond("b100041e000000000000");
            }
        },15000);
    }

    /**
     * Parses a notification hex string; only strings starting with B1 are acted on, anything else
     * is ignored.
     */
    public void handleCommond(String s) {
        // Callers may pass lower-case hex, so both the prefix test and the stored B1 value use
        // upper case.
        s = s.toUpperCase();
        if (s.startsWith("B1")) {
            // The previous value is read before saveB1 overwrites it, so isB1BcSame can compare
            // the old string with the new one.
            String oldStr = B1Util.getB1();
            CommandB1 commandB1=new CommandB1(s);
            B1Util.saveB1(s);
            B1Util.isB1BcSame(s,oldStr);
            // The D4 field picks the model label; values other than 1, 2 or 3 leave the label as
            // it was.
            int studio = commandB1.getD4_int();
           if(studio==1){
               model_name.setText("TR-Q6C");
           }else  if(studio==2){
               model_name.setText("TR-Q6N");
           }else  if(studio==3){
               model_name.setText("TR-Q6S");
           }

        }
    }

    /**
     * Undoes onCreate: unregisters from EventBus, dismisses a connecting dialog that may still be
     * showing, and closes the Realm instance opened there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        realm.close();
    }

    /**
     * Model label, written by handleCommond; notification handling is posted with runOnUiThread
     * because only the UI thread may touch this view.
     */
    TextView model_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        mainApplication = ((MainApplication) getApplication());
        device_grid_dot = (LinearLayout) findViewById(R.id.device_grid_dot);
        model_name = (TextView) findViewById(R.id.model_name);
        btn_setting = (ImageButton) findViewById(R.id.btn_setting);
        realm = Realm.getDefaultInstance();
        // A fresh store has no slots, so one slot with uid 1 and name "1" is created and the first
        // page shows a device tile beside the add tile.
        RealmResults<DeviceSetting> settings = realm.where(DeviceSetting.class).findAll();
        if (settings.size() == 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DeviceSetting device = realm.createObject(DeviceSetting.class);
                    device.setUid(1);
                    device.setName("1");
                    device.setDeviceCount(1);
                }
            });
        }
        // deviceList must be loaded before dotsInit and the adapter, since both size themselves
        // from it.
        upadteDeviceList();

        dotsInit(0);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps the dot highlight in step with the page the user swipes to.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotsSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevicesActivity.this, SettingActivity.class);
                DevicesActivity.this.startActivity(intent);
            }
        });


        bluetoothInit();

        btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching needs an adapter that exists and is enabled; otherwise only a toast is
                // shown.
                if (btAdapter == null || !btAdapter.isEnabled()) {
                    Toast.makeText(DevicesActivity.this, R.string.unsurpported, Toast.LENGTH_SHORT).show();
                } else {
                    // The current connection is dropped before searching, so the device chosen
                    // there can be connected when the search screen returns.
                    mainApplication.disconnect();
                    Intent intent = new Intent(DevicesActivity.this, SearchDevicesActivity.class);
                    startActivityForResult(intent, SEARCH_CODE);
                }
            }
        });
        // Paired with the unregister in onDestroy; onEvent then receives Event posts on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-installs callBack each time the activity comes to the front, so connection and
        // notification events reach this screen again after another screen was shown.
        mainApplication.setCallBack(callBack);
    }

    /**
     * Three outcomes: without an adapter an unsupported toast is shown and nothing else happens; a
     * disabled adapter triggers an enable prompt with request code 1, continued in
     * onActivityResult; an enabled one goes straight to checkDevice.
     */
    private void bluetoothInit() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = bluetoothManager.getAdapter();
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) {
            Toast.makeText(this, R.string.unsurpported, Toast.LENGTH_SHORT).show();
        } else {
            if (!btAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            } else {
                checkDevice();
            }
        }
    }

    /**
     * With no stored Device the search screen opens; otherwise a cancelable connecting dialog is
     * shown and the first stored Device is connected by its address.
     */
    private void checkDevice() {
        RealmResults<Device> device = realm.where(Device.class).findAll();
        if (device.size() == 0) {
            Intent intent = new Intent(this, SearchDevicesActivity.class);
            startActivityForResult(intent, SEARCH_CODE);
        } else {
            // The check keeps repeated calls from stacking a second dialog over one still showing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.tip),
                        getString(R.string.connecting),
                        true, true);
            }
            localBlueToothAddress = device.get(0).getUuid();
            boolean b = searchLocalDevice(device.get(0).getUuid());
            if (!b) {
                Intent intent = new Intent(this, SearchDevicesActivity.class);
                startActivityForResult(intent, SEARCH_CODE);
            }
        }
    }


    /**
     * Request code 1 is the enable prompt: cancel shows a toast, any other result continues with
     * checkDevice. For SEARCH_CODE both branches show the connecting dialog and call
     * mainApplication.connect(), whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.open_bluetooth, Toast.LENGTH_SHORT).show();
            } else {
                checkDevice();
            }
        } else if (requestCode == SEARCH_CODE) {
            if (resultCode == SEARCH_CODE) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(this, getString(R.string.tip),
                            getString(R.string.connecting),
                            true, true);
                }
                mainApplication.connect();
            } else {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(this, getString(R.string.tip),
                            getString(R.string.connecting),
                            true, true);
                }
                mainApplication.connect();
            }
        }
    }


    /**
     * Replaces deviceList with a fresh query sorted by uid; call it after changing slots and
     * before modifyPager so pages and dots see the new count.
     */
    public void upadteDeviceList() {
        deviceList = realm.where(DeviceSetting.class).findAllSorted("uid");
    }

    /**
     * Rebuilds every page from deviceList and redraws the dots, keeping the current page
     * highlighted.
     */
    public void modifyPager() {
        mSectionsPagerAdapter.refresh();
        dotsInit(mViewPager.getCurrentItem());

    }

    /**
     * Takes a uid as a decimal string and deletes only after the user confirms; Integer.valueOf
     * throws on a non-numeric string.
     */
    public void deleteDevice(final String uuid) {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.tip)
                .setMessage(R.string.confirmtodelete)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final RealmResults<DeviceSetting> deleteItem = realm.where(DeviceSetting.class).equalTo("uid", Integer.valueOf(uuid)).findAll();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                deleteItem.deleteAllFromRealm();
                            }
                        });
                        // Renumbers the remaining slots 1..n in uid order so uid stays index + 1;
                        // with uids 1, 2, 3, deleting 2 leaves 1, 3, which become 1, 2 with
                        // matching names.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<DeviceSetting> deviceSettings = realm.where(DeviceSetting.class).findAllSorted("uid");
                                for (int i = 0; i < deviceSettings.size(); i++) {
                                    DeviceSetting deviceSetting = deviceSettings.get(i);
                                    deviceSetting.setUid(i + 1);
                                    deviceSetting.setName(String.valueOf(i + 1));
                                }
                            }
                        });
                        // The list is reloaded before the pager is rebuilt, so page and dot counts
                        // use the new size.
                        upadteDeviceList();
                        modifyPager();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }


    /**
     * Creates one dot per page, deviceList.size() / pageSize + 1, which matches the adapter's page
     * count: 11 slots give 1 dot, 12 give 2 and 16 give 2.
     */
    public void dotsInit(int position) {
        device_grid_dot.removeAllViews();
        selected_dot.clear();
        View dot = null;
        for (int i = 0; i < deviceList.size() / pageSize + 1; i++) {
            dot = new View(this);
            dot.setBackgroundResource(R.drawable.dot_background);
            // Sizes and margins are raw pixels: 15 by 15 with 10 on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.setMargins(10, 0, 10, 0);
            dot.setLayoutParams(lp);
            device_grid_dot.addView(dot);
            selected_dot.add(dot);

        }
        dotsSelected(position);
    }


    /**
     * Highlights the dot at position and resets the rest; a position outside the list leaves none
     * highlighted.
     */
    public void dotsSelected(int position) {
        for (int i = 0; i < selected_dot.size(); i++) {
            if (i == position) {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            } else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);

            }
        }
    }


    /**
     * Pages are DevicesFragment instances built from their index; each fragment it creates is
     * tracked so refresh can discard them all.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<DevicesFragment> fragments = new ArrayList<>();
        private FragmentManager fm;
        public boolean needRefresh = false;


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Without the removal, FragmentPagerAdapter would find the old fragments by tag and
         * reattach them instead of calling getItem; executePendingTransactions makes the removals
         * happen before notifyDataSetChanged.
         */
        public void refresh() {
            // 将所有fragment从fm中删除，并移除缓存
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
            fragments.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            DevicesFragment devicesFragment = DevicesFragment.newInstance(position);
            fragments.add(devicesFragment);
            return devicesFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged recreates all of
            // them through getItem.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The +1 leaves room for the add tile: 12 slots with pageSize 12 give ceil(13 / 12) =
            // 2 pages, the second holding only the add tile.
            return (int) Math.ceil((double) (deviceList.size() + 1) / pageSize);
        }
    }

    /**
     * Looks up the device by its stored address, hands it to MainApplication and starts
     * connecting.
     */
    private boolean searchLocalDevice(String address) {
        BluetoothDevice device = btAdapter.getRemoteDevice(address);
        mainApplication.setConnectedDevice(device);
        connectToDevice();
        return true;
    }


    /**
     * Toasts and command handling are posted with runOnUiThread because Bluetooth GATT callbacks
     * can arrive off the main thread.
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED: {
                    //已连接
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Once connected, service discovery is started on the same GATT object.
                    gatt.discoverServices();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(DevicesActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                }
                case BluetoothProfile.STATE_DISCONNECTED:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(DevicesActivity.this, R.string.disconnected, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.e("G接收", "接收到来自特征值为：" + characteristic.getUuid().toString() + "的值：" + AnalyticUtil.bytesToHexString(characteristic.getValue()));
            // The raw bytes are turned into a hex string here; handleCommond is then posted to the
            // UI thread because it writes model_name.
            final String value = AnalyticUtil.bytesToHexString(characteristic.getValue());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCommond(value.toUpperCase());
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        }
    };


    /**
     * The callback is set before connect so the first state change reaches callBack.
     */
    private void connectToDevice() {
        mainApplication.setCallBack(callBack);
        mainApplication.connect();
    }


    /**
     * An Event with flag 1 recreates the activity, which reruns onCreate: views, pager and the
     * Bluetooth path. Other flags are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        L.v("event", event.getFlag() == 1);
        if (event.getFlag() == 1) {
            recreate();
        }
    }

}
