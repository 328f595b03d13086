// Stand-in for the BLE NFC reader SDK's DeviceNoResponseException: the reader did not answer a
// command (here: a command sent while no reader is connected).
package com.mellarex.shexiangproperty.nfclink.bleNfc.Exception;

public class DeviceNoResponseException extends Exception {

    public DeviceNoResponseException(String message) {
        super(message);
    }
}
