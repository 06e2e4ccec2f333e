/*
 * Wraps one preference file, named by PREF_NAME, with typed put and getValue overloads. Each put
 * opens the file, writes one key and calls commit, so the value is on disk when put returns. Each
 * getValue returns the stored value, or the given default when the key is absent or the read
 * throws. For example, a ClassCastException is thrown when the key holds a value of another type.
 */
package com.veltanor.spring2020;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Custom_SharedPreferences {
	private final String PREF_NAME = "com.veltanor.AutoSympo";
	/**
	 * The context is static, so every instance shares the one passed most recently to a
	 * constructor, and all reads and writes go through it.
	 */
	static Context mContext = null;
	
	public Custom_SharedPreferences(Context con){
		mContext = con;
	}
	
	public  void put(String key, String value) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
		@SuppressLint("CommitPrefEdits") Editor editor = pref.edit();
		editor.putString( key, value );
		editor.commit();
	}

    public  void put(String key, Long value) {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") Editor editor = pref.edit();
        editor.putLong( key, value );
        editor.commit();
    }
	
	
	public  void put(String key, boolean value) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
		@SuppressLint("CommitPrefEdits") Editor editor = pref.edit();
		editor.putBoolean( key, value );
		editor.commit();		
	}
	
	public  void put(String key, int value) {
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
		@SuppressLint("CommitPrefEdits") Editor editor = pref.edit();
		editor.putInt( key, value );
		editor.commit();
	}
	
	public  String getValue(String key, String dftValue)
	{
		// Reads open the file with MODE_MULTI_PROCESS and writes open it with MODE_PRIVATE, but
		// both use the same name, so they address the same file.
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS); 
		try{
			return pref.getString(key, dftValue);			
		}catch (Exception e) {
			return dftValue;
		}		
	}
		
	 public  int getValue(String key, int dftValue)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS); 
		try{
			return pref.getInt(key, dftValue);
		}catch (Exception e) {			
			return dftValue;
		}
	}	

	public  boolean getValue(String key, boolean dftValue)
	{
		SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS); 
		try{
			return pref.getBoolean(key, dftValue);			
		}catch (Exception e) {
			return dftValue;
		}		
	}	
}
