package com.brivatia.wallet_android.utils;

/**
 * Build-wide constants for the API scheme, debug switches, crash catching and the log level.
 */
public class Config {
	/** API 接口https协议 */
	public static final String API_PROTOCOL = "https://";
	/** Debug Mode */
	public static final boolean isDebug = true;
    public static final boolean catchExceptions = true; // App Crash Catch
    /** Log Mode */
	public static final int DEBUG = 0;
}
