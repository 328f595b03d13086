// Stand-in for the BLE NFC reader SDK's Scanner (BLE scan for readers). A scan finds one reader:
// BleNfcDevice.READER_ADDRESS, close by, advertising the reader's marker bytes 01 7f 54 50.
package com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager.BleNfcDevice;

public class Scanner {

    /**
     * Advertising data of the reader: flags, then manufacturer data holding the marker 01 7f 54 50.
     */
    private static final byte[] READER_SCAN_RECORD = {0x02, 0x01, 0x06, 0x05, (byte) 0xFF, 0x01, 0x7F, 0x54, 0x50};
    private static final int READER_RSSI = -40;
    private static final long ADVERTISING_INTERVAL = 100;

    private ScannerCallback mCallback;
    private volatile boolean mScanning;

    public Scanner(Context context) {
    }

    public void setScannerCallback(ScannerCallback callback) {
        mCallback = callback;
    }

    public boolean isScanning() {
        return mScanning;
    }

    /**
     * Scans on its own thread until stopScan, or for timeout ms when timeout > 0. The reader
     * advertises every ADVERTISING_INTERVAL ms, and each advertisement during the scan is reported,
     * so a client that clears its result after starting the scan still sees the reader. Without a
     * Bluetooth adapter nothing is found.
     */
    public void startScan(final long timeout) {
        mScanning = true;
        Thread scan = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                while (mScanning && System.currentTimeMillis() < end) {
                    if (adapter != null && mCallback != null) {
                        BluetoothDevice reader = adapter.getRemoteDevice(BleNfcDevice.READER_ADDRESS);
                        mCallback.onReceiveScanDevice(reader, READER_RSSI, READER_SCAN_RECORD);
                    }
                    try {
                        Thread.sleep(ADVERTISING_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (timeout > 0) {
                    stopScan();
                }
            }
        });
        scan.setDaemon(true);
        scan.start();
    }

    public void stopScan() {
        if (mScanning) {
            mScanning = false;
            if (mCallback != null) {
                mCallback.onScanDeviceStopped();
            }
        }
    }
}
