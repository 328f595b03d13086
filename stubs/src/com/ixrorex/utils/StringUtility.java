// Stand-in for the receipt printer maker's SDK (com.ixrorex.utils): text helpers.
package com.ixrorex.utils;

public class StringUtility {

    /** The first size bytes as hex, e.g. {0x13, 0x11} gives "13 11". */
    public static String ByteArrayToString(byte[] data, int size) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size && i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }
}
