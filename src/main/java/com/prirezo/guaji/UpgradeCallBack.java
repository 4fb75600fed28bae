/*
 * Drives the upgrade UI for an UpgradeUtility. The utility reports each stage through these
 * callbacks, and each callback shows, updates or dismisses one of two progress dialogs, or raises
 * an alert. onUpgradeInfoResult chooses a prompt from the result code, the network status and the
 * execution status given at construction. Every button press is routed through DealClickEventFunc,
 * which can re-run InitUpgradeAsync, call startUpdate, start login through main, or exit. Download
 * progress is carried in nDownloadProgress across the start, change, finish and cancel callbacks.
 */
package com.prirezo.guaji;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.shandagames.gameplus.upgrade.UpgradeCallback;
import com.shandagames.gameplus.upgrade.UpgradeUtility;

import org.apache.log4j.Logger;

public class UpgradeCallBack implements UpgradeCallback {

	private Context myContext = null;
	private Logger myLog = null;
	/**
	 * In onUpgradeInfoResult, 1 means wifi and 2 means mobile network; any other value takes the
	 * no-network branch.
	 */
	private int nNetworkStatus = 0;
	/**
	 * Last percentage shown, from 0 to 100; it is reset on start and cancel so the never-decrease
	 * check starts fresh.
	 */
	private int nDownloadProgress = 0;

	private UpgradeUtility myUpgradeUtils = null;

	private ProgressDialog md5CheckDialog;
	private ProgressDialog downloadDialog;

	private int UpExecuteStatus = 0;//0 非强制 ；1 强制

	/**
	 * Both dialogs are built here, up front, and are shown only when the matching callbacks fire.
	 */
	public UpgradeCallBack(Context context, UpgradeUtility utility,int networkStatus, int executeStatus)
	{ 
		myContext = context;
		myUpgradeUtils = utility;
		nNetworkStatus = networkStatus;

		UpExecuteStatus = executeStatus;
		Log.d("UpExecuteStatus = ", UpExecuteStatus+"");
		
		// 创建进度条Dialog，用于后续MD5文件检查
		md5CheckDialog = new ProgressDialog(myContext);
		md5CheckDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );

