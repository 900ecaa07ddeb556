/*
 * Renames the connected Bluetooth device. It shows the name of the saved Device, checks the typed
 * name (1 to 9 ASCII letters or digits), turns it into a command string and writes it to the write
 * characteristic held by MainApplication. The Realm opened in dataInit serves both the first read
 * and the later local rename, and is closed in onDestroy. dataInit must run after viewInit because
 * it fills update_old_name.
 */
package com.brilarix.jinbei.shell;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.Device;
import com.brilarix.jinbei.util.AnalyticUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    private Realm realm;

    private TextView update_old_name;
    private EditText update_name;
    private Button update_finish;
    private Button update_cancle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);

        viewInit();

        listenerInit();

        dataInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void viewInit() {
        update_old_name = (TextView) findViewById(R.id.update_old_name);
        update_name = (EditText) findViewById(R.id.update_name);
        update_finish = (Button) findViewById(R.id.update_finish);
        update_cancle = (Button) findViewById(R.id.update_cancle);
    }

    private void listenerInit() {
        update_finish.setOnClickListener(this);
        update_cancle.setOnClickListener(this);
    }

    private void dataInit() {
        realm = Realm.getDefaultInstance();


        final RealmResults<Device> realmResults = realm.where(Device.class).findAll();

        if (realmResults.size() > 0) {
            Device device = realmResults.get(0);
            update_old_name.setText(device.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener, so anything that is not the cancel button is
        // the finish button.
        if (v == update_cancle) {
            finish();
        } else {
            updateNameAction();
        }
    }


    /**
     * 更新名称
     */
    private void updateNameAction() {
        final String name = update_name.getText().toString();

        if (name.equals("")) {
            Toast.makeText(this, "请填写名称", Toast.LENGTH_LONG).show();
        } else if (name.length() > 9) {
            Toast.makeText(this, "名称不能超过9个字符", Toast.LENGTH_LONG).show();
        } else {
            // With ^ and $ anchoring both ends, find succeeds only when every character is an
            // ASCII letter or digit, so names with spaces or Chinese characters are refused.
            Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
            Matcher m = p.matcher(name);
            if (!m.find()) {
                Toast.makeText(this, "名称只能字符和数字", Toast.LENGTH_LONG).show();
            } else {
                send(nameToHexString(name), name);
            }
        }
    }

    public void send(String command, String name) {

        MainApplication application = (MainApplication) getApplication();

        BluetoothGatt gatt = application.getGatt();
        BluetoothDevice device = application.getConnectedDevice();
        // If the link is down or any of these is missing, including writeChar below, nothing is
        // sent, no message is shown and the screen stays open.
        if (gatt != null && device != null && application.isConnect()) {

            BluetoothGattCharacteristic writeChar = application.getWriteChar();

            if (writeChar != null) {
                Toast.makeText(this, "Send：" + command, Toast.LENGTH_LONG).show();
                writeChar.setValue(AnalyticUtil.hexStringToBytes(command));
                gatt.writeCharacteristic(writeChar);
                // The local name is saved right after the write is started, without waiting for
                // the device to report the result of the write.
                updateLocalName(name);
                finish();
            }

        }
    }

    /**
     * Renames only the first saved Device, which SearchDevicesActivity leaves as the single row
     * after a pick; does nothing when none is saved.
     */
    private void updateLocalName(final String name) {
        final RealmResults<Device> realmResults = realm.where(Device.class).findAll();
        if (realmResults.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Device device = realmResults.get(0);
                    device.setName(name);
                }
            });
        }
    }

    //将名字转为以AE开头、补0到20位的十六进制命令字符串
    private String nameToHexString(String name) {

        // Example, assuming bytesToHexString gives two hex digits per byte: "ab1" adds 616231,
        // giving AE616231 (8 characters), and 12 zeros then bring it to 20. A 9-character name
        // gives 2 + 18 = 20, so it needs no padding.
        StringBuilder result = new StringBuilder("AE");

        for (int i = 0; i < name.length(); i++) {
            String temp = String.valueOf(name.charAt(i));
            result.append(AnalyticUtil.bytesToHexString(temp.getBytes()).toUpperCase());

        }

        // This step only pads; a result longer than 20 would be left as is, which the 9-character
        // limit on ASCII names prevents.
        if (result.length() < 20) {
            int length = 20 - result.length();
            char[] fillStr = new char[length];
            Arrays.fill(fillStr, '0');
            result.append(fillStr);
        }

        return result.toString();
    }


}
