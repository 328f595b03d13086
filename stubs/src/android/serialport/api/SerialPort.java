// Stand-in for the serial-port library android.serialport.api (a device): opens the device path as a
// file, writes to it, and hands what it reads back to the listener. The device can be a plain file
// (created when missing; it never answers) or a pseudo-terminal whose other side plays the printer.
package android.serialport.api;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class SerialPort {

    private static final String TAG = "SerialPort";

    /** How long WriteGetData waits for the device's answer. */
    private static final long ANSWER_MS = 100;

    public boolean isOpen = false;

    private RandomAccessFile mFile;
    private SerialPortDataReceived mListener;
    private final Object mAnswerLock = new Object();
    private byte[] mAnswer;

    public void setOnserialportDataReceived(SerialPortDataReceived listener) {
        mListener = listener;
    }

    /**
     * Opens the device for reading and writing and starts reading from it. The baud rate means
     * nothing to a file.
     */
    public boolean open(String path, int baudrate) {
        try {
            mFile = new RandomAccessFile(path, "rw");
            if (new File(path).isFile()) {
                // A plain file: write after what it already holds, and read only what others add.
                mFile.seek(mFile.length());
            }
        } catch (IOException e) {
            Log.e(TAG, "open " + path + ": " + e);
            return false;
        }
        isOpen = true;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, "SerialPort " + path);
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public boolean closePort() {
        if (!isOpen) {
            return false;
        }
        isOpen = false;
        try {
            mFile.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean WriteByteArray(byte[] data) {
        if (!isOpen) {
            return false;
        }
        try {
            mFile.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write: " + e);
            return false;
        }
    }

    /**
     * Writes data, then waits a short while for the device's answer: the bytes it sent back, or an
     * empty array when none came.
     */
    public byte[] WriteGetData(byte[] data) {
        synchronized (mAnswerLock) {
            mAnswer = null;
            WriteByteArray(data);
            long end = System.currentTimeMillis() + ANSWER_MS;
            long left;
            while (mAnswer == null && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    mAnswerLock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return mAnswer == null ? new byte[0] : mAnswer;
        }
    }

    private void read() {
        byte[] buffer = new byte[256];
        while (isOpen) {
            int size;
            try {
                size = mFile.read(buffer);
            } catch (IOException e) {
                break;
            }
            if (size > 0) {
                byte[] data = Arrays.copyOf(buffer, size);
                synchronized (mAnswerLock) {
                    mAnswer = data;
                    mAnswerLock.notifyAll();
                }
                if (mListener != null) {
                    mListener.onDataReceivedListener(data, size);
                }
            } else {
                // The end of a plain file: nothing has arrived yet.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
