// Stand-in for the billing SDK's GameInterface: only the members the game calls. It answers unpaid:
// every purchase fails. Calls with nothing else to show log their name.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess(int resultCode, String billingIndex, int count);

		void onBillingFail(int resultCode, String billingIndex, int count);

		void onUserOperCanceled(int resultCode, String billingIndex, int count);
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}

	public static void exitApp() {
		Log.i(TAG, "exitApp");
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, BillingCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		if (callback != null) {
			callback.onBillingFail(1, billingIndex, 0);
		}
	}
}
