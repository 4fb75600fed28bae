/*
 * Handles push broadcasts addressed to this app. When the intent's target package matches the
 * receiving context and the action is the RTF push action, it shows the pushed MessageModel's
 * serialized text in a long Toast and logs it. Otherwise it only logs a warning.
 */
package com.prirezo.guaji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sdg.jf.sdk.push.config.Config;
import com.sdg.jf.sdk.push.model.MessageModel;

/**
 * 只接收同一包名下的实时消息 
 *
 */
public class RtfReceiver extends BroadcastReceiver{

	private final static String TAG = RtfReceiver.class.getSimpleName();
	

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String target_package = intent.getStringExtra("PUSH_TARGET_PACKAGE");
		Log.i(TAG,"RtfReceiver" +intent.getAction()+"target_packet"+target_package);
		//本app下的receiver可以收到 sdk的 推送广播
		if(Config.isSamePackageName(context, target_package)){
			// A broadcast with the matching package but any other action is ignored without a log
			// line.
			if("com.sdg.jf.sdk.push.intent.action.RTF".equals(intent.getAction())){
				// The message is read as a Serializable extra and cast directly to MessageModel.
				MessageModel message = (MessageModel) intent.getSerializableExtra("PUSH_MESSAGE");
				Toast.makeText(context, message.serializ(), Toast.LENGTH_LONG).show();
				Log.i(TAG,"Receiver:"+message.serializ());
			}
		}else{
			Log.w(TAG,"rtfReceive cant't do anything _ctx"+context.getPackageName()+"target_package"+target_package);
		}
		
	}

}
