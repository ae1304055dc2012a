package org.cocos2dx.cpp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Calls the bridge as the native game does, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class CmgameGamePayInterfaceTest {

	@Before
	public void start() {
		// Launching sets AppActivity.context first. tag is static and some tests change it, so it
		// goes back to 1. Clearing the log last drops the launch's own initializeApp entry.
		AppStartTest.launch();
		CmgameGamePayInterface.tag = 1;
		ShadowLog.clear();
	}

	/** What the native game received, and what the billing SDK stand-in was asked. */
	private static List<String> logs(String tag) {
		// Keeps only the message text, in logging order, so assertions compare whole call
		// sequences.
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private static List<String> reports() {
		return logs("cocos2dcpp");
	}

	private static AlertDialog dialog() {
		// Each helper below acts on whichever dialog was shown most recently, so a follow-up
		// dialog replaces the previous one as the target.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		// Runs work the click handler posted, such as a follow-up dialog or a report, before the
		// caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	private static void assertDialog(String title, String message) {
		assertEquals(title, shadowOf(dialog()).getTitle().toString());
		assertEquals(message, shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void musicStateIsOnWhenTheSdkSaysSo() {
		assertTrue(CmgameGamePayInterface.isMusicPlay());
		assertEquals(1, CmgameGamePayInterface.getFlag(0));
	}

	@Test
	public void moreGamesOpensTheSdksPageFromBothCalls() {
		// MoreGame and getFlag(1) each reach viewMoreGames, hence two identical entries;
		// getFlag(1) is expected to return 2.
		CmgameGamePayInterface.MoreGame();
		assertEquals(2, CmgameGamePayInterface.getFlag(1));
		assertEquals(Arrays.asList("viewMoreGames", "viewMoreGames"), logs("GameInterface"));
	}

	@Test
	public void exitConfirmedQuitsAndOnlyExitGameCallsExitApp() {
		// Confirming the SDK's exit dialog logs exitApp and reports quitGame. getFlag(2) opens the
		// same dialog, but confirming it adds a second quitGame report without a second exitApp.
		CmgameGamePayInterface.ExitGame();
		click(BUTTON_POSITIVE);
		assertEquals(Arrays.asList("exitApp"), logs("GameInterface"));
		assertEquals(Arrays.asList("quitGame"), reports());

		assertEquals(2, CmgameGamePayInterface.getFlag(2));
		click(BUTTON_POSITIVE);
		assertEquals(Arrays.asList("exitApp"), logs("GameInterface"));
		assertEquals(Arrays.asList("quitGame", "quitGame"), reports());
	}

	@Test
	public void exitCancelledReportsNothing() {
		// Cancelling either exit dialog must neither report to the native side nor call the SDK.
		CmgameGamePayInterface.ExitGame();
		click(BUTTON_NEGATIVE);
		CmgameGamePayInterface.getFlag(2);
		click(BUTTON_NEGATIVE);
		assertEquals(0, reports().size());
		assertEquals(0, logs("GameInterface").size());
	}

	@Test
	public void getFlagOfAnUnknownIndexIsMinusOne() {
		// Indices 0 to 2 are handled; 3 falls through to -1.
		assertEquals(-1, CmgameGamePayInterface.getFlag(3));
	}

	@Test
	public void shopOfferNBuysCodeNPlusOne() {
		for (int offer = 0; offer < 7; offer++) {
			CmgameGamePayInterface.goumai();
			assertEquals("购买道具", shadowOf(dialog()).getTitle().toString());
			assertEquals(7, shadowOf(dialog()).getItems().length);
			shadowOf(dialog()).clickOnItem(offer);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("doBilling 001", "doBilling 002", "doBilling 003", "doBilling 004",
				"doBilling 005", "doBilling 006", "doBilling 007"), logs("GameInterface"));
		assertEquals(7, reports().size());
	}

	@Test
	public void shopCancelReports1004() {
		// Closing the shop with its negative button reports code 1004.
		CmgameGamePayInterface.goumai();
		click(BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("buyStatus 2 1004 1"), reports());
	}

	@Test
	public void failedBillingReportsTheCodeThatTagChooses() {
		CmgameGamePayInterface.buy("003", 0);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		CmgameGamePayInterface.tag = 2;
		CmgameGamePayInterface.buy("003", 0);
		assertEquals(Arrays.asList("buyStatus 2 1004 1", "buyStatus 2 1003 1"), reports());
	}

	@Test
	public void billingWithFlag1ReportsNothing() {
		// With flag 1 the bill is still sent, but its failure produces no report.
		CmgameGamePayInterface.buy("003", 1);
		assertEquals(Arrays.asList("doBilling 003"), logs("GameInterface"));
		assertEquals(0, reports().size());
	}

	@Test
	public void outOfStockMarkerShowsAToast() {
		// Marker -500 means no items are left: it shows only a toast, so no dialog exists and the
		// latest dialog is null.
		CmgameGamePayInterface.gametotal(10, 5, -500);
		assertEquals("道具不足，请到商城购买！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Opens the score dialog of a marker twice: its neutral button reports neutralCode, back 1002. */
	private static void assertScoreDialog(int marker, String title, String neutralCode) {
		// The best score 10 and the current score 5 go into the message. Each call opens a new
		// dialog, and each click acts on the newest one, so the reports come in click order.
		CmgameGamePayInterface.gametotal(10, 5, marker);
		assertDialog(title, "您最高分为10,当前的得分为5");
		click(BUTTON_NEUTRAL);
		CmgameGamePayInterface.gametotal(10, 5, marker);
		click(BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("buyStatus 2 " + neutralCode + " 1", "buyStatus 2 1002 1"), reports());
	}

	@Test
	public void gameOverRestartsWith1003OrGoesBackWith1002() {
		// Marker 999 selects the game-over dialog, whose neutral button restarts with 1003.
		assertScoreDialog(999, "游戏结束", "1003");
	}

	@Test
	public void pauseContinuesWith1004OrGoesToMenuWith1002() {
		// Marker 1000 selects the pause dialog, whose neutral button continues with 1004.
		assertScoreDialog(1000, "游戏暂停", "1004");
	}

	@Test
	public void usingAnItemReports1001() {
		// Any other marker, here 3, is read as the number of time-restore items and shown in the
		// message. Confirming use shows a success toast and reports 1001.
		CmgameGamePayInterface.gametotal(10, 5, 3);
		assertDialog("恢复时间道具", "您目前拥有3个恢复时间道具，是否使用？");
		click(BUTTON_POSITIVE);
		assertEquals("道具使用成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("buyStatus 2 1001 1"), reports());
	}

	@Test
	public void usingAnItemWithNoneOpensTheShortageDialog() {
		// With a count of 0, confirming use opens the shortage dialog instead, and its negative
		// button reports 1004. On the second run its positive button opens the shop and sets tag
		// to 2, so a failed purchase would then report 1003.
		CmgameGamePayInterface.gametotal(10, 5, 0);
		click(BUTTON_POSITIVE);
		assertEquals("恢复时间道具不足！", shadowOf(dialog()).getMessage().toString());
		click(BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("buyStatus 2 1004 1"), reports());

		CmgameGamePayInterface.gametotal(10, 5, 0);
		click(BUTTON_POSITIVE);
		click(BUTTON_POSITIVE);
		assertEquals(2, CmgameGamePayInterface.tag);
		assertEquals("购买道具", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void useItemDialogBuysWithTag1OrCancelsWith1004() {
		// From the use-item dialog, the neutral button opens the shop and sets tag back to 1,
		// replacing the 2 set here; the negative button reports 1004.
		CmgameGamePayInterface.tag = 2;
		CmgameGamePayInterface.gametotal(10, 5, 3);
		click(BUTTON_NEUTRAL);
		assertEquals(1, CmgameGamePayInterface.tag);
		assertEquals("购买道具", shadowOf(dialog()).getTitle().toString());

		CmgameGamePayInterface.gametotal(10, 5, 3);
		click(BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("buyStatus 2 1004 1"), reports());
	}

	@Test
	public void nativeLogIsPrefixedWithWcj() {
		// C_Log logs the number after a wcj prefix under an empty tag.
		CmgameGamePayInterface.C_Log(7);
		assertEquals(Arrays.asList("wcj7"), logs(""));
	}
}
