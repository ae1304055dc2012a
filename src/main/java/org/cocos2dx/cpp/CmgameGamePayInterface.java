/*
 * Bridges the native game and the billing library's GameInterface, with every method static and
 * every dialog shown on AppActivity.context. The native side calls in to show shop, pause,
 * game-over and item dialogs, run billing, and read the music setting. Most user choices are
 * reported back through the native buyStatus method as a result code. The tag field is shared
 * state: dialog buttons set it before opening the shop, and the billing callbacks in buy read it
 * to choose the code to send back.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

public class CmgameGamePayInterface {
	// 初始化标志位
	public static boolean isinit = false;
	
	/**
	 * Writes the number to the error log with a fixed text prefix and an empty tag.
	 */
	public static void C_Log(int info){
		Log.e("", "wcj"+info);
	}
	
	/**
	 * Implemented in native code and called only after the user confirms exit in the billing
	 * library's exit flow.
	 */
	private native static void quitGame();
	
	/**
	 * Native callback for results. Every call in this class passes 2 and a count of 1, so only the
	 * code string ("1001" to "1004") changes the outcome that is reported.
	 */
	native static void buyStatus(int flag,String buyCode,int count);

	// 获得音乐状态
	public static boolean isMusicPlay() {
		return GameInterface.isMusicEnabled();
	}

	// 跳转到别的游戏
	public static void MoreGame() {

		// Posted to the UI thread because the library opens its own screen.
		AppActivity.context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GameInterface.viewMoreGames(AppActivity.context);
			}
		});

	}

	// 退出游戏
	public static void ExitGame() {
		// Runs on the caller's thread, not through runOnUiThread. Confirming calls exitApp first
		// and then the native quitGame.
		GameInterface.exit(AppActivity.context, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				// 当用户完成全部的游戏退出动作时调用
				GameInterface.exitApp();
				quitGame();

			}

			@Override
			public void onCancelExit() {

			}
		});
	}

	public static int flag = 2;

	// 0: 音乐开启返回1、关闭返回0；1: 查看更多游戏；2: 退出游戏；其他返回-1
	public static int getFlag(int index) {

		// For example, getFlag(0) returns 1 when music is on. Cases 1 and 2 fall through to return
		// 2, and any other index, such as 5, returns -1.
		switch (index) {
		case 0:
			return GameInterface.isMusicEnabled() ? 1 : 0;

		case 1:
			// 自带的跳转

			GameInterface.viewMoreGames(AppActivity.context);
			break;
		// Unlike ExitGame, confirming here only calls quitGame and never calls exitApp.
		case 2:
			// 游戏退出
			GameInterface.exit(AppActivity.context, new GameInterface.GameExitCallback() {

				@Override
				public void onConfirmExit() {
					// 当用户完成全部的游戏退出动作时调用

					quitGame();

				}

				@Override
				public void onCancelExit() {

				}
			});
			break;
		default:
			return -1;
		}
		return 2;
	}

	// 初始化
	public static void init() {

		GameInterface.initializeApp(AppActivity.context);
		// Set only after initializeApp returns, so it stays false if that call throws.
		isinit = true;
	}

	public static void goumai() {

		AppActivity.context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// List position maps to a product code: position 0 gives "001", and position 3
				// gives "004". Each code goes to buy with flag 0, so a billing callback is always
				// attached.
				new AlertDialog.Builder(AppActivity.context)
						.setTitle("购买道具")
						.setItems(
								new String[] { "购买1恢复时间个道具",
										"购买22个恢复时间道具",
										"购买48个恢复时间道具",
										"购买78个恢复时间道具",
										"购买112个恢复时间道具",
										"购买150个恢复时间道具",
										"购买320个恢复时间道具" },
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										switch (which) {
										case 0:
											buy("001", 0);
											break;
										case 1:
											buy("002", 0);
											break;
										case 2:
											buy("003", 0);
											break;
										case 3:
											buy("004", 0);
											break;
										case 4:
											buy("005", 0);
											break;
										case 5:
											buy("006", 0);
											break;
										case 6:
											buy("007", 0);
											break;
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										 // Dismissing the shop reports "1004", which is the same
										 // code the resume buttons send.
										 buyStatus(2, "1004", 1);

									}
								}).show();
			}
		});

	}

	// 游戏总调控
	public static void gametotal(final int highscore, final int currentscore,
			final int currentdaoju) {

		AppActivity.context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The third argument doubles as a mode switch: -500 shows a shortage toast, 999
				// means game over, 1000 means pause, and any other value is the item count.
				if (currentdaoju == -500) {
					Toast.makeText(AppActivity.context, "道具不足，请到商城购买！",
							Toast.LENGTH_SHORT).show();
				} else if (currentdaoju == 999) {

					new AlertDialog.Builder(AppActivity.context)
							.setTitle("游戏结束")
							.setMessage(
									"您最高分为" + highscore + ",当前的得分为"
											+ currentscore)
							.setNeutralButton("重新开始",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// Restart reports "1003" and return reports "1002".
											// The pause dialog below reuses "1002" for the menu.
											buyStatus(2, "1003", 1);

										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											buyStatus(2, "1002", 1);

										}

									}).show();

				} else if (currentdaoju == 1000) {
					new AlertDialog.Builder(AppActivity.context)
							.setTitle("游戏暂停")
							.setMessage(
									"您最高分为" + highscore + ",当前的得分为"
											+ currentscore)
							.setNeutralButton("继续游戏",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											buyStatus(2, "1004", 1);

										}
									})
							.setNegativeButton("返回菜单",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											buyStatus(2, "1002", 1);

										}

									}).show();

				} else {
					// Item-count branch. For example, a count of 3 shows 3 in the message, and
					// confirming reports "1001" with a success toast. A count of 0 or below opens
					// the shortage dialog instead.
					new AlertDialog.Builder(AppActivity.context)
							.setTitle("恢复时间道具")
							.setMessage(
									"您目前拥有" + currentdaoju + "个恢复时间道具，是否使用？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											if (currentdaoju > 0) {

												buyStatus(2, "1001", 1);
												Toast.makeText(
														AppActivity.context,
														"道具使用成功",
														Toast.LENGTH_SHORT)
														.show();

											} else {
												new AlertDialog.Builder(
														AppActivity.context)
														.setMessage(
																"恢复时间道具不足！")
														.setPositiveButton(
																"购买",
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int whichButton) {
																		// Setting tag to 2 makes the later billing callback
																		// report "1003" instead of "1004".
																		tag = 2;
																		goumai();

																	}
																})
														.setNegativeButton(
																"取消",
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int whichButton) {
																		buyStatus(
																				2,
																				"1004",
																				1);

																	}
																}).show();

											}

										}

									})
							.setNeutralButton("购买",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// Setting tag to 1 makes the later billing callback
											// report "1004".
											tag = 1;
											goumai();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											buyStatus(2, "1004", 1);

										}

									}).show();
				}

			}
		});

	}

	/**
	 * Read by buy's callbacks to choose the result code. Its default of 1 applies whenever the
	 * shop is reached without a button setting it.
	 */
	public static int tag = 1;

	public static void buy(final String strCode, final int flag) {

		AppActivity.context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// When flag is 1 the callback is null, so nothing is reported to native code.
				// goumai always passes 0.
				GameInterface.doBilling(AppActivity.context, true, true,
						strCode, null, flag == 1 ? null : new GameInterface.BillingCallback() {

							@Override
							public void onUserOperCanceled(int arg0,
									String arg1, int arg2) {
								Log.e("wcj", "" + arg2);
								// Cancel, success and failure all report the same code chosen by
								// tag. Only the toast differs between them.
								if (tag == 1) {
									buyStatus(2, "1004", 1);
								} else {
									buyStatus(2, "1003", 1);

								}

							}

							@Override
							public void onBillingSuccess(int arg0, String arg1,
									int arg2) {
								Log.e("wcj", "" + arg2);

								Toast.makeText(AppActivity.context, "购买成功",
										Toast.LENGTH_SHORT).show();

								if (tag == 1) {
									buyStatus(2, "1004", 1);
								} else {
									buyStatus(2, "1003", 1);

								}

							}

							public void onBillingFail(int arg0, String arg1,
									int arg2) {
								Log.e("wcj", "" + arg2);

								Toast.makeText(AppActivity.context, "购买失败",
										Toast.LENGTH_SHORT).show();
								if (tag == 1) {
									buyStatus(2, "1004", 1);
								} else {
									buyStatus(2, "1003", 1);
                                 
								}

							}
						});

			}
		});

	}

}
