/*
 * Moves device command strings between a Realm-backed DeviceSetting, parsed parameter maps and the
 * Bluetooth write characteristic. saveCommand files a hex command into the field chosen by its
 * two-character prefix, and getCommand reads one back by group letter. getCommandBMap and
 * getCommandAMap turn a stored command into a map through AnalyticUtil, or fall back to defaults
 * when nothing is stored. send and handlerCommandB1 write to the device through MainApplication
 * and do nothing unless a GATT, a connected device, the connected flag and a write characteristic
 * are all present.
 */
package com.brilarix.jinbei.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.DeviceSetting;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 将Realm中数据取出转化成命令
 *
 * @see AnalyticUtil
 */

public class CommandUtils {

    /**
     * Group letters A to J; getCommand maps them in this order onto the BA–BF and C0–C3 fields, so
     * A reads Ba and J reads C3.
     */
    public static final String[] GRS = new String[]{"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J"};

    private static final  AnalyticUtil analyticUtil = new AnalyticUtil();

    /**
     * Stores a command on the setting inside a Realm transaction, choosing the field by its first
     * two characters, so "BA…" goes to Ba and "C3…" to C3. The match is case-sensitive, and a
     * command with any other prefix leaves the setting unchanged.
     */
    public static final void saveCommand(final DeviceSetting deviceSetting, final String commond) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (commond.startsWith("BA")) {
                    deviceSetting.setBa(commond);
                } else if (commond.startsWith("BB")) {
                    deviceSetting.setBb(commond);
                } else if (commond.startsWith("BC")) {
                    deviceSetting.setBc(commond);
                } else if (commond.startsWith("BD")) {
                    deviceSetting.setBd(commond);
                } else if (commond.startsWith("BE")) {
                    deviceSetting.setBe(commond);
                } else if (commond.startsWith("BF")) {
                    deviceSetting.setBf(commond);
                } else if (commond.startsWith("C0")) {
                    deviceSetting.setC0(commond);
                } else if (commond.startsWith("C1")) {
                    deviceSetting.setC1(commond);
                } else if (commond.startsWith("C2")) {
                    deviceSetting.setC2(commond);
                } else if (commond.startsWith("C3")) {
                    deviceSetting.setC3(commond);
                } else if (commond.startsWith("A1")) {
                    deviceSetting.setA1(commond);
                } else if (commond.startsWith("B1")) {
                    deviceSetting.setB1(commond);
                } else if (commond.startsWith("AA")) {
                    deviceSetting.setAa(commond);
                }
            }
        });
        // Closes the default instance opened above once the synchronous transaction has finished.
        realm.close();
    }

    /**
     * Returns the stored command for group letter gr: A to F give Ba to Bf, and G to J give C0 to
     * C3. Any other letter, including a lower-case one, falls back to Ba.
     */
    public static final String getCommand( String gr,DeviceSetting deviceSetting) {
        return gr.equals("A") ? deviceSetting.getBa() : gr.equals("B") ? deviceSetting
                .getBb() : gr.equals("C") ? deviceSetting.getBc() : gr
                .equals("D") ? deviceSetting.getBd() : gr.equals("E") ? deviceSetting
                .getBe() : gr.equals("F") ? deviceSetting.getBf() : gr
                .equals("G") ? deviceSetting.getC0() : gr.equals("H") ? deviceSetting
                .getC1() : gr.equals("I") ? deviceSetting.getC2() : gr
                .equals("J") ? deviceSetting.getC3() : deviceSetting
                .getBa();
    }

    /***
     * 获取B的命令集
     *
     * @param command
     * @param gr
     * @return Map集合
     */
    public static Map<String, Object> getCommandBMap(String command, String gr) {
        Map<String, Object> tempMap;
        // Null and empty both count as nothing stored and select the defaults for "B"+gr, so gr
        // "C" asks for the BC defaults.
        if (command != null && !command.equals("")) {
            tempMap = analyticUtil.analyticBAToF(command);
        } else {
            // 获取默认参数
            tempMap = analyticUtil.getDefaultMapBA(("B" + gr));
        }
        return tempMap;
    }

    /**
     * 获取AA的命令集
     * @param command
     * @return
     */
    public static Map<String, Object> getCommandAMap(String command) {
        Map<String, Object> tempMap ;

        // Same rule as the B map: a stored AA command is parsed, while null or empty yields the AA
        // defaults.
        if (command != null && !command.equals("")) {
            tempMap = analyticUtil.analyticAA(command);
        } else {
            // 获取默认参数
            tempMap = analyticUtil.getDefaultMapAA();
        }
        return tempMap;

    }

    /**
     * Replays the stored AA command and then BA–BF and C0–C3 in that fixed order, skipping any
     * that are null or empty; the stored A1 and B1 commands are not sent. Every write reuses one
     * characteristic, so each setValue replaces the previous payload. The ten pauses block the
     * calling thread for about 300 ms in total.
     */
    public static final void handlerCommandB1(MainApplication application, DeviceSetting deviceSetting) {
        // 具体发送，已经转化过可以直接发送的命令了

        BluetoothGatt gatt = application.getGatt();
        BluetoothDevice connectedDevice = application.getConnectedDevice();
        if (gatt == null
                || connectedDevice == null
                || !application.isConnect()) {
            return;
        }
        BluetoothGattCharacteristic mWriteCharacteristic = application
                .getWriteChar();
        if (mWriteCharacteristic == null) {
            return;
        }
        try {
            String command_aa = deviceSetting.getAa();
            if (command_aa != null && !command_aa.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_aa));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            // The 30 ms pause runs even when the command was skipped, giving the previous write
            // time to go out before the shared characteristic value is overwritten.
            Thread.sleep(30);

            String command_ba = deviceSetting.getBa();
            if (command_ba != null && !command_ba.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_ba));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_bb = deviceSetting.getBb();
            if (command_bb != null && !command_bb.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_bb));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_bc = deviceSetting.getBc();
            if (command_bc != null && !command_bc.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_bc));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_bd = deviceSetting.getBd();
            if (command_bd != null && !command_bd.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_bd));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_be = deviceSetting.getBe();
            if (command_be != null && !command_be.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_be));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_bf = deviceSetting.getBf();
            if (command_bf != null && !command_bf.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_bf));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_c0 = deviceSetting.getC0();
            if (command_c0 != null && !command_c0.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_c0));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_c1 = deviceSetting.getC1();
            if (command_c1 != null && !command_c1.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_c1));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_c2 = deviceSetting.getC2();
            if (command_c2 != null && !command_c2.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_c2));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
            Thread.sleep(30);

            String command_c3 = deviceSetting.getC3();
            if (command_c3 != null && !command_c3.equals("")) {
                mWriteCharacteristic.setValue(AnalyticUtil.hexStringToBytes(command_c3));
                gatt.writeCharacteristic(mWriteCharacteristic);
            }
        } catch (InterruptedException e) {
            // An interrupt during any pause abandons the remaining writes; the ones already issued
            // are not undone.
            e.printStackTrace();
        }
    }

    /**
     * 发送最终命令到蓝牙设备
     *
     * @param application 获取蓝牙设备
     * @param command     需要发送的命令
     */
    public static void send(MainApplication application, String command) {
        L.v("即将要发送", command);
        // command.length() makes a null command throw here, before the connection checks run.
        L.v("即将要发送的文字长度", command.length());
        BluetoothGatt gatt = application.getGatt();
        BluetoothDevice connectedDevice = application.getConnectedDevice();
        if (gatt == null
                || connectedDevice == null
                || !application.isConnect()) {
            return;
        }
        BluetoothGattCharacteristic writeChar = application
                .getWriteChar();
        if (writeChar == null) {
            return;
        }
        // AnalyticUtil.hexStringToBytes turns the hex text into bytes, which go out in a single
        // characteristic write.
        writeChar.setValue(AnalyticUtil.hexStringToBytes(command));
        gatt.writeCharacteristic(writeChar);
    }

    /**
     * 发送A1命令到蓝牙设备
     *
     * @param mApplication MainApplication
     * @param type         命令类型
     * @param grsize       参数的大小
     */
    public static void sendCommandA1(MainApplication mApplication, String type, String grsize) {
        // Builds "a1", then the type, the group size and fourteen 'f' characters, so type "01"
        // with grsize "0A" gives "a1010Affffffffffffff", 20 hex characters.
        String a1_cmd = "a1" + type + grsize + "ffffffffffffff";
        send(mApplication, a1_cmd);
    }

    //获取AA命令中的mbkg值，默认为1
    public static int mbkgValueOfAa(DeviceSetting deviceSetting) {
        String command = deviceSetting.getAa();

        // Parses the stored AA command, or the defaults when none is stored, takes its nested "D1"
        // map and reads "mbkg" as an int. A missing D1 map or a missing key gives 1.
        return MapUtils.getIntValue((Map) MapUtils.getMap(getCommandAMap(command), "D1"), "mbkg",1);
    }

    //获取AA命令中的yskg值，默认为1
    public static int yskgValueOfAa(DeviceSetting deviceSetting) {
        String command = deviceSetting.getAa();

        // Same lookup for the "yskg" entry of D1, again defaulting to 1.
        return MapUtils.getIntValue((Map) MapUtils.getMap(getCommandAMap(command), "D1"), "yskg",1);
    }



}
