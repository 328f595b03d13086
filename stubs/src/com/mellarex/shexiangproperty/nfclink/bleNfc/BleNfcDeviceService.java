// Stand-in for the BLE NFC reader SDK's BleNfcDeviceService: the bound service that holds the
// reader (BleNfcDevice) and the BLE scanner (Scanner) and passes the app's callbacks to them.
package com.mellarex.shexiangproperty.nfclink.bleNfc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager.Scanner;
import com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager.ScannerCallback;
import com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager.BleNfcDevice;
import com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager.DeviceManagerCallback;

public class BleNfcDeviceService extends Service {

    public BleNfcDevice bleNfcDevice;
    public Scanner scanner;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleNfcDeviceService getService() {
            return BleNfcDeviceService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bleNfcDevice = new BleNfcDevice(this);
        scanner = new Scanner(this);
    }

    public void setDeviceManagerCallback(DeviceManagerCallback callback) {
        bleNfcDevice.setCallBack(callback);
    }

    public void setScannerCallback(ScannerCallback callback) {
        scanner.setScannerCallback(callback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The last client left: stop scanning and let the reader go.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        scanner.stopScan();
        bleNfcDevice.requestDisConnectDevice();
        return false;
    }
}
