/*
 * Launcher activity: after the engine activity's own setup, it stores itself in the static context
 * and then initializes the billing bridge.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	// CmgameGamePayInterface 的所有方法都使用它
	public static AppActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		CmgameGamePayInterface.init();
	}
}
