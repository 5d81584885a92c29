/*
 * Static get/set wrappers around a single private SharedPreferences file. The file is opened on
 * first use with whatever Context is passed, and that instance is then kept in a static field for
 * all later calls. Every write uses commit(), which writes to disk before returning. Getters
 * without a default fall back to false, null or 0, and the overloads without a Context use
 * BaseApplication.instance.
 */
package com.norlatec.dvtime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlatec.dvtime.base.BaseApplication;

public class CacheUtils {
	private static final String SP_NAME = "jxc";
	/**
	 * Once cached, the contexts passed to later calls are ignored.
	 */
	private static SharedPreferences mSp;

	private static SharedPreferences getSp(Context context) {
		if (mSp == null) {
			mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		return mSp;
	}

	public static boolean getBoolean(Context ctx, String key) {
		return getSp(ctx).getBoolean(key, false);
	}

	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		return getSp(ctx).getBoolean(key, defValue);
	}

	public static void setBoolean(Context ctx, String key, boolean value) {
		getSp(ctx).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context ctx, String key) {

		return getSp(ctx).getString(key, null);
	}

	public static String  getString(String key) {

		return getSp(BaseApplication.instance).getString(key, null);
	}

	public static String getString(Context ctx, String key, String defValue) {
		return getSp(ctx).getString(key, defValue);
	}

	public static void setString(Context ctx, String key, String value) {
		SharedPreferences sp = getSp(ctx);
		// A null value removes the key, so a later getString returns its default instead of a
		// stored null.
		if (value == null) {
			sp.edit().remove(key).commit();
		} else {
			sp.edit().putString(key, value).commit();
		}
	}

	public static void  setString(String key,String value){
		setString(BaseApplication.instance,key,value);
	}

	public static long getLong(Context ctx, String key) {
		return getSp(ctx).getLong(key, 0);
	}

	public static long getLong(Context ctx, String key, long defValue) {
		return getSp(ctx).getLong(key, defValue);
	}

	public static void setLong(Context ctx, String key, long value) {
		getSp(ctx).edit().putLong(key, value).commit();
	}

	public static void setInt(Context ctx, String key, int value) {
		getSp(ctx).edit().putInt(key, value).commit();
	}

	public static int getInt(Context ctx, String key) {
		return getSp(ctx).getInt(key, 0);
	}
}
