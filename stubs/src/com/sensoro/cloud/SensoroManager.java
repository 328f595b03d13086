// Stand-in for the Sensoro beacon SDK's manager (com.sensoro.cloud.SensoroManager, a device's SDK).
// There is no radio here: the beacons in range are the ones the system property "sensoro.beacons"
// lists, read again at each scan, e.g. -Dsensoro.beacons=0117C5A10001:0.01,0117C5B20002:2.5
// (comma-separated serial numbers, each with an optional ":distance in metres", 0 when left out).
package com.sensoro.cloud;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * While the service runs it scans once a second on the main thread and tells the listener:
 * onNewBeacon for a serial that came into range, onGoneBeacon for one that left, then
 * onUpdateBeacon with every beacon in range.
 */
public class SensoroManager {

    /** The setting that lists the beacons in range. */
    public static final String BEACONS = "sensoro.beacons";

    private static final long SCAN_PERIOD = 1000;

    private static SensoroManager sInstance;

    private BeaconManagerListener mListener;
    private Handler mHandler;
    private Map<String, Beacon> mInRange = new LinkedHashMap<>();

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            scan();
            mHandler.postDelayed(this, SCAN_PERIOD);
        }
    };

    private SensoroManager() {
    }

    public static synchronized SensoroManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensoroManager();
        }
        return sInstance;
    }

    /** Whether the device's Bluetooth is on. */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBeaconManagerListener(BeaconManagerListener listener) {
        mListener = listener;
    }

    /** Starts scanning; the first scan runs as soon as the main thread is free. */
    public void startService() {
        stopService();
        mInRange = new LinkedHashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(mScan);
    }

    public void stopService() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mScan);
            mHandler = null;
        }
    }

    private void scan() {
        Map<String, Beacon> found = new LinkedHashMap<>();
        String setting = System.getProperty(BEACONS, "");
        for (String item : setting.split(",")) {
            item = item.trim();
            if (item.isEmpty()) {
                continue;
            }
            int colon = item.indexOf(':');
            String serial = colon < 0 ? item : item.substring(0, colon).trim();
            double accuracy = colon < 0 ? 0 : Double.parseDouble(item.substring(colon + 1).trim());
            found.put(serial, new Beacon(serial, accuracy));
        }
        Map<String, Beacon> before = mInRange;
        mInRange = found;
        if (mListener == null) {
            return;
        }
        for (Map.Entry<String, Beacon> entry : found.entrySet()) {
            if (!before.containsKey(entry.getKey())) {
                mListener.onNewBeacon(entry.getValue());
            }
        }
        for (Map.Entry<String, Beacon> entry : before.entrySet()) {
            if (!found.containsKey(entry.getKey())) {
                mListener.onGoneBeacon(entry.getValue());
            }
        }
        mListener.onUpdateBeacon(new ArrayList<>(found.values()));
    }
}
