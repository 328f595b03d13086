// Stand-in for the Sensoro beacon SDK's BeaconManagerListener (com.sensoro.beacon.kit, a device's
// SDK): what SensoroManager reports while its service runs.
package com.sensoro.beacon.kit;

import java.util.ArrayList;

public interface BeaconManagerListener {

    /** A beacon came into range. */
    void onNewBeacon(Beacon beacon);

    /** A beacon left the range. */
    void onGoneBeacon(Beacon beacon);

    /** Every beacon in range, once per scan (an empty list when none is). */
    void onUpdateBeacon(ArrayList<Beacon> beacons);
}
