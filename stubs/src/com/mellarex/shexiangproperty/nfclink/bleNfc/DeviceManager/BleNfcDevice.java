// Stand-in for the BLE NFC reader SDK's BleNfcDevice (the reader, a device). The tag lying on the
// reader comes from the setting "bleNfc.tag" (a Java system property): the tag's UID in hex, e.g.
// -DbleNfc.tag=04a1b2c3d4e5f6; unset or empty means no tag. While automatic search runs, a tag is
// reported once when it comes onto the reader.
package com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager;

import android.content.Context;

import com.mellarex.shexiangproperty.nfclink.bleNfc.Exception.DeviceNoResponseException;
import com.mellarex.shexiangproperty.nfclink.bleNfc.Tool.StringTool;
import com.mellarex.shexiangproperty.nfclink.bleNfc.card.Ntag21x;

public class BleNfcDevice {

    public static final String TAG_PROPERTY = "bleNfc.tag";
    /**
     * Bluetooth address of the one reader a scan finds.
     */
    public static final String READER_ADDRESS = "00:1B:35:4E:46:43";

    private DeviceManagerCallback mCallback;
    /**
     * 0 not connected, 1 connecting, 2 connected.
     */
    private volatile int mConnection = 0;
    private boolean mAutoSearch;
    private long mSearchInterval;
    private Thread mSearchThread;
    private String mFieldUid;
    private Ntag21x mCard;

    public BleNfcDevice(Context context) {
    }

    public void setCallBack(DeviceManagerCallback callback) {
        mCallback = callback;
    }

    public int isConnection() {
        return mConnection;
    }

    /**
     * Connects on its own thread and answers with onReceiveConnectBtDevice.
     */
    public void requestConnectBleDevice(final String address) {
        mConnection = 1;
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean found = READER_ADDRESS.equalsIgnoreCase(address);
                mConnection = found ? 2 : 0;
                if (mCallback != null) {
                    mCallback.onReceiveConnectBtDevice(found);
                }
            }
        });
        connect.setDaemon(true);
        connect.start();
    }

    public void requestDisConnectDevice() {
        synchronized (this) {
            mAutoSearch = false;
        }
        if (mConnection != 0) {
            mConnection = 0;
            if (mCallback != null) {
                mCallback.onReceiveDisConnectDevice(true);
            }
        }
    }

    /**
     * Looks for a card every interval x 10 ms until stoptAutoSearchCard.
     */
    public synchronized boolean startAutoSearchCard(byte interval, byte cardType) throws DeviceNoResponseException {
        checkConnected();
        mSearchInterval = Math.max(1, interval & 0xFF) * 10L;
        mAutoSearch = true;
        if (mSearchThread == null) {
            mSearchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    searchCard();
                }
            });
            mSearchThread.setDaemon(true);
            mSearchThread.start();
        }
        return true;
    }

    public synchronized boolean stoptAutoSearchCard() throws DeviceNoResponseException {
        checkConnected();
        mAutoSearch = false;
        return true;
    }

    public synchronized boolean isAutoSearchCard() {
        return mAutoSearch;
    }

    /**
     * The card found last.
     */
    public synchronized Object getCard() {
        return mCard;
    }

    public boolean closeRf() throws DeviceNoResponseException {
        checkConnected();
        return true;
    }

    public boolean openBeep(int onDelayMs, int offDelayMs, int n) throws DeviceNoResponseException {
        checkConnected();
        return true;
    }

    private void checkConnected() throws DeviceNoResponseException {
        if (mConnection != 2) {
            throw new DeviceNoResponseException("设备无响应");
        }
    }

    private void searchCard() {
        while (true) {
            long interval;
            Ntag21x arrived = null;
            synchronized (this) {
                if (!mAutoSearch || mConnection != 2) {
                    mSearchThread = null;
                    return;
                }
                interval = mSearchInterval;
                String uid = System.getProperty(TAG_PROPERTY, "").trim().toLowerCase();
                if (uid.isEmpty()) {
                    mFieldUid = null;
                } else if (!uid.equals(mFieldUid)) {
                    mFieldUid = uid;
                    mCard = new Ntag21x(StringTool.hexStringToBytes(uid));
                    arrived = mCard;
                }
            }
            if (arrived != null && mCallback != null) {
                mCallback.onReceiveRfnSearchCard(true, Ntag21x.CARD_TYPE, arrived.getUid(), new byte[0]);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
