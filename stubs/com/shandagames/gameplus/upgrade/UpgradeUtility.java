/*
 * Stand-in for the upgrade library (its update server is not rebuilt). checkNetworkStatus reads the
 * active network for real. InitUpgradeAsync answers with the result that a test's own call set
 * (setUpgradeInfo), else 0: no update. startUpdate reports a download in steps, then an MD5 check,
 * each a success unless a test's own call set a failure (setDownloadResult, setMD5CheckResult).
 */
package com.shandagames.gameplus.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UpgradeUtility {

	public static final int DOWNLOAD_TOTAL = 1000;
	public static final int DOWNLOAD_STEP = 250;

	private static int resultNo;
	private static String resultMessage;
	private static boolean downloadSuccess;
	private static boolean md5CheckSuccess;

	static {
		reset();
	}

	public static void reset() {
		setUpgradeInfo(0, "no update");
		setDownloadResult(true);
		setMD5CheckResult(true);
	}

	public static void setUpgradeInfo(int result, String message) {
		resultNo = result;
		resultMessage = message;
	}

	public static void setDownloadResult(boolean success) {
		downloadSuccess = success;
	}

	public static void setMD5CheckResult(boolean success) {
		md5CheckSuccess = success;
	}

	/** 1 for wifi, 2 for mobile, 0 for no network. */
	public int checkNetworkStatus(Context context, boolean showToast) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
	}

	public void InitUpgradeAsync(Context context, UpgradeCallback callback) {
		callback.onUpgradeInfoResult(resultNo, resultMessage);
	}

	public void startUpdate(UpgradeCallback callback) {
		callback.onDownloadStart();
		for (int progress = DOWNLOAD_STEP; progress <= DOWNLOAD_TOTAL; progress += DOWNLOAD_STEP) {
			callback.onDownloadChange(progress, DOWNLOAD_TOTAL);
		}
		callback.onDownloadFinish(downloadSuccess, downloadSuccess ? "downloaded" : "download failed");
		if (!downloadSuccess) {
			return;
		}
		callback.onMD5CheckStart();
		callback.onMD5CheckFinish(md5CheckSuccess, md5CheckSuccess ? "verified" : "MD5 mismatch");
	}
}
