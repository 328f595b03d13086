/*
 * Static wrappers that pass a message to android.util.Log at verbose, info, debug, warning or
 * error level.
 */
package com.mellarex.shexiangproperty.utils;

import android.util.Log;

/** 
* log日志管理    
*/
public class LogUtil {

	public static final boolean SWITCH = true;
	/**
	 * Every wrapper logs under this one fixed tag, so filtering logcat by it shows all of their
	 * output together.
	 */
	public static final String LOG_TAG = "app_log";
	
	public static void logV(String msg) {
		Log.v(LOG_TAG, msg);
	}

	public static void logI(String msg) {
		Log.i(LOG_TAG, msg);
	}

	public static void logD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	public static void logW(String msg) {
		Log.w(LOG_TAG, msg);
	}

	public static void logE(String msg) {
		Log.e(LOG_TAG, msg);
	}

}
