/*
 * Drives main's upgrade check against UpgradeUtility. The network is set on Robolectric's
 * ConnectivityManager shadow and the check's result with setUpgradeInfo, then the test reads the
 * AlertDialog that main shows. It covers the title, message and buttons for each mix of network,
 * forced or not, and result, and what Retry, Confirm and Cancel lead to. It also covers the
 * download and MD5 progress dialogs driven through UpgradeCallBack, and the check that GHomeLogin
 * runs first on channel A1. Dialogs pile up within a test, so each check reads the latest dialog
 * after its own step.
 */
package com.prirezo.guaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import com.shandagames.gameplus.upgrade.UpgradeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UpgradeTest extends LaunchedMain {

	/**
	 * The network values match what checkNetworkStatus returns; 1 and 0 are the forced and not
	 * forced execute statuses passed to Upgrade.
	 */
	private static final int WIFI = 1, MOBILE = 2, NONE = 0, FORCED = 1, NOT_FORCED = 0;
	private static final String UPGRADE = Const.PROMPT_TITLE_UPGRADE, NETWORK = Const.PROMPT_TITLE_NETWORK,
			ERROR = Const.PROMPT_TITLE_ERROR, CONFIRM = Const.PROMPT_BUTTON_CONFIRM,
			RETRY = Const.PROMPT_BUTTON_RETRY, CANCEL = Const.PROMPT_BUTTON_CANCEL;

	private void setNetwork(int status) {
		// NONE leaves no active network, so checkNetworkStatus returns 0. The other values install
		// a connected wifi or mobile network.
		NetworkInfo info = status == NONE ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				status == WIFI ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** Runs main.Upgrade on the given network and result, and returns the dialog it showed. */
	private AlertDialog upgrade(int network, int executeStatus, int result) {
		setNetwork(network);
		UpgradeUtility.setUpgradeInfo(result, "info");
		// UpgradeUtility answers the check at once on this thread, so the dialog is expected to be
		// showing by the time Upgrade returns.
		activity.Upgrade(executeStatus);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Title, message, positive button text, negative button text (or null) of a shown dialog. */
	private static List<String> describe(AlertDialog dialog) {
		List<String> parts = new ArrayList<String>();
		assertTrue(dialog.isShowing());
		parts.add(shadowOf(dialog).getTitle().toString());
		parts.add(shadowOf(dialog).getMessage().toString());
		parts.add(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// An AlertDialog keeps a negative button even when none was set, only hidden, so its
		// visibility tells whether Cancel is offered.
		Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		parts.add(negative.getVisibility() == View.VISIBLE ? negative.getText().toString() : null);
		return parts;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs what the click posted to the main looper before the caller looks for the next
		// dialog.
		idle();
	}

	@Test
	public void ghomeUpgradeShowsTheNewVersionDialog() {
		setNetwork(WIFI);
		UpgradeUtility.setUpgradeInfo(1, "new version");
		main.GHomeUpgrade();
		assertEquals(Arrays.asList(UPGRADE, Const.PROMPT_MESSAGE_NEWVERSION, CONFIRM, (String) null),
				describe(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void eachResultShowsItsDialogForEachNetworkAndExecuteStatus() {
		String newVersion = Const.PROMPT_MESSAGE_NEWVERSION, mobile = Const.PROMPT_MESSAGE_MOBILENETWORK,
				offline = Const.PROMPT_MESSAGE_NETWORKERROR;
		// Columns are network, execute status and result, then the expected title, message,
		// positive and negative button. Wifi with result 2 offers Cancel only when not forced.
		// Mobile always asks with Cancel, and no network always offers Retry alone.
		Object[][] rows = {
				{WIFI, FORCED, 1, UPGRADE, newVersion, CONFIRM, null},
				{WIFI, NOT_FORCED, 1, UPGRADE, newVersion, CONFIRM, null},
				{MOBILE, FORCED, 1, NETWORK, mobile, CONFIRM, CANCEL},
				{MOBILE, NOT_FORCED, 1, NETWORK, mobile, CONFIRM, CANCEL},
				{NONE, FORCED, 1, ERROR, offline, RETRY, null},
				{NONE, NOT_FORCED, 1, ERROR, offline, RETRY, null},
				{WIFI, FORCED, 2, UPGRADE, newVersion, CONFIRM, null},
				{WIFI, NOT_FORCED, 2, UPGRADE, newVersion, CONFIRM, CANCEL},
				{MOBILE, FORCED, 2, NETWORK, mobile, CONFIRM, CANCEL},
				{MOBILE, NOT_FORCED, 2, NETWORK, mobile, CONFIRM, CANCEL},
				{NONE, FORCED, 2, ERROR, offline, RETRY, null},
				{NONE, NOT_FORCED, 2, ERROR, offline, RETRY, null},
		};
		for (Object[] row : rows) {
			AlertDialog dialog = upgrade((Integer) row[0], (Integer) row[1], (Integer) row[2]);
			// The row's text is the failure message, so a failure names its row.
			assertEquals(Arrays.toString(row), Arrays.asList(row).subList(3, 7), describe(dialog));
			dialog.dismiss();
		}
		for (int network : new int[] {WIFI, MOBILE, NONE}) {
			for (int executeStatus : new int[] {FORCED, NOT_FORCED}) {
				// Result 7 gives the SD-card error on every network and status. Another error
				// result, 5, gets its number appended to the generic message.
				assertEquals(Arrays.asList(ERROR, Const.PROMPT_MESSAGE_SDCARDERROR, RETRY, (String) null),
						describe(upgrade(network, executeStatus, 7)));
				assertEquals(Arrays.asList(ERROR, Const.PROMPT_MESSAGE_OTHERERROR + 5, RETRY, (String) null),
						describe(upgrade(network, executeStatus, 5)));
			}
		}
	}

	@Test
	public void noUpdateLogsInOnlyWhenNotForced() throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// With result 0 and forced status nothing follows: the latest dialog stays the earlier one
		// and Lua hears nothing, while not forced the same result logs in.
		upgrade(WIFI, FORCED, 0);
		assertTrue(luaEvents().isEmpty());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		upgrade(MOBILE, NOT_FORCED, 0);
		assertEquals("login", lastLuaEvent().getString("event"));
	}

	@Test
	public void buttonsRetryCheckAgainAndCancelLogsInWhereNotForced() throws Exception {
		AlertDialog sdCard = upgrade(NONE, FORCED, 7);
		// Retry runs the check again, so the result set next decides the next dialog: 5 after the
		// SD-card error, then 7 after the other error.
		UpgradeUtility.setUpgradeInfo(5, "error");
		click(sdCard, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Const.PROMPT_MESSAGE_OTHERERROR + 5, describe(ShadowAlertDialog.getLatestAlertDialog()).get(1));

		AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
		UpgradeUtility.setUpgradeInfo(7, "sd card");
		click(other, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Const.PROMPT_MESSAGE_SDCARDERROR, describe(ShadowAlertDialog.getLatestAlertDialog()).get(1));

		// Cancel on a not forced prompt lets login go on, and Lua hears Success.
		click(upgrade(MOBILE, NOT_FORCED, 2), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("login", lastLuaEvent().getString("event"));
		assertEquals("Success", lastLuaEvent().getString("result"));
	}

	@Test
	public void confirmDownloadsThenChecksMd5() {
		click(upgrade(WIFI, FORCED, 1), DialogInterface.BUTTON_POSITIVE);
		List<ProgressDialog> progress = new ArrayList<ProgressDialog>();
		// The contains check keeps each progress dialog once. The two kept are the download
		// dialog, which ends at 100 of 100 after UpgradeUtility's four steps of 250 out of 1000,
		// and the MD5 check dialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && !progress.contains(dialog)) {
				progress.add((ProgressDialog) dialog);
			}
		}
		assertEquals(2, progress.size());
		assertEquals(100, progress.get(0).getProgress());
		assertEquals(100, progress.get(0).getMax());
		assertEquals("MD5文件校验中", shadowOf(progress.get(1)).getTitle().toString());
		assertFalse(progress.get(0).isShowing());
		assertFalse(progress.get(1).isShowing());
	}

	@Test
	public void downloadProgressOnlyRisesAndFailuresOfferRetry() {
		// Built directly, so that callbacks can be fed one at a time with wifi and forced status.
		UpgradeCallBack callback = new UpgradeCallBack(activity, new UpgradeUtility(), WIFI, FORCED);
		callback.onDownloadStart();
		ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(download.isShowing());
		assertEquals(0, download.getProgress());
		callback.onDownloadChange(500, 1000);
		assertEquals(50, download.getProgress());
		// 250 of 1000 is 25, which is below the 50 already shown, so the progress stays at 50.
		callback.onDownloadChange(250, 1000);
		assertEquals(50, download.getProgress());

		callback.onDownloadFinish(false, "broken");
		assertFalse(download.isShowing());
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("文件下载出错", "broken", RETRY, (String) null), describe(failed));
		// Retry downloads again with UpgradeUtility's default success. The same progress dialog is
		// reused, and it ends at 100 and closed.
		click(failed, DialogInterface.BUTTON_POSITIVE);
		assertEquals(100, download.getProgress());
		assertFalse(download.isShowing());

		callback.onMD5CheckStart();
		ProgressDialog md5 = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(md5.isShowing());
		callback.onMD5CheckFinish(true, "ok");
		assertFalse(md5.isShowing());
		callback.onMD5CheckFinish(false, "mismatch");
		AlertDialog md5Failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("文件验证出错", "mismatch", RETRY, (String) null), describe(md5Failed));
		// The Retry below downloads again and now fails, so the next dialog carries
		// UpgradeUtility's "download failed" message.
		UpgradeUtility.setDownloadResult(false);
		click(md5Failed, DialogInterface.BUTTON_POSITIVE);
		assertEquals("download failed", describe(ShadowAlertDialog.getLatestAlertDialog()).get(1));

		callback.onError("server");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("文件验证出错", "server", RETRY, (String) null), describe(error));
		UpgradeUtility.setUpgradeInfo(5, "error");
		// Retry after onError runs the upgrade check again, not the download, which is why the new
		// dialog shows result 5's message.
		click(error, DialogInterface.BUTTON_POSITIVE);
		assertNotSame(error, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Const.PROMPT_MESSAGE_OTHERERROR + 5, describe(ShadowAlertDialog.getLatestAlertDialog()).get(1));
	}

	@Test
	public void loginRunsTheUpgradeCheckFirstOnChannelA1() throws Exception {
		assertEquals(1, main.GetUpgradeCode());
		main.GHomeLogin();
		// GHomeLogin on the default channel A1 logs execute status 0 under this tag, which is not
		// forced. With the default result 0 no dialog appears, the upgrade flag clears and login
		// succeeds.
		assertEquals(Arrays.asList("0"), logs("UpExecuteStatus = "));
		assertFalse(main.upgrade);
		assertEquals("login", lastLuaEvent().getString("event"));
		assertEquals("Success", lastLuaEvent().getString("result"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
