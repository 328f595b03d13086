// Stand-in for the serial-port library android.serialport.api: the listener for bytes read from the port.
package android.serialport.api;

/**
 * Called on the port's read thread with each chunk read from the device.
 */
public interface SerialPortDataReceived {
    void onDataReceivedListener(byte[] data, int size);
}
