// Stand-in for the receipt printer maker's SDK (com.ixrorex.printer): what a printer connection offers.
package com.ixrorex.printer;

import android.graphics.Bitmap;

public interface PrinterCommand {

    boolean open();

    boolean close();

    boolean write(byte[] data);

    boolean getBufferState(int timeout);

    PrinterInfo getPrinterInfo();

    boolean printText(String msg);

    boolean printImage(Bitmap bmImage);

    boolean printUnicode(String msg);
}
