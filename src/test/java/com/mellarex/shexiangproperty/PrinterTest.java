package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.ixrorex.printer.BasePrinterClassSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The serial receipt printer, with a plain file as its device.
 */
public class PrinterTest extends AppTestCase {

    @Test
    public void printsTextAndAnImageThroughTheDevice() throws Exception {
        File device = File.createTempFile("printer", ".bin");
        device.deleteOnExit();
        // 16 x 2 dots: the first row dark on its left half, the second row dark on its right half.
        Bitmap image = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 8; x++) {
            image.setPixel(x, 0, Color.BLACK);
            image.setPixel(x + 8, 1, Color.BLACK);
        }

        BasePrinterClassSerialPort printer = new BasePrinterClassSerialPort(device.getPath(), 115200,
                new Handler(Looper.getMainLooper()));
        assertTrue(printer.open());
        assertTrue(printer.printText("收据 No.1\n"));
        assertTrue(printer.printImage(image));
        assertTrue(printer.close());

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write("收据 No.1\n".getBytes("GBK"));
        // GS v 0: normal size, 2 bytes a row, 2 rows, then the dots.
        expected.write(new byte[]{0x1D, 0x76, 0x30, 0x00, 2, 0, 2, 0, (byte) 0xFF, 0x00, 0x00, (byte) 0xFF});
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(device.toPath()));
    }
}
