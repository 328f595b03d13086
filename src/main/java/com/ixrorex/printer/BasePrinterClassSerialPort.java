/*
 * Drives a printer over a serial port and sends it text, images or raw bytes. The constructor
 * registers a receive callback that turns incoming status bytes into the static flags of
 * PrintService and forwards each nonempty reply to the handler. printText, printImage and
 * printUnicode convert content through PrintService and all pass into write, which runs
 * WritePackage under a static lock, so writes from every instance go out one at a time. Large
 * writes first poll the printer for idle, then go out in 200-byte packets with pauses while the
 * full flag is set. open must succeed first, since WritePackage returns false on a closed port.
 */
package com.ixrorex.printer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.serialport.api.SerialPort;
import android.serialport.api.SerialPortDataReceived;
import android.serialport.api.SerialPortParam;
import android.util.Log;

import com.ixrorex.utils.StringUtility;

public class BasePrinterClassSerialPort extends Object implements PrinterCommand  {

	private final static String TAG = "PrinterClassSerialPort";

	public SerialPort mSerialPort = null;
	
	public Handler mHandler;
	private PrintService printservice = new PrintService();
	private static final Object WRITE_LOCK = new Object();
	public String device = "/dev/ttyMT0";
	public int baudrate = 115200;
	
	public BasePrinterClassSerialPort(String device, int baudrate, Handler mHandler) {
		this.device = device;
		this.baudrate = baudrate;
		this.mHandler = mHandler;
		
		// SerialPortParam.Path is static, so the device of the most recently built instance is the
		// one it holds.
		SerialPortParam.Path = device;
		
		mSerialPort = new SerialPort();
		mSerialPort.setOnserialportDataReceived(new SerialPortDataReceived() {
			
			@Override
			public void onDataReceivedListener(byte[] data, final int size) {
				Log.i(TAG, "get printer recive data:" + StringUtility.ByteArrayToString(data,size));
				
				if (size > 0) {
					// Only the first byte of each received chunk is examined; 0x13 sets the shared
					// full flag that WritePackage waits on, and 0x11 clears it.
					if (data[0] == (byte) 0x13) 
					{
						PrintService.isFUll = true;
						Log.i(TAG, "0x13:");
					} 
					else if (data[0] == (byte) 0x11) 
					{
						PrintService.isFUll = false;
						Log.i(TAG, "0x11:");
					}
					else if (data[0] == (byte) 0x00)
					{
						// A 0x00 reply is stored only while a query is pending and leaves getState
						// true; any other first byte also stores the reply but ends the pending
						// query.
						Log.i(TAG, "0x00:");
						if (PrintService.getState) {
							PrintService.printState = data[0];
						}
					}
					else if (PrintService.getState)
					{
						PrintService.getState = false;
						PrintService.printState = data[0];
					}
					// Message what=2, arg1=size, arg2=-1, obj=the raw buffer; sent for every
					// nonempty chunk, including the flow-control bytes.
					BasePrinterClassSerialPort.this.mHandler.obtainMessage(2, size, -1, data).sendToTarget();
				}
			}
		});
	}

	
	/**
	 * 查询缓存状态
	 * @param timeout
	 * @return false:为打印机在打印，true:打印机空闲
	 */
	public boolean getBufferState(int timeout){

		// Replies arrive asynchronously through the receive callback, which sets printState; this
		// loop only sends queries and reads that field. Example: timeout 500 gives 50 queries
		// about 10 ms apart, and a timeout under 10 gives none and returns false at once. If
		// printState still holds 0x00 from an earlier query, the first pass returns true.
		PrintService.getState = true;
		int times = timeout/10;
		for (int i = 0; i < times; i++) {
			mSerialPort.WriteByteArray(new byte[]{0x1B, 0x76});
			if(PrintService.printState == 0x00){
				PrintService.getState = false;
				Log.i(TAG, "getBufferState:打印机空闲"+",查询次数："+i);
				return true;
			}else{
				Log.i(TAG, "getBufferState:打印机忙碌"+",查询次数："+i);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Clearing the flag stops later replies from changing printState.
		PrintService.getState = false;
		return false;
	}
	
	/**
	 * Open printer
	 * @return true or false(打开串口就返回成功)
	 */
	public boolean open() {
		if (mSerialPort.open(device, baudrate)) {
			return true;//串口打开成功，
		}else {
			return false;//串口打开失败
		}
	}
	
	/**
	 * Close printer
	 */
	public boolean close() {
		return mSerialPort.closePort();
	}

	/**
	 * Synchronized on this instance, while WritePackage also takes the static lock, so callers
	 * using different instances are still serialized.
	 */
	public synchronized boolean write(byte[] data) {

		return WritePackage(data);
	}

	public PrinterInfo getPrinterInfo() {
		PrinterInfo pinfo = new PrinterInfo();
		
		// Reads the reply synchronously; the query is sent a second time only when the first
		// returns null.
		byte[] out = mSerialPort.WriteGetData(new byte[]{0x1B, 0x76});
		if (out==null || out.length<0) {
			out = mSerialPort.WriteGetData(new byte[]{0x1B, 0x76});
		}
		if (out!=null && out.length>0) {
			// Bits 0 to 3 of the first reply byte fill state, voltage, temperature and paper; e.g.
			// 0x09 gives state 1, voltage 0, temperature 0, paper 1. With no reply the PrinterInfo
			// keeps its defaults.
			pinfo.setState((byte)((out[0] >> 0) & 0x01));
			pinfo.setVoltage((byte)((out[0] >> 1) & 0x01));
			pinfo.setTemperature((byte)((out[0] >> 2) & 0x01));
			pinfo.setPaper((byte)((out[0] >> 3) & 0x01));
		}
		return pinfo;
	}
	
	private synchronized boolean WritePackage(byte[] bytes) {

		// WRITE_LOCK is static, so writes from all instances are serialized.
		synchronized (WRITE_LOCK) {
			if (mSerialPort.isOpen) {
				int size = 200; // 数据包总大小
				int written_size = 0; // 已发送大小
				// Over 100 bytes, first waits for idle through getPrintState, at most ten polls
				// with 300 ms sleeps (about 3 s); its result is ignored, so the write goes ahead
				// either way.
				if (bytes.length > 100) {
					getPrintState();
				}

				// 200 bytes or less go out in one write followed by a 50 ms pause; larger data is
				// cut into packets, e.g. 450 bytes go as 200, 200 and 50.
				if (bytes.length <= size) {
					mSerialPort.WriteByteArray(bytes);
					SystemClock.sleep(50);
				} else {
					while (written_size < bytes.length) {
						int current_packet_size = size;

						byte[] tempbuffer = new byte[current_packet_size];
						if ((bytes.length - written_size) < current_packet_size) {
							current_packet_size = bytes.length - written_size;
							tempbuffer = new byte[current_packet_size];
						}
						System.arraycopy(bytes, written_size, tempbuffer, 0,
								current_packet_size);
						mSerialPort.WriteByteArray(tempbuffer);
						// After each packet, waits while isFUll is set, checking every 50 ms for
						// at most 100 checks (about 5 s), then sends the next packet even if the
						// flag is still set.
						for (int i = 0; i < 100; i++) {
							if (PrintService.isFUll) {
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									Log.e(TAG, String.valueOf(e.getMessage()));
								}
							} else {
								break;
							}
						}
						written_size = written_size + current_packet_size;
					}
				}
				// True means all bytes were handed to the port, not that the printer accepted
				// them.
				return true;
			} else {
				return false;
			}
		}

	}
	
	private boolean getPrintState() {
		for (int i = 0; i < 10; i++) {
			if (getPrintFree()) {
				return true;
			}
			SystemClock.sleep(300);
		}
		return true;
	}

	/**
	 * 判断打印机是否在打印
	 */
	private boolean getPrintFree() {

		// True only when a synchronous reply arrives with first byte 0x00; no reply counts as
		// busy.
		byte[] out = mSerialPort.WriteGetData(new byte[]{0x1B, 0x76});
		if (out!=null && out.length>0) 
		{
			if (out[0] == 0x00) 
			{
				return true;
			} 
			else 
			{
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	public boolean printText(String msg){
		// The result is write's, so it is false when the port is closed.
		return write(printservice.getText(msg));
	}
	
	public boolean printImage(Bitmap bmImage){
		return write(printservice.getImage(bmImage));
	}
	
	public boolean printUnicode(String msg){
		return write(printservice.getTextUnicode(msg));
	}
	
}
