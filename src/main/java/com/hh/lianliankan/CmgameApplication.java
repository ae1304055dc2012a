/*
 * Loads the megjb native library when the application process starts.
 */
package com.hh.lianliankan;

import android.app.Application;

/**
 * 应用启动时加载计费所需的 megjb 本地库。
 */
public class CmgameApplication extends Application{

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
