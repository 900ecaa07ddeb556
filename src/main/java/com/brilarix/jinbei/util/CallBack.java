/*
 * Abstract BluetoothGattCallback subclass that adds no members of its own.
 */
package com.brilarix.jinbei.util;

import android.bluetooth.BluetoothGattCallback;

abstract public class CallBack extends BluetoothGattCallback {
}
