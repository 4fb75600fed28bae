/*
 * Connects a Cocos2d-x Lua game to the GHome SDK and a push SDK, from inside the game's Android
 * activity. Static entry points post SDK calls to the UI thread. SDK callbacks go to matching
 * *CallBack methods, which copy the SDK extras, add "event" and "result" keys and send the JSON
 * text to Lua through CallLua. Every path uses the static currentActivity set in onCreate, so no
 * entry point can run before onCreate. The finishedInit and finishedLuaInit flags hold back the
 * init result until Lua reports it is ready. The upgrade flag links GetUpgradeCode to the next
 * GHomeLogin call.
 */
package com.prirezo.guaji;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sdg.jf.sdk.push.PushSdkApi;
import com.sdg.jf.sdk.push.callback.SetUserInfoCallback;
import com.shandagames.gameplus.upgrade.UpgradeUtility;
import com.snda.ghome.sdk.GHome;
import com.snda.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.games.game;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class main extends game {
	/**
	 * Sends one JSON event string to the Lua global function __onUserEvent. The call is posted
	 * with runOnGLThread, so Lua runs on the renderer's thread rather than the UI or SDK thread
	 * that delivered the result. Every *CallBack method reports to Lua through this method.
	 */
	final void CallLua(final String event){ 
		
		runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Log.d("event", event);
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__onUserEvent",event); 
            } 
});
	}
	
	/**
	 * Assigned in onCreate before any SDK call. Every static entry point and callback dereferences
	 * it.
	 */
	static main currentActivity = null;
	/**
	 * finishedInit becomes true after initialize reports 0, or after the logout that follows an
	 * init code of 1 reports 0. finishedLuaInit is set when GHomeInit receives "true", and
	 * InitCallBack sends nothing to Lua until it is set.
	 */
	static boolean finishedInit = false;
	static boolean finishedLuaInit = false; 
	
	/**
	 * Holds the visibility last requested through GHomeShowFloatIcon. The UI runnable reads it
	 * when it runs.
	 */
	private static boolean showFloatIcon = false;

	/**
	 * Runs doExtend 1005 with no parameters on the caller's thread. The outcome goes to
	 * ExitPageCallBack.
	 */
	private static void ExitPage() {
		GHome.getInstance().doExtend(currentActivity,
				1005, null, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg,
							Map<String, String> extras) {
						ExitPageCallBack(code, msg, extras);
					}
				});
	}
	
	static void ExitPageCallBack(int code,String msg,Map<String, String> extras) {
		Log.d("code = ", code + "");
		Log.d("message = ", msg);
		// extras must be non-null, because the HashMap copy constructor rejects null. Copying lets
		// "event" and "result" be added without changing the SDK's map.
		Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "exitPage");
		// Any nonzero code other than this one adds no "result" key. In that case Lua gets only
		// "event" plus the SDK extras.
		if (code == -10869613) {
            //渠道sdk不支持退出页功能
			map.put("result", "NotSupported");
		} else if (code == 0) {
            //渠道退出页已关闭
			map.put("result", "Success");
		} 
		currentActivity.CallLua(new JSONObject(map).toString());
	}
	/**
	 * Packs the role fields into a JSON object and puts it under "data", with ucAction
	 * "loginGameRole". It sends this through doExtend 1007. The SDK's answer is only logged, so no
	 * Lua event follows.
	 */
	public static void GHomeCreateRole(String user_id,String user_name, final String roleName, final String roleLevel, final int zoneId,
			final String zoneName) {
		
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject gHomeExtends = new JSONObject();
				try {
					gHomeExtends.put("roleName",roleName);
					gHomeExtends.put("roleLevel", roleLevel);
					gHomeExtends.put("zoneId", zoneId);
					gHomeExtends.put("zoneName", zoneName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("ucAction", "loginGameRole");
				paramMap.put("data", gHomeExtends.toString());
				 
				GHome.getInstance().doExtend(currentActivity, 1007, paramMap, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						Log.d("createRole code = ", code + "");
						Log.d("message = ", msg);
					}
				});
			}
		});
	}
	
	/**
	 * Calls doExtend 1008 with no parameters on the UI thread. The result is only logged and
	 * nothing reaches Lua.
	 */
	public static void GHomeEnterGame() {
		
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GHome.getInstance().doExtend(currentActivity, 1008, null, new IGHomeApi.Callback(){
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						Log.d("enterGame code = ", code + "");
						Log.d("message = ", msg);
					}
				});
			}
		});
	}
	
	/**
	 * Whatever channelId holds, including null before GetChannelCode runs, the call made is
	 * doExtend 1005. Lua then receives an "exitPage" event through ExitPageCallBack.
	 */
	public static void GHomeExitPage(final String url) {

		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (channelId == Const.CHANNELCODE_91) {
					GHome.getInstance().doExtend(currentActivity,
							1005, null,
							new IGHomeApi.Callback() {
								@Override
								public void callback(int code,
										String msg, Map<String, String> extras) {
									ExitPageCallBack(code, msg, extras);
								}
							});
				} else {
					GHome.getInstance().doExtend(currentActivity,
							1005, null,
							new IGHomeApi.Callback() {
								@Override
								public void callback(int code,
										String msg, Map<String, String> extras) {
									ExitPageCallBack(code, msg, extras);
								}
							});
				}
			}
		});
	}

	/**
	 * Requests the area configuration on the UI thread. The answer reaches Lua as a
	 * "getAreaConfig" event.
	 */
	public static void GHomeGetAreaConfig() {
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GHome.getInstance()
						.getAreaConfig(currentActivity, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						GetAreaConfigCallBack(code, msg, extras);
					}
				});
			}
		});
	}

	static void GetAreaConfigCallBack(int code, String msg, Map<String, String> extras) {
		Log.d("code = ", code + "");
		Log.d("message = ", msg);
		Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "getAreaConfig");
		// On code 0, Lua gets the SDK's "data" JSON with event and result merged in, not the
		// extras map. Example: data {"areas":[1,2]} becomes
		// {"areas":[1,2],"event":"getAreaConfig","result":"Success"}.
		if (code == 0) {
			String data = extras.get("data");
			JSONObject result;
			try {
				result = new JSONObject(data);
				result.put("event", "getAreaConfig");
				result.put("result", "Success");
			} catch (JSONException e) {
				e.printStackTrace();

				// If "data" does not parse, the copied extras map is sent instead, marked "Faild".
				map.put("result", "Faild");
				result = new JSONObject(map);
			}
			currentActivity.CallLua(result.toString());
		} else {
			map.put("result", "Faild");
			currentActivity.CallLua(new JSONObject(map).toString());
		}
	}
	
	/**
	 * Requests the product configuration on the UI thread. The answer goes to
	 * GetProductConfigCallBack.
	 */
	public static void GHomeGetProductConfig() {
		
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GHome.getInstance().getProductConfig(currentActivity, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						GetProductConfigCallBack(code, msg, extras);
					}
				});
			}
		});
	}

	static void GetProductConfigCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("code = ", code + "");
		Log.d("message = ", msg);
		Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "getProductConfig");
		// Works the same way as GetAreaConfigCallBack. On code 0 the parsed "data" object carries
		// the event and result keys. On a parse error or a nonzero code, Lua gets the extras map
		// marked "Faild".
		if (code == 0) {

			String data = extras
					.get("data");
			JSONObject result;
			try {
				result = new JSONObject(data);
				result.put("event", "getProductConfig");
				result.put("result", "Success");
			} catch (JSONException e) {
				e.printStackTrace();

				map.put("result", "Faild");
				result = new JSONObject(map);
			}
			currentActivity.CallLua(result.toString());
		} else {
			map.put("result", "Faild");
			currentActivity.CallLua(new JSONObject(map).toString());
		}
	}
	
	/**
	 * Requests a ticket for gameId on the UI thread, passing the caller's extend string through
	 * unchanged.
	 */
	public static void GHomeGetTicket(final String extend) {

		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GHome.getInstance().getTicket(currentActivity, gameId, extend, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						GetTicketCallBack(code, msg, extras);
						
					}
				});
			}
		});
	}

	/**
	 * Makes the same ticket request as GHomeGetTicket, but on the caller's thread.
	 */
	private static void GetTicket(String extend) {
		GHome.getInstance().getTicket(currentActivity, gameId, extend, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg,
					Map<String, String> extras) {
				GetTicketCallBack(code, msg, extras);
				
			}
		});
	}

	/**
	 * The SDK extras are forwarded whole next to event and result. Code 0 yields "Success" and any
	 * other code yields "Faild".
	 */
	static void GetTicketCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("code = ", code + "");
		Log.d("message = ", msg);
		Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "getTicket");
		if (code == 0) {

			map.put("result", "Success");
		} else {
			map.put("result", "Faild");
		}
		currentActivity.CallLua(new JSONObject(map).toString());
	}

	/**
	 * The json argument "true" marks Lua as ready; any other value leaves finishedLuaInit
	 * unchanged. The do/while(false) lets the break skip re-initialization. Example: onCreate's
	 * Init got code 0 while Lua was not ready, so nothing was sent. A later GHomeInit("true") then
	 * sends Success at once, with no second initialize.
	 */
	public static void GHomeInit(final String json) {

		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				do {
					if ("true".equals(json)) {
						finishedLuaInit = true;
						Log.d("true = ", "true");
					}
					
					// already initialized: just report success to Lua
					if (finishedInit && finishedLuaInit == true) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("event", "initSDK");
						map.put("result", "Success");
						map.put("hasSwitchAccount", "true");
						currentActivity.CallLua(new JSONObject(map).toString());
						break ;
					} 
				
					try {
						GHome.getInstance().initialize(currentActivity, gameId, new IGHomeApi.Callback() {
							@Override
							public void callback(int code, String msg, Map<String, String> extras) {
								InitCallBack(code, msg, extras);
							
							}
						});
					} catch(Exception ex) {
						if (finishedLuaInit == true) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("event", "initSDK");
							map.put("result", "Success");
							currentActivity.CallLua(new JSONObject(map).toString());
						}
					}
					
				} while (false);
			}
		});
	}

	/**
	 * Reached from both Init and GHomeInit. When finishedLuaInit is false the result is dropped,
	 * and a later GHomeInit("true") reports from finishedInit instead.
	 */
	static void InitCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("init code = ", code + "");
		Log.d("message = ", msg);
		// Declared final because the logout callback below fills this map after the method has
		// returned.
		final Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "initSDK");
		map.put("hasSwitchAccount", "true");

		// For code 1 a logout is started first and its answer is what Lua receives. finishedInit
		// becomes true only if that logout returns 0.
		if (code == 1) {
			GHome.getInstance().logout(currentActivity,
					new IGHomeApi.Callback() {
						@Override
						public void callback(int code, String msg,
								Map<String, String> extras) {
							if (code == 0) {
								finishedInit = true;
								map.put("result", "Success");
							} else {
								map.put("result", "Failed");
							}
							// In the logout path, sending is still gated on Lua being ready.
							if (finishedLuaInit == true) {
								currentActivity.CallLua(new JSONObject(map).toString());
							}
						}
					});
			return;
		}
		
		// Any code other than 0 and 1 leaves finishedInit unchanged and reports "Failed".
		if (code == 0) {
			finishedInit = true;
			map.put("result", "Success");
		} else {
			map.put("result", "Failed");
		}

		if (finishedLuaInit == true) {
			currentActivity.CallLua(new JSONObject(map).toString());
		}
	}

	/**
	 * Caches the SDK's channel code in channelId, which GHomeExitPage compares. Until this runs,
	 * channelId stays null.
	 */
	public static String GetChannelCode() {
		channelId = GHome.getInstance().getChannelCode();
		Log.d("channelId = ", channelId);
		return channelId;
	}

	/**
	 * Called from onCreate. Its result reaches InitCallBack, which holds the Lua event until
	 * GHomeInit("true") arrives.
	 */
	private static void Init() {
		GHome.getInstance().initialize(currentActivity, gameId, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg, Map<String, String> extras) {
				InitCallBack(code, msg, extras);
			}
		});
	}

	/**
	 * Passes the area string to the SDK on the UI thread. There is no callback, so Lua receives no
	 * event.
	 */
	public static void GHomeLoginArea(final String area) {
		
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GHome.getInstance().loginArea(currentActivity, area);
			}
		});
	}


	static void LoginCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("login code = ", code + "");
		Log.d("message = ", msg);
		final Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "login");

		// Code 0 maps to "Success", -100 to "Cancel" and any other code to "Failed". The userid
		// extra is also printed to standard output.
		if (code == 0) {
			System.out
					.println("userid=" + extras.get("userid"));
			map.put("result", "Success");
		} else if (code == -100) {
			map.put("result", "Cancel");
		} else {
			map.put("result", "Failed");
		}
		currentActivity.CallLua(new JSONObject(map).toString());
	}
	public static void GHomeLogin() {

		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// While the upgrade flag is set, the first login call runs the upgrade check (not
				// forced) and clears the flag instead of logging in here. UpgradeCallBack logs in when
				// there is no update or the player declines an optional one.
				if (upgrade == true) {
					currentActivity.Upgrade(Const.UPGRADE_EXECSTATUS_NOTBE);
					upgrade = false;
				} else {
					GHome.getInstance().login(currentActivity, new IGHomeApi.Callback() {
						@Override
						public void callback(int code, String msg, Map<String, String> extras) {
							LoginCallBack(code, msg, extras);
						}
					});
				}
			}
		});
	}

	/**
	 * Makes the same login call as GHomeLogin's non-upgrade branch, but as an instance method on
	 * the caller's thread.
	 */
	public void Login() {
		GHome.getInstance().login(currentActivity, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg, Map<String, String> extras) {
				LoginCallBack(code, msg, extras);
			}
		});
	}

	/**
	 * Calls switchAccount, not logout, so its result reaches Lua as a "switchAccount" event.
	 */
	private static void Logout() {
		GHome.getInstance().switchAccount(currentActivity, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg, Map<String, String> extras) {
				SwitchAccountCallBack(code, msg, extras);
			}
		});
	}

	/**
	 * Makes the same switchAccount call as Logout and GHomeSwitchAccount, on the caller's thread.
	 */
	private static void SwitchAccount() {
		GHome.getInstance().switchAccount(currentActivity, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String msg, Map<String, String> extras) {
				SwitchAccountCallBack(code, msg, extras);
			}
		});
	}

	static void SwitchAccountCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("switchaccount code = ", code + "");
		Log.d("message = ", msg);
		final Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "switchAccount");
		// Code 0 maps to "Success" and any other code to "Failed", with the extras forwarded.
		if (code == 0) {
			map.put("result", "Success");
		} else {
			map.put("result", "Failed");
		}
		currentActivity.CallLua(new JSONObject(map).toString());
	}

	/**
	 * Null until GetChannelCode stores the SDK's channel code.
	 */
	static String channelId = null;
	
	/**
	 * First registers the zone and role name with the push SDK, using an empty VIP string. It then
	 * sends the same role JSON as GHomeCreateRole, through doExtend 1003. Either branch of the
	 * user_id check makes that identical call, and the result is only logged.
	 */
	public static void GHomeReportRole(final String user_id,final String user_name,final String roleName,final String roleLevel,final int zoneId, final String zoneName) {
		SetUserInfo(zoneId, roleName,"");
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject gHomeExtends = new JSONObject();
				try {
					gHomeExtends.put("roleName",roleName);
					gHomeExtends.put("roleLevel", roleLevel);
					gHomeExtends.put("zoneId", zoneId);
					gHomeExtends.put("zoneName", zoneName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("ucAction", "loginGameRole");
				paramMap.put("data", gHomeExtends.toString());
				
				if (user_id == Const.CHANNELCODE_UC) {
					GHome.getInstance().doExtend(currentActivity,
							1003, paramMap,
							new IGHomeApi.Callback() {
								@Override
								public void callback(int code,
										String msg, Map<String, String> extras) {
									Log.d("reportRole code = ", code + "");
									Log.d("message = ", msg);
								}
							});
				} else {
					GHome.getInstance().doExtend(currentActivity,
							1003, paramMap,
							new IGHomeApi.Callback() {
								@Override
								public void callback(int code,
										String msg, Map<String, String> extras) {
									Log.d("reportRole code = ", code + "");
									Log.d("message = ", msg);
								}
							});
				}
				
			}
		});
	}

	/**
	 * Passed as the game id to initialize and getTicket.
	 */
	static String gameId = "YOUR_GAME_ID";
	// push service app id
	private static int appId = 0;
	/**
	 * Passed with appId to PushSdkApi.initialize by InitPush.
	 */
	private static String appKey = "YOUR_APP_KEY";

	/**
	 * Called from onCreate right after Init, on the same pass through the SDK block.
	 */
	public static void InitPush() {
		PushSdkApi.initialize(currentActivity, appId, appKey);
	}

	/**
	 * Uses the given context rather than currentActivity.
	 */
	public static void StopPush(Context context) {
		PushSdkApi.stopPushService(context);
	}

	/**
	 * Registers the zone, role name and VIP string with the push SDK. The outcome is only logged.
	 */
	public static void SetUserInfo(int zoneId, String roleName, String gameVip) {
		PushSdkApi.setUserInfo(currentActivity, zoneId, roleName, gameVip, new SetUserInfoCallback() {
			@Override
	        public void setUserInfoCallback(int resultCode, String resultMsg) {  
				Log.d("resultCode = ", resultCode + "");
				Log.d("resultMsg = ", resultMsg);
	        }
		});
	}

	/**
	 * 是否需要升级
	 */
	static boolean upgrade = false;

	/**
	 * 获取是否需要升级
	 * 
	 * @return 0 -- 不需要 1 -- 需要
	 */
	public static int GetUpgradeCode() {
		// Reads the channel code straight from the SDK and does not update channelId.
		String channelCode = GHome.getInstance().getChannelCode();
		// Only the "A1" channel returns 1 (upgrade needed) and sets the flag that makes the next
		// GHomeLogin run the upgrade check first. Every other channel code returns 0.
		if (Const.CHANNELCODE_GHome.equals(channelCode)) {
			upgrade = true;
			return Const.UPGRADE_GHOME;
		} else {
			return Const.UPGRADE_NO;
		}
	}
	
	/**
	 * Runs the upgrade check on the UI thread with UPGRADE_EXECSTATUS_MUST. It does this whether
	 * or not the upgrade flag is set, and leaves the flag unchanged.
	 */
	public static void GHomeUpgrade() {
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				currentActivity.Upgrade(Const.UPGRADE_EXECSTATUS_MUST);
			}
		});
	}
	
	/**
	 * The current upgrade instance and its callback are kept in fields, so they stay referenced
	 * from the activity after Upgrade returns.
	 */
	private UpgradeCallBack myCallback = null;
	//升级实例
	private UpgradeUtility myUpgrade = null;
	
	/**
	 * Each call creates a new UpgradeUtility and callback, replacing the previous ones. The
	 * network status is read once here and handed to the callback. The login path passes
	 * UPGRADE_EXECSTATUS_NOTBE and GHomeUpgrade passes UPGRADE_EXECSTATUS_MUST.
	 */
	public void Upgrade(int upgradeType) {
		myUpgrade = new UpgradeUtility();
		int networkType = myUpgrade.checkNetworkStatus(currentActivity, false);
		myCallback = new UpgradeCallBack(currentActivity, myUpgrade, networkType, upgradeType);
		Log.d("networkStatus = ", networkType + "");
		// The async check starts only after the callback exists, because the callback is handed to
		// it here.
		myUpgrade.InitUpgradeAsync(currentActivity, myCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before Init and InitPush, since both pass currentActivity to the SDKs.
		currentActivity = this;
		CrashHandler.getInstance().init(getApplicationContext());
		
		/*------------------------------- GHome SDK ------------------------------*/
        try {
			// A null SDK instance skips both Init and InitPush. An exception from Init also skips
			// InitPush. Any exception is logged with an empty tag and swallowed, so the activity
			// still starts.
			do {
			  if (GHome.getInstance() == null) {
				 break ;
			  } 
			  Init();
			  InitPush();
			  } while(false);
		} catch(Exception ex) {
			Log.d("", ex.toString());
		}
        
        
        /*------------------------------- GHome SDK ------------------------------*/
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwards the lifecycle event to the SDK, using the same static activity as every entry
		// point. onPause and onResume below do the same.
		GHome.getInstance().destroy(currentActivity);
	}
	
	/*------------------------------- GHome SDK ------------------------------*/
	@Override
	protected void onPause() {
		super.onPause();
		GHome.getInstance().pause(currentActivity);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GHome.getInstance().resume(currentActivity);
	}
	/*------------------------------- GHome SDK ------------------------------*/


	
	
	public static void GHomePay(final String area, final String roleId,
			final String goodsId, final String extras) {
		
		// Starts a payment on the UI thread with the area, role id, goods id and the caller's
		// extras string. Inside the callback, the extras map shadows that string parameter.
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GHome.getInstance().pay(currentActivity, area, roleId, goodsId, extras, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						PayCallBack(code, msg, extras);
					}
				});
			}
		});
	}

	static void PayCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("pay code = ", code + "");
		Log.d("message = ", msg);
		final Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "pay");
		// Code 0 maps to "Success" and any other code to "Failed". The SDK extras are forwarded to
		// Lua under the "pay" event.
		if (code == 0) {
			map.put("result", "Success");
		} else {
			map.put("result", "Failed");
		}
		currentActivity.CallLua(new JSONObject(map).toString());
	}

	/**
	 * Calls the SDK's logout, unlike the private Logout method. The result reaches Lua as a
	 * "logout" event through LogoutCallBack.
	 */
	public static void GHomeLogout() {

		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GHome.getInstance().logout(currentActivity, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg,
							Map<String, String> extras) {
						LogoutCallBack(code, msg, extras);
					}
				});
			}
		});
	}

	static void LogoutCallBack(int code, String msg,
			Map<String, String> extras) {
		Log.d("logout code = ", code + "");
		Log.d("message = ", msg);
		final Map<String, String> map = new HashMap<String, String>(extras);
		map.put("event", "logout");
		// Code 0 maps to "Success" and any other code to "Failed", with the extras forwarded.
		if (code == 0) {
			map.put("result", "Success");
		} else {
			map.put("result", "Failed");
		}
		currentActivity.CallLua(new JSONObject(map).toString());
	}

	/**
	 * on == 1 shows the icon and any other value hides it. posX must equal one of the eight Const
	 * positions; any other value reaches default and nothing is shown or hidden, although
	 * showFloatIcon has already changed. The runnable reads the static flag when it runs, so a
	 * later call made before then decides the visibility.
	 */
	public static void GHomeShowFloatIcon(int on, final int posX) {
		if (on == 1) {
			showFloatIcon = true;
		} else {
			showFloatIcon = false;
		}
		
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch(posX) {
				case Const.FLOATICON_LEFTTOP:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_LEFTTOP);
					break;
				case Const.FLOATICON_LEFTMIDDLE:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_LEFTMIDDLE);
					break;
				case Const.FLOATICON_LEFTBOTTOM:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_LEFTBOTTOM);
					break;
				case Const.FLOATICON_RIGHTTOP:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_RIGHTTOP);
					break;
				case Const.FLOATICON_RIGHTMIDDLE:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_RIGHTMIDDLE);
					break;
				case Const.FLOATICON_RIGHTBOTTOM:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_RIGHTBOTTOM);
					break;
				case Const.FLOATICON_MIDDLETOP:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_MIDDLETOP);
					break;
				case Const.FLOATICON_MIDDLEBOTTOM:
					GHome.getInstance().showFloatIcon(currentActivity, showFloatIcon, Const.FLOATICON_MIDDLEBOTTOM);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Public, UI-thread version of the account switch. The result reaches Lua as a "switchAccount"
	 * event.
	 */
	public static void GHomeSwitchAccount() {

		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GHome.getInstance().switchAccount(currentActivity, new IGHomeApi.Callback() {
					@Override
					public void callback(int code, String msg, Map<String, String> extras) {
						SwitchAccountCallBack(code, msg, extras);
					}
				});
			}
		});
	}

	/**
	 * Returns Cocos2dxHelper's writable path unchanged.
	 */
	public static String getCocos2dxWritablePath() {
		return Cocos2dxHelper.getCocos2dxWritablePath();
	}
}
