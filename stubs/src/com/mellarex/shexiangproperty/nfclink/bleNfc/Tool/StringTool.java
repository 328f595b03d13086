// Stand-in for the BLE NFC reader SDK's StringTool: bytes as lowercase hex text.
package com.mellarex.shexiangproperty.nfclink.bleNfc.Tool;

public class StringTool {

    /**
     * {0x01, 0x7F} gives "017f".
     */
    public static String byteHexToSting(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * "04a1" gives {0x04, (byte) 0xA1}; an odd last digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