		// 创建进度条Dialog，用于后续文件下载进度显示
		downloadDialog = new ProgressDialog(myContext);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL );		
	}

	/**
	 * Maps a button action code to a step: 0 does nothing, so the dialog just closes; 1 restarts
	 * the upgrade check; 2 starts the download; 3 launches login through a new main; 4 ends the
	 * process. Any other code does nothing.
	 */
	private void DealClickEventFunc(int type){

		if(type==0){
			//取消/重试
		}
		else if(type==1){
			//重试
			myUpgradeUtils.InitUpgradeAsync(myContext, this);
		}
		else if(type==2){
			//确认	
			myUpgradeUtils.startUpdate(this);
		}
		else if(type==3){//账号登陆
			
			new main().Login();
		}
		else if(type==4){//退出游戏
		
			System.exit(0);
		}
	}


	/**
	 * With cancel_on 2, the alert has cancel and confirm buttons running op2 and op1, whatever
	 * view_op is. Otherwise, view_op 1 gives a single confirm button running op1, and view_op 2
	 * gives a non-cancelable retry running op3. Any other view_op shows nothing. For example, (1,
	 * 2, 0, 0, 1) shows the retry-only alert, whose button re-runs InitUpgradeAsync.
	 */
	private void ShowAlertDialog(String title, String message, int cancel_on, int view_op, int op1, int op2, int op3){

		//显示操作按钮数
		if(cancel_on == 2){//两个
			new AlertDialog.Builder(myContext ) 
			.setTitle(title) 
			.setMessage(message)
			.setNegativeButton(Const.PROMPT_BUTTON_CANCEL, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					DealClickEventFunc(op2);
					
				} 
			})
			.setPositiveButton(Const.PROMPT_BUTTON_CONFIRM, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					DealClickEventFunc(op1);
				}
			})		
			.show();
			
		} else if(view_op == 1){//一个
			new AlertDialog.Builder(myContext ) 
			.setTitle(title) 
			.setMessage(message)
			.setPositiveButton(Const.PROMPT_BUTTON_CONFIRM, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					DealClickEventFunc(op1);
				}
			})		
			.show();
		} else if(view_op == 2){//仅重试，不可取消

			new AlertDialog.Builder(myContext ) 
			.setTitle(title) 
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(Const.PROMPT_BUTTON_RETRY, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					DealClickEventFunc(op3);
				}
			})		
			.show();
		} 

	}


	/**
	 * The logger is created on first use and the same instance is reused afterwards.
	 */
	public Logger getLogger()
	{
		if (null == myLog)
		{
			// 初始化log4j日志，用于输出下面每个回调函数执行的情况和参数。						
			myLog = Logger.getLogger(UpgradeCallBack.class); 
		} 

		return myLog;
	}

	/**
	 * 下载过程中触发
	 */
	@Override
	public void onDownloadCancel()
	{
		// 隐藏downloadDialog并重置进度。
		getLogger().error("onDownloadCancel");
		downloadDialog.dismiss();
		nDownloadProgress = 0;
	}

	@Override
	public void onDownloadChange(int progress, int total)
	{
		// 在downloadDialog显示进度条。
		getLogger().debug("onDownloadChange，progress[" + progress + "],total[" + total + "]");

		// Float division avoids integer truncation: progress 512 of total 2048 gives 0.25, which
		// becomes 25 percent.
		float percent = ((float)progress) / total;
		percent = 100 * percent;
		// Lower percentages are skipped, so a late report cannot move the bar backwards; an equal
		// value passes and simply sets the same value again.
		if ((int) percent >= nDownloadProgress)
		{
			// 进度只增不减
			nDownloadProgress = (int) percent;
			downloadDialog.setProgress(nDownloadProgress);
		}	
	}

	@Override
	public void onDownloadFinish(boolean success, String message)
	{
		// 在downloadDialog显示进度，结束以后隐藏
		getLogger().error("onDownloadChange，success[" + success + "],message[" + message + "]");
		// On failure, the retry button calls startUpdate again with this same callback instead of
		// re-running the check.
		if (!success)
		{
			// 下载失败，弹出错误对话框并提供重试按钮
			new AlertDialog.Builder(myContext ) 
			.setTitle("文件下载出错") 
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("重试", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					myUpgradeUtils.startUpdate(UpgradeCallBack.this);
				}
			})		
			.show();
		}
		else
		{
			// On success the bar is forced to 100, so it ends full even if the last reported
			// change was below 100.
			nDownloadProgress = 100;
			downloadDialog.setProgress(nDownloadProgress);
		}	

		// This runs on both paths, so on failure the error alert takes the place of the progress
		// dialog.
		downloadDialog.dismiss();
	}

	@Override
	public void onDownloadStart()
	{
		getLogger().debug("onDownloadStart");
		nDownloadProgress = 0;
		// The maximum of 100 matches the percentages computed in onDownloadChange.
		downloadDialog.setCancelable(false);
		downloadDialog.setMax(100);
		downloadDialog.setProgress(0);
		downloadDialog.setTitle("正在更新...");
		downloadDialog.show();
	}

	@Override
	public void onError(String message)
	{
		// 弹出错误对话框，提示重试，然后再调用InitUpgradeAsync
		getLogger().error("onError，message[" + message + "]");
		// Unlike the download and MD5 failures, this retry re-runs the whole InitUpgradeAsync
		// check.
		new AlertDialog.Builder(myContext ) 
		.setTitle("文件验证出错") 
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{ 
				myUpgradeUtils.InitUpgradeAsync(myContext, UpgradeCallBack.this);
			}
		})		
		.show();
	}

	@Override
	public void onMD5CheckFinish(boolean success, String message)
	{
		// 校验结束，隐藏md5CheckDialog。
		getLogger().error("onMD5CheckFinish，success[" + success + "],message[" + message + "]");
		// The spinner is dismissed before any failure alert appears; on success nothing further is
		// shown here.
		md5CheckDialog.dismiss();
		if (!success)
		{
			// MD5校验出错，弹出错误对话框，提供重试按钮。
			new AlertDialog.Builder(myContext ) 
			.setTitle("文件验证出错") 
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("重试", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					myUpgradeUtils.startUpdate(UpgradeCallBack.this);
				}
			})		
			.show();
		}
	}

	@Override
	public void onMD5CheckStart()
	{
		// 在md5CheckDialog显示正在校验的信息
		getLogger().debug("onMD5CheckStart");
		md5CheckDialog.setTitle("MD5文件校验中");
		md5CheckDialog.setMessage("正在检查已经下载完成的文件，请稍等！");
		md5CheckDialog.show();
	}

	@Override
	public void onUpgradeInfoResult(int resultNo, String message)
	{
		getLogger().error("onUpgradeInfoResult:result[" + resultNo + "],message[" + message + "]");

		// Result 0 means no update. Login starts only when the upgrade is not mandatory, so with
		// MUST status nothing further happens.
		if (resultNo == 0) { //无更新
			//启动用户登录
			if(UpExecuteStatus!=Const.UPGRADE_EXECSTATUS_MUST)
			{
				new main().Login();
			}
		}
		else if (resultNo == 1) {

			// Result 1 on wifi gives a single confirm button that starts the download (code 2).
			if(nNetworkStatus == 1){//wifi

				ShowAlertDialog(Const.PROMPT_TITLE_UPGRADE, Const.PROMPT_MESSAGE_NEWVERSION, 1, 1, 2, 0, 0);
			}
			else if (nNetworkStatus == 2){//3G    

				// Both statuses get the same mobile-network prompt: confirm downloads (2) and
				// cancel exits (4).
				if(UpExecuteStatus==Const.UPGRADE_EXECSTATUS_MUST){

					ShowAlertDialog(Const.PROMPT_TITLE_NETWORK, Const.PROMPT_MESSAGE_MOBILENETWORK, 2, 0, 2, 4, 0);
				}
				else if(UpExecuteStatus == Const.UPGRADE_EXECSTATUS_NOTBE){
					ShowAlertDialog(Const.PROMPT_TITLE_NETWORK, Const.PROMPT_MESSAGE_MOBILENETWORK, 2, 0, 2, 4, 0);
				}
			}
			else{//断网
				// Offline gives a retry-only alert that re-runs the check (op3 = 1).
				ShowAlertDialog(Const.PROMPT_TITLE_ERROR, Const.PROMPT_MESSAGE_NETWORKERROR, 1, 2, 0, 0, 1);
			}

		}
		else if (resultNo == 2) {

			if(nNetworkStatus == 1){//wifi
				// Result 2 on wifi: MUST offers only confirm, while NOTBE adds a cancel that goes
				// to login (3).
				if(UpExecuteStatus==Const.UPGRADE_EXECSTATUS_MUST){
					ShowAlertDialog(Const.PROMPT_TITLE_UPGRADE, Const.PROMPT_MESSAGE_NEWVERSION, 1, 1, 2, 0, 0);
				}
				else if(UpExecuteStatus == Const.UPGRADE_EXECSTATUS_NOTBE){
					ShowAlertDialog(Const.PROMPT_TITLE_UPGRADE, Const.PROMPT_MESSAGE_NEWVERSION, 2, 0, 2, 3, 0);
				}
			}
			else if (nNetworkStatus == 2){//3G
				// On mobile network, cancel exits (4) for MUST but logs in (3) for NOTBE.
				if(UpExecuteStatus==Const.UPGRADE_EXECSTATUS_MUST){
					ShowAlertDialog(Const.PROMPT_TITLE_NETWORK, Const.PROMPT_MESSAGE_MOBILENETWORK, 2, 0, 2, 4, 0);

				}
				else if(UpExecuteStatus == Const.UPGRADE_EXECSTATUS_NOTBE){
					ShowAlertDialog(Const.PROMPT_TITLE_NETWORK, Const.PROMPT_MESSAGE_MOBILENETWORK, 2, 0, 2, 3, 0);
				}

			}
			else{//断网
				ShowAlertDialog(Const.PROMPT_TITLE_ERROR, Const.PROMPT_MESSAGE_NETWORKERROR, 1, 2, 0, 0, 1);
			}
		}
		else if(resultNo>=3){
		
			// Code 7 gets the SD card message with a retry. Any other code from 3 up shows the
			// generic error with the code appended. A negative resultNo matches no branch and
			// shows nothing.
			if(resultNo==7){

				ShowAlertDialog(Const.PROMPT_TITLE_ERROR, Const.PROMPT_MESSAGE_SDCARDERROR, 1, 2, 0, 0, 1);
			}
			else{
				new AlertDialog.Builder(myContext )
				.setTitle(Const.PROMPT_TITLE_ERROR) 
				.setMessage(Const.PROMPT_MESSAGE_OTHERERROR+resultNo)
				.setCancelable(false)
				.setPositiveButton(Const.PROMPT_BUTTON_RETRY, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{ 
						myUpgradeUtils.InitUpgradeAsync(myContext, UpgradeCallBack.this);
					}
				})		
				.show();
			}
		}
	}
}
