// Stand-in for the receipt printer maker's SDK (com.ixrorex.printer): the printer's flow-control state
// and the ESC/POS bytes for text and images.
package com.ixrorex.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PrintService {

    /** Set while the printer reports its buffer full (0x13), cleared by 0x11. */
    public static boolean isFUll = false;
    /** True while a state query waits for the printer's answer. */
    public static boolean getState = false;
    /** The printer's last answered state; 0x00 is idle, -1 until it answers. */
    public static byte printState = -1;

    /** Text in the printer's Chinese code page (GBK). */
    public byte[] getText(String msg) {
        return msg.getBytes(Charset.forName("GBK"));
    }

    /** Text for a printer set to Unicode (UTF-8). */
    public byte[] getTextUnicode(String msg) {
        return msg.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The image as an ESC/POS raster (GS v 0): one bit per dot, eight dots a byte, rows from the
     * top; a dot is printed where the pixel is opaque and dark.
     */
    public byte[] getImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0x00;
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) ((rowBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && gray < 128) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
