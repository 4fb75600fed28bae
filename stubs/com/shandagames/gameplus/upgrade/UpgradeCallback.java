/*
 * Stand-in for the upgrade library's callback: what the library reports while it checks for an
 * update, downloads it and verifies the download.
 */
package com.shandagames.gameplus.upgrade;

public interface UpgradeCallback {
	void onDownloadCancel();

	void onDownloadChange(int progress, int total);

	void onDownloadFinish(boolean success, String message);

	void onDownloadStart();

	void onError(String message);

	void onMD5CheckFinish(boolean success, String message);

	void onMD5CheckStart();

	void onUpgradeInfoResult(int resultNo, String message);
}
