// Stand-in for the BLE NFC reader SDK's ScannerCallback: what a BLE scan reports.
package com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager;

import android.bluetooth.BluetoothDevice;

public class ScannerCallback {

    public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    public void onScanDeviceStopped() {
    }
}
