// Stand-in for the serial-port library android.serialport.api: the port settings shared by all users.
package android.serialport.api;

public class SerialPortParam {
    /** The device path last named, e.g. /dev/ttyMT0. */
    public static String Path;
}
