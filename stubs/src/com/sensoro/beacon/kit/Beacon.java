// Stand-in for the Sensoro beacon SDK's Beacon (com.sensoro.beacon.kit, a device's SDK): one beacon
// in range, as SensoroManager reports it.
package com.sensoro.beacon.kit;

/**
 * A beacon the manager found: its serial number and its estimated distance in metres.
 */
public class Beacon {

    private final String mSerialNumber;
    private final double mAccuracy;

    public Beacon(String serialNumber, double accuracy) {
        mSerialNumber = serialNumber;
        mAccuracy = accuracy;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /** Estimated distance in metres. */
    public double getAccuracy() {
        return mAccuracy;
    }

    @Override
    public String toString() {
        return "Beacon{serialNumber=" + mSerialNumber + ", accuracy=" + mAccuracy + "}";
    }
}
