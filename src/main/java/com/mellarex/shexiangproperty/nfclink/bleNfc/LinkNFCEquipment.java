/*
 * Finds a nearby BLE NFC reader, connects to it and passes NFC card UIDs to a listener. initlink
 * either asks for coarse location permission or binds BleNfcDeviceService. Once bound,
 * onServiceConnected takes the service's device and scanner, registers this class's callbacks and
 * starts searchNearestBleDevice. The scan callback keeps the strongest matching reader, and the
 * search thread then asks the device to connect to it. Device callbacks post codes to handler,
 * which starts automatic card search and forwards link results and UIDs to NfcStatusCallBack.
 * bleNfcDevice and mScanner are null until binding completes, so searches need a bound service.
 */
package com.mellarex.shexiangproperty.nfclink.bleNfc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager.Scanner;
import com.mellarex.shexiangproperty.nfclink.bleNfc.BleManager.ScannerCallback;
import com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager.BleNfcDevice;
import com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager.DeviceManagerCallback;
import com.mellarex.shexiangproperty.nfclink.bleNfc.Exception.DeviceNoResponseException;
import com.mellarex.shexiangproperty.nfclink.bleNfc.Tool.StringTool;
import com.mellarex.shexiangproperty.nfclink.bleNfc.card.Ntag21x;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LinkNFCEquipment {
    /**
     * Strongest matching reader seen in the current scan. The scanner callback writes it and the
     * search thread resets and reads it, using mNearestBleLock for both.
     */
    private BluetoothDevice mNearestBle = null;
    private Lock mNearestBleLock = new ReentrantLock();
    /**
     * Signal strength of mNearestBle in dBm. Each search resets it to -100 so that the first match
     * is always accepted.
     */
    private int lastRssi = -100;
    private BleNfcDevice bleNfcDevice;
    private NfcStatusCallBack mNfcStatusCallBack;
    private Context mContext;
    private ProgressDialog readWriteDialog = null;
    private Scanner mScanner;

    /**
     * Request code passed to requestPermissions. The branch that asks for permission does not
     * bind, and activityBindService performs the same bind later.
     */
    public static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    public LinkNFCEquipment(Context context){
        this.mContext = context;
    }

    public void setListener(NfcStatusCallBack callBack){
        this.mNfcStatusCallBack = callBack;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object. It turns worker-thread events into listener calls: 31 and 32 call linkFail, 3
     * calls linkSuccess, 40 calls dealNfcCode. Code 41, which carries exception text, matches no
     * case.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (bleNfcDevice.isConnection() != 2) {
                bleNfcDevice.isConnection();
            }
            switch (msg.what) {
                // 设备断开或未找到设备
                case 31:
                    if (mNfcStatusCallBack != null){
                        mNfcStatusCallBack.linkFail();
                    }
                    break;
                // 连接成功，开始自动寻卡
                case 3:
                    if (mNfcStatusCallBack != null){
                        mNfcStatusCallBack.linkSuccess();
                    }
                    // Auto search runs on its own thread because startAutoSearchCard makes
                    // repeated blocking device calls. A device timeout is turned into code 32, so
                    // the listener sees linkFail.
                    final Thread autoSearchThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startAutoSearchCard();
                            } catch (DeviceNoResponseException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(32);
                            }
                        }
                    });
                    autoSearchThread.start();
                    break;
                // 自动寻卡启动失败
                case 32:
                    if (mNfcStatusCallBack != null){
                        mNfcStatusCallBack.linkFail();
                    }
                    break;
                // 读到卡号
                case 40: {
                    // The UID string that readWriteCardDemo placed in the message.
                    String code = (String) msg.obj;
                    if (mNfcStatusCallBack != null){
                        mNfcStatusCallBack.dealNfcCode(code);
                    }
                    break;
                }
            }

        }
    };

    /**
     * Returns true if either the GPS or the network location provider is on. The dialog in
     * initlink treats location being on as needed for Bluetooth search.
     */
    public static final boolean gpsIsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // 判断GPS或网络定位是否开启
        boolean is_gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean is_Network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (is_gps || is_Network) {
            return true;
        }
        return false;
    }

    /**
     * The permission check and the bind come first. The location check then runs whatever the
     * outcome of the bind. Below API 23, permissions are granted at install, so the code binds
     * directly.
     */
    public void initlink(final Activity context){
        readWriteDialog = new ProgressDialog(context);
        readWriteDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        readWriteDialog.setTitle("请稍等");
        readWriteDialog.setMessage("正在读写数据……");
        //判断是否具有某个权限
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                context.requestPermissions( new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSION_REQUEST_COARSE_LOCATION);
            }else{
                Intent intent = new Intent(context,BleNfcDeviceService.class);
                // Binds through mContext rather than the activity. unbind uses mContext too, so
                // both calls go through the same context.
                mContext.bindService(intent, mServiceConnection, context.BIND_AUTO_CREATE);
            }
        } else {
            Intent intent = new Intent(context,BleNfcDeviceService.class);
            mContext.bindService(intent, mServiceConnection, context.BIND_AUTO_CREATE);
        }

        if (!LinkNFCEquipment.gpsIsOPen(context)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请打开GPS");
            builder.setMessage("搜索蓝牙需要打开GPS");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings. Request code 0 comes back to the
                    // caller's onActivityResult.
                    context.startActivityForResult(intent, 0);
                    return;
                }
            });
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            builder.show();
        }
    }

    BleNfcDeviceService mBleNfcDeviceService;

    /**
     * Clearing nodestory first stops a search thread that is still running from requesting a
     * connection after the unbind. Android's unbindService throws IllegalArgumentException if this
     * connection was never bound.
     */
    public void unbind() {
        nodestory = false;
        mContext.unbindService(mServiceConnection);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder must be the service's LocalBinder. The device and scanner are then shared
            // between the service and this class.
            BleNfcDeviceService bleNfcDeviceService = ((BleNfcDeviceService.LocalBinder) service).getService();

            bleNfcDevice = bleNfcDeviceService.bleNfcDevice;
            mScanner = bleNfcDeviceService.scanner;
            //将Activity中的接口的实现传递到Service之中
            bleNfcDeviceService.setDeviceManagerCallback(deviceManagerCallback);
            bleNfcDeviceService.setScannerCallback(scannerCallback);

            // Every new binding starts a search, but it starts only when the scanner is idle and
            // the device is not connected.
            searchNearestBleDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleNfcDeviceService = null;
        }
    };

    public void activityBindService(Activity context) {
        Intent intent = new Intent(context,BleNfcDeviceService.class);
        mContext.bindService(intent, mServiceConnection, context.BIND_AUTO_CREATE);
    }

    /**
     * Gates the connect request at the end of a search. It starts true, unbind sets it false, and
     * nothing here sets it back to true.
     */
    private boolean nodestory = true;

    //开始查找蓝牙设备
    public void searchNearestBleDevice(){
        // The worker clears the previous result and starts scanning. It then sleeps 1 ms per loop,
        // up to 10000 loops, until a match appears, the scan stops or the connection state leaves
        // 0.
        final Thread searchWork = new Thread(new Runnable() {
            @Override
            public void run() {
                mNearestBleLock.lock();
                try {
                    mNearestBle = null;
                } finally {
                    mNearestBleLock.unlock();
                }
                lastRssi = -100;
                mScanner.startScan(0);
                int loopCount = 0;
                // Reads mNearestBle without the lock; the lock is only taken for writes and for
                // the final decision.
                while (mNearestBle == null && loopCount < 10000 && mScanner.isScanning() && bleNfcDevice.isConnection() == 0) {
                    ++loopCount;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // If another path stopped the scan or changed the connection state, the worker
                // only stops scanning and reports nothing.
                if (mScanner.isScanning() && bleNfcDevice.isConnection() == 0) {
                    try {
                        // The extra 500 ms lets a stronger reader replace the first match. For
                        // example, a reader at -50 dBm ends the polling loop, and one at -40 dBm
                        // heard during this wait becomes the reader to connect to.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mScanner.stopScan();
                    mNearestBleLock.lock();
                    try {
                        if (mNearestBle != null && nodestory) {
                            mScanner.stopScan();
                            // The connection result arrives later through
                            // deviceManagerCallback.onReceiveConnectBtDevice.
                            bleNfcDevice.requestConnectBleDevice(mNearestBle.getAddress());
                        } else {
                            mScanner.stopScan();
                            // No qualifying reader was found, or unbind has run, so the listener
                            // gets linkFail.
                            handler.sendEmptyMessage(31);
                        }
                    } finally {
                        mNearestBleLock.unlock();
                    }
                } else {
                    mScanner.stopScan();
                }
            }
        });

        //未在扫描且未连接时才开始查找
        if (!mScanner.isScanning() && bleNfcDevice.isConnection() == 0) {
            synchronized (searchWork) {
                searchWork.start();
            }
        }

    }

    /**
     * The service calls these methods. They post to handler, or start worker threads, rather than
     * calling the listener directly.
     */
    private DeviceManagerCallback deviceManagerCallback = new DeviceManagerCallback() {
        @Override
        public void onReceiveConnectBtDevice(boolean blnIsConnectSuc) {
            super.onReceiveConnectBtDevice(blnIsConnectSuc);

            if (blnIsConnectSuc){
                try {
                    // Sleeps 500 ms on the callback's thread before announcing success. A failed
                    // connection (false) posts nothing here.
                    Thread.sleep(500);
                    handler.sendEmptyMessage(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceiveDisConnectDevice(boolean blnIsDisConnect) {
            super.onReceiveDisConnectDevice(blnIsDisConnect);
            // Every disconnect notification reports linkFail, whatever the flag's value.
            handler.sendEmptyMessage(31);
        }

        @Override
        public void onReceiveConnectionStatus(boolean blnIsConnection) {
            super.onReceiveConnectionStatus(blnIsConnection);
        }

        @Override
        public void onReceiveInitCiphy(boolean blnIsSuc) {
            super.onReceiveInitCiphy(blnIsSuc);

        }

        @Override
        public void onReceiveDeviceAuth(byte[] authData) {
            super.onReceiveDeviceAuth(authData);
        }

        @Override
        public void onReceiveRfnSearchCard(boolean blnIsSus, int cardType, byte[] bytCardSn, byte[] bytCarATS) {
            super.onReceiveRfnSearchCard(blnIsSus, cardType, bytCardSn, bytCarATS);
            // A card type of 0 or an unsuccessful search is ignored. Reading and beeping are
            // device round-trips, so they run on a new thread.
            if (blnIsSus && cardType != 0) {
                final int tempCardType = cardType;
                final Thread readWriteCardThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean blnIsOpenBuzzer;
                            // With auto search on, it is paused around the read and then
                            // restarted. Otherwise the RF field is closed after a single read.
                            if (bleNfcDevice.isAutoSearchCard()) {
                                bleNfcDevice.stoptAutoSearchCard();
                                blnIsOpenBuzzer = readWriteCardDemo(tempCardType);
                                startAutoSearchCard();
                            } else {
                                blnIsOpenBuzzer = readWriteCardDemo(tempCardType);
                                bleNfcDevice.closeRf();
                            }
                            // Different beep patterns signal a successful read and a failed read.
                            if (blnIsOpenBuzzer) {
                                bleNfcDevice.openBeep(50, 50, 3);
                            } else {
                                bleNfcDevice.openBeep(100, 100, 2);
                            }
                        } catch (DeviceNoResponseException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(32);
                        }
                    }
                });
                readWriteCardThread.start();
            }
        }

        @Override
        public void onReceiveRfmSentApduCmd(byte[] apduResponse) {
            super.onReceiveRfmSentApduCmd(apduResponse);
        }

        @Override
        public void onReceiveRfmClose(boolean blnIsCloseSuc) {
            super.onReceiveRfmClose(blnIsCloseSuc);
        }

        @Override
        public void onReceiveButtonEnter(byte keyValue) {
            // 0x01 is a short press and 0x02 a long press. Other values are ignored.
            if (keyValue == 0x01) {
                System.out.println("Activity接收到按键短按回调");
            } else if (keyValue == 0x02) {
                System.out.println("Activity接收到按键长按回调");
            }
        }


    };

    private ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            super.onReceiveScanDevice(device, rssi, scanRecord);
            // Only advertisements whose hex text contains the fixed marker count as readers.
            if (scanRecord != null && StringTool.byteHexToSting(scanRecord).contains("017f5450")) {
                //信号太弱的设备忽略
                if (rssi < -55) {
                    return;
                }
                if (mNearestBle != null) {
                    // Keeps the strongest reader: with a current reader at -50, a new one at -45
                    // replaces it but one at -52 does not.
                    if (rssi > lastRssi) {
                        mNearestBleLock.lock();
                        try {
                            mNearestBle = device;
                        } finally {
                            mNearestBleLock.unlock();
                        }
                        lastRssi = rssi;
                    }
                } else {
                    mNearestBleLock.lock();
                    try {
                        mNearestBle = device;
                    } finally {
                        mNearestBleLock.unlock();
                    }
                    lastRssi = rssi;
                }
            }
        }

        @Override
        public void onScanDeviceStopped() {
            super.onScanDeviceStopped();

        }
    };

    /**
     * 自动寻卡
     */
    private boolean startAutoSearchCard() throws DeviceNoResponseException {
        // Retries until the device accepts. The counter reaches 11 after the eleventh failure, so
        // there are at most 11 calls. On failure it posts code 32, so callers on both paths report
        // linkFail.
        boolean blnIsSus = false;
        int count = 0;
        while (true) {
            blnIsSus = bleNfcDevice.startAutoSearchCard((byte) 0x14, (byte) 0x02);
            if (blnIsSus) {
                break;
            } else {
                ++count;
                if (count > 10) {
                    break;
                }
            }
        }
        if (!blnIsSus) {
            handler.sendEmptyMessage(32);
        }
        return blnIsSus;
    }

    /**
     * Returns false only when reading the UID throws. Only card type 6 is handled, by casting the
     * card to Ntag21x. Any other type, or a null card, returns true with no message, so type 4
     * still gets the success beep.
     */
    private boolean readWriteCardDemo(int tempCardType) {
        boolean blnIsOpenBeep = true;
        switch (tempCardType) {
            case 6:
                Ntag21x ntag21x = (Ntag21x) bleNfcDevice.getCard();
                if (ntag21x != null) {
                    try {
                        String uid = ntag21x.uidToString();
                        Message message = new Message();
                        message.what = 40;
                        message.obj = uid;

                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 41;
                        message.obj = e.toString();
                        handler.sendMessage(message);
                        blnIsOpenBeep = false;
                    }
                }
                break;
        }
        return blnIsOpenBeep;
    }

    /**
     * Implemented by the caller. All three methods are called on handler's thread.
     */
    public interface NfcStatusCallBack{
        void linkSuccess();
        void linkFail();
        void dealNfcCode(String code);
    }
}
