/*
 * Connects a Unity game to the IdsLingdo SDK from the app's main activity. onCreate either exits
 * at once or registers the init, login and exit listeners and initializes the SDK, and later
 * lifecycle callbacks are passed on to the SDK. Public methods called from the game layer (login,
 * account switch, purchase, role reporting, logout, exit) post their SDK calls to the UI thread.
 * SDK results return to Unity through JNISendUnityMsg as named messages. Open_ID keeps the last
 * logged-in account, so a later login with a different id is reported as an account switch.
 */
package com.ralbelia.cqb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.common.bean.UserInfo;
import com.ralbelia.plugin.MainActivityBase;
import com.ralbelia.plugin.TSBasePlugin;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MainActivityBase {

	
	private static final String TAG = "LEDOU";
	private static final boolean DEBUG = true;

	
	/**
	 * Static, so it is shared by every instance of this activity; it keeps showQuitGameDialog to
	 * one open dialog until a button resets it.
	 */
	private static boolean isOpenQuitGameDialog = false;
	
	/**
	 * Only logs the outcome of SDK initialization; no other code here depends on it.
	 */
	private IdsLingdo.InitListener initListener = new IdsLingdo.InitListener() {
		@Override
		public void onSuccess() {
			Log.e(TAG, "初始化成功");
		}

		@Override
		public void onError(String s) {
			Log.e(TAG, "初始化失败");
		}
	} ;
	
	/**
	 * openId from the last successful login, null until then; onSuccess compares against it, and
	 * setExtraData(String) sends it as open_id.
	 */
	public String Open_ID = null; 
	/**
	 * Registered in init and registered again in switchAccount, so both normal logins and account
	 * changes arrive here.
	 */
	private IdsLingdo.LoginListener mLoginListener = new IdsLingdo.LoginListener() {
		@Override
		public void onSuccess(UserInfo userInfo) {
			//userName 可能为空，需做判空处理。
			String open_id = userInfo.openId;
			String session_id = userInfo.sessionId;
			String userName = userInfo.userName;
			if(userName == null){
				userName = "";
			}
			// Payload is openId:sessionId:userName, e.g. openId "a1", sessionId "s9" and a null
			// userName give "a1:s9:".
			StringBuilder data = new StringBuilder();
			data.append(open_id).append(":").append(session_id).append(":").append(userName);
			// If an account is already stored and the new openId differs, Unity gets
			// JNISwitchAccountCallBack; a first login, or a login with the same id, gets
			// logingCallback.
			if(Open_ID != null && !Open_ID.equals(open_id)){
				JNISendUnityMsg("JNISwitchAccountCallBack", data.toString());
				Log.e(TAG,"切换账号");
			}else{
				JNISendUnityMsg("logingCallback", data.toString());
				Log.e(TAG,"进行登录操作");
			}
			// Stored only after the comparison above, so that check always sees the previous
			// account.
			Open_ID = open_id;
			Log.i(TAG, "登录成功："+data.toString());
			
			//1001: 切换账号功能
			if(IdsLingdo.isFuncSupport(1001)){
				// Plugin flags are refreshed on every login from the SDK's capabilities; the
				// user-center flag is always cleared.
				TSBasePlugin.instance().isShowSwitchAcount = true;
			}else{
				TSBasePlugin.instance().isShowSwitchAcount = false;
			}
			TSBasePlugin.instance().isShowUserCenter = false;
			//登录成功
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						showFloatView();
					} catch (Exception e) {
						Log.e(TAG, "登录成功了，调用SDK显示浮层出问题了。"+e.toString());
					}
				}
			});
			
		}

		@Override
		public void onCancel() {
			//登录取消，不做处理
        	
		}

		@Override
		public void onLogout() {
			//登出状态，通知游戏层
			JNISendUnityMsg("LogoutCallBack", "");
		}

		@Override
		public void onFailed(int errorCode, String errorMsg) {
			//登录失败
			String code = "code:" + errorCode;
			String message = "message:" + errorMsg;
			// Failure only shows a toast and logs; Unity receives no message on this path.
			showToastView("登录失败");
			Log.e(TAG, "{"+code+" "+message+"}");
		}
	};
	
	/**
	 * 退出回调
	 */
	IdsLingdo.OnGameExitCallBack exitNotify  = new IdsLingdo.OnGameExitCallBack() {
		// Reached after the SDK's own exit confirmation; SDK resources are released before the
		// process is killed.
		@Override
		public void onGameExit() {
			// 退出成功，释放SDK资源并结束进程
			IdsLingdo.releaseSdkResource(MainActivity.this);
			exitAppProcess(MainActivity.this);

		}

		@Override
		public void onNoConfirmDialogExit() {
			//无确认窗口，由游戏自行弹出退出确认框
			showQuitGameDialog();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the plugin requests auto exit, the process ends before init, so no listener is
		// registered and the SDK never sees onCreate.
		if(TSBasePlugin.instance().isAutoExitGame()){
			System.exit(0);
		}else{
			init();
			// init runs first, so listeners and settings exist before the SDK's onCreate.
			IdsLingdo.onCreate(this,savedInstanceState);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		IdsLingdo.onSaveInstanceState(this,bundle);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// onNewIntent and onActivityResult hand their data to the SDK before the base class does.
		IdsLingdo.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IdsLingdo.onActivityResult(this,requestCode,resultCode,data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		IdsLingdo.onRestart(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		IdsLingdo.onStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IdsLingdo.onResume(this);
		// The float view is shown on every resume and dismissed in onPause; exceptions are only
		// printed so the lifecycle call still completes.
		try {
			IdsLingdo.showFloatView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		IdsLingdo.onPause(this);
		try {
			IdsLingdo.dismissFloatView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		IdsLingdo.onStop(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		IdsLingdo.onDestroy(this);
	}
	

	/**
	 * Listeners are set before initialize so that callbacks raised during initialization reach
	 * them.
	 */
	private void init(){
		Log.e(TAG, "Init is invoked.");
		//初始化需要 3 步。
		//set回调接口
        IdsLingdo.setInitListener(initListener);
		IdsLingdo.setLoginListener(mLoginListener);
		IdsLingdo.setExitNotify(exitNotify);
		//设置初始化参数
		IdsLingdo.Settings settings = new IdsLingdo.Settings("YOUR_APP_ID", "YOUR_APP_KEY");
		//针对特殊功能，可通过setting.getParams参数来实现功能的更改
        HashMap<String, Object> params = settings.getParams();
        
        //产品ID
        params.put("QUICKSDK_Product_Code", "YOUR_PRODUCT_CODE" );
        //产品Key
        params.put("QUICKSDK_Product_Key", "YOUR_PRODUCT_KEY");
        //汇率(多少游戏币=1元)，例如1元=10金币，就填10
        params.put("QUICKSDK_EXCHANGE_RATIO", "10");
		//传入settings进行初始
		IdsLingdo.initialize(this,settings);
	}
	
	/**
	 * 杀死当前游戏进程，请谨慎调用
	 * @param activity
	 */
	private void exitAppProcess(Activity activity) {
	    // finish is skipped if the activity is already finishing; the process is then killed, with
	    // System.exit as a second stop.
	    if (!activity.isFinishing()) {
	        activity.finish();
	    }
	    android.os.Process.killProcess(android.os.Process.myPid());
	    System.exit(0);
	}
	
	/**
	 * 调用退出逻辑
	 * @param params
	 */
	public void exitGame(String params){
		//调用SDK退出接口
		Log.e(TAG, "exitGame is invoked.---------------------->");
		// The exit outcome arrives through exitNotify, which either ends the process or falls back
		// to showQuitGameDialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IdsLingdo.exit(MainActivity.this);
			}
		});
	}

	public void showQuitGameDialog() {
		// The flag is checked and set on the caller's thread before posting, so repeated calls
		// made before the dialog appears still open only one.
		if(false == isOpenQuitGameDialog){
			isOpenQuitGameDialog = true;
			runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);      
					builder.setTitle("凤武");   
					builder.setMessage("确定要退出吗？");
					// The positive button carries the cancel label and only closes the dialog; the
					// negative button confirms exit. Both reset the flag.
					builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						@Override
					      public void onClick(DialogInterface dialog, int which) {
							isOpenQuitGameDialog = false;
							dialog.dismiss();
					      }
					    });
						builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
					      public void onClick(DialogInterface dialog, int which) {
								isOpenQuitGameDialog = false;
								dialog.dismiss();  
								// Resources are released through the activity held by the plugin,
								// then the process ends.
								IdsLingdo.releaseSdkResource(TSBasePlugin.instance().getActivity());
						         exitAppProcess(MainActivity.this);
					      }
					    });
						// Not cancelable, so the dialog closes only through its buttons, and those
						// always reset the flag.
						builder.setCancelable(false);
						builder.create().show();
				}
			});
		}
	}

	public void hideFloatView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Errors from dismissing are ignored without logging.
					IdsLingdo.dismissFloatView(MainActivity.this);
				} catch (Exception e) {
				}
			}
		});
	}

	
	/**
	 * 设置玩家数据
	 * @param params
	 * @param dataType
	 */
	public void setExtraData(int dataType, String params){
		Log.e(TAG, "setExtraData is invoked. param data type:"+dataType+"   pm:"+params);
		// Null or empty params report nothing at all. Fields are split on "_", so a value that
		// contains an underscore shifts every later field.
		if(params != null && params.length() > 0){
			String[] parts = params.split("_");
			Bundle roleData = new Bundle();
			switch (dataType) {
				// Level-up expects at least seven parts: name, level, id, serverId, serverName,
				// zoneId, zoneName. An eighth part, read only when there are exactly eight, is the
				// creation time in milliseconds.
				case 3://角色升级触发的上报
					/*
					roleName: 角色名称
					roleLevel: 角色等级
					roleId: 角色id
					serverId: 服务器id
					serverName: 服务器名称
					zoneId:  大区id
					zoneName:大区名称
					roleCTime:角色创建时间(秒)
					 */
					roleData.putString("roleName", parts[0]);
					roleData.putString("roleLevel", parts[1]);
					roleData.putString("roleId", parts[2]);
					roleData.putString("serverId", parts[3]);
					roleData.putString("serverName", parts[4]);
					roleData.putString("zoneId", parts[5]);
					if(parts[6] != null && !"".equals(parts[6])){
						roleData.putString("zoneName", parts[6]);
					}
					if(parts.length == 8 && parts[7] != null && !"".equals(parts[7])){
						// Milliseconds become whole seconds by integer division, e.g. "61500"
						// gives 61.
						Log.e(TAG, "setExtraData  ______roleCTime :"+Long.parseLong(parts[7])/1000);
						roleData.putLong("roleCTime",Long.parseLong(parts[7])/1000);
					}
					roleData.putString("partyName", "");
					break;
				// Role creation expects at least five parts; a sixth, read only when there are
				// exactly six, is the creation time in milliseconds, converted the same way.
				case 0://角色创建触发的上报 
					/*
					roleName: 角色名称
					roleLevel: 角色等级
					roleId: 角色id
					serverId: 服务器id
					serverName: 服务器名称
					roleCTime:角色创建时间(秒)
					 */	
					roleData.putString("roleName", parts[0]);
					roleData.putString("roleLevel", parts[1]);
					roleData.putString("roleId", parts[2]);
					roleData.putString("serverId", parts[3]);
					roleData.putString("serverName", parts[4]);
					roleData.putString("partyName", "");
					if (parts.length == 6 && parts[5] != null && !"".equals(parts[5])) {
						Log.e(TAG, "setExtraData  ______roleCTime :" + Long.parseLong(parts[5]) / 1000);
						roleData.putLong("roleCTime", Long.parseLong(parts[5]) / 1000);
					}
					break;
				// For any other dataType the bundle carries only dataType.
				default:
					break;
			}
			// dataType is added in every case before the bundle goes to the SDK.
			roleData.putInt("dataType", dataType);
			IdsLingdo.setExtraBundle(roleData);
		}
	}
	
	/**
	 * Expects nine or ten "_" parts: name, level, id, serverId, serverName, balance, vipLevel,
	 * partyName, dataType and an optional creation time in ms, e.g. "Ann_5_77_2_S2_0_1__3" has a
	 * blank party name and no creation time.
	 */
	public void setExtraData(String params){
		Log.e(TAG, "setExtraData  params:"+params);
		String[] parts = params.split("_");
		//角色名
		String roleName = parts[0];
		//角色级别
		String roleLevel = parts[1];
		//角色id
		String roleId = parts[2];
		//服务器ID
		String serverId = parts[3];
		//服务器名称
		String serverName = parts[4];
		//余额
		String balance = parts[5];
		//VIP等级
		String vipLevel = parts[6];
		//帮派名字
		String partyName = parts[7];
		// A blank party name is replaced with "Demo".
		if(partyName == null || "".equals(partyName.trim())){
			partyName = "Demo";
		}
		//上报类型. 升级传3，创角色传0
		String dataType = parts[8];
		//角色创建时间，可选，不传时为空值
		String roleCTime = "";
		// Creation time is read only when there are exactly ten parts; otherwise it stays empty
		// and is left out.
		if(parts.length == 10){
			roleCTime = parts[9];
		}
		
		Bundle roleData = new Bundle();
    	roleData.putString("roleName", roleName);
    	roleData.putString("roleLevel", roleLevel);
    	roleData.putString("roleId", roleId);
    	roleData.putString("serverId", serverId);
    	roleData.putString("serverName", serverName);
    	roleData.putString("balance", balance);
    	roleData.putString("vipLevel", vipLevel);
    	roleData.putString("partyName", partyName);
    	// The zone fields reuse the server id and server name.
    	roleData.putString("zoneId", serverId); //用户所在服id
    	roleData.putString("zoneName", serverName);//用户所在服名称
		// Open_ID is null if no login has succeeded yet.
		roleData.putString("open_id",Open_ID);
		
    	//升级上报时附带等级变化时间(秒)
    	if(dataType.equals("3") ){
    		// Only a level-up report ("3") carries the current time in seconds.
    		roleData.putLong("roleLevelMTime", System.currentTimeMillis()/1000);
    	}
    	
    	if( !roleCTime.equals("")){
    		Log.e(TAG, "setExtraData  ______roleCTime :"+Long.parseLong(roleCTime)/1000);
            roleData.putLong("roleCTime",Long.parseLong(roleCTime)/1000);
    	}
    	
    	//上报类型
    	if(dataType != null && !"".equals(dataType)){
			// A non-numeric dataType makes Integer.parseInt throw NumberFormatException before the
			// bundle is sent.
			roleData.putInt("dataType", Integer.parseInt(dataType));
    	}
		IdsLingdo.setExtraBundle(roleData);
	}
	
	/**
	 * params is not used; the login result arrives through mLoginListener.
	 */
	public void showLogin(String params){
		Log.e(TAG, "------------------>showLogin is invoked.");
		//调用SDK登录接口
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IdsLingdo.login(MainActivity.this);
			}
		});
	}

	public String getChannelId(){
		String params = IdsLingdo.getChannelId();
		Log.e(TAG, "getChannelId is invoked.params channel id:"+params);
		// Returns "" in place of a null channel id.
		return (params == null?"":params);
	}

	/**
	 * 个人中心
	 */
	public void showUserCenter() {
		Log.e(TAG, "showUserCenter is invoked.");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// onComplete only logs; Unity receives no message.
					IdsLingdo.showDashboard(MainActivity.this, new IdsLingdo.OnCallBack() {
						@Override
						public void onComplete() {
							Log.e(TAG, "showUserCenter is invoked.!!");
						}
					});
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 切换账号
	 */

	public void switchAccount() {
		Log.e(TAG, "switchAccount is invoked.");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The listener is set again before changeAccount, so the new login goes
					// through Open_ID's switch check.
					IdsLingdo.setLoginListener(mLoginListener);
					IdsLingdo.changeAccount(MainActivity.this);
				} catch (Exception e) {
				}
			}
		});
	}
	

    
	/**
	 * Calls the SDK directly, so callers must already be on the UI thread, as the login runnable
	 * is.
	 */
	private void showFloatView() {
		IdsLingdo.showFloatView(this);
	}
	
	/**
	 * 给Unity层发送消息
	 * @param returnMethod
	 * @param sParam
	 */
	public void JNISendUnityMsg(final String returnMethod, final String sParam){
		// Every SDK result reaches Unity as a message to the "Main" object, calling the method
		// named by returnMethod.
		TSBasePlugin.instance().UnitySendMessage("Main", returnMethod, sParam);
	}
	
	private void showToastView(final String text){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onTrimMemory(int level) {
		// Unity is told about memory pressure before the base handling; the level itself is not
		// sent.
		JNISendUnityMsg("OnTrimMemoryBack", "");
		super.onTrimMemory(level);
	}

    /**
	 * 充值方法 
	 * @param params 包含以下维度  
	 * {
	 * 	money_productDes_extra_serverId
	 *  //money  价格
	 *  //productDes 商品描述
	 *  //extra 支付附加信息
	 *  //serverId 服务器id
	 * }
	 */
	public void Purchase(final String params){
		Log.e(TAG, "Purchase  is invoked. params -->"+params);
		// A null or blank params only logs; Unity receives no result message.
		if(params == null || "".equals(params.trim())){
			Log.e(TAG, "Purchase is invoked error.params is null.");
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Expected format is money_productDes_extra_serverId with at least four parts. An
				// unparseable price logs and returns without any Unity message.
				String[] param = params.split("_");
				float price;
				try {
					price = Float.parseFloat(param[0]);
				} catch (NumberFormatException e) {
					Log.e(TAG, "Purchase is invoked error.msg-->" + e.toString());
					return;
				}
				String productDes = param[1];
				String extraInfo = param[2];
				String serverId = param[3];
				Map<Object, Object> chargeParams = new HashMap<Object, Object>(0);
				//价格 最小单位为元
				chargeParams.put("wapMoney", price + "");
				//购买的货币数量
				chargeParams.put("amount", productDes.replace("晶钻", ""));
				//购买的货币名称
				chargeParams.put("monetaryunit", "晶钻");
				//游戏方附加信息
				chargeParams.put("extral_info", extraInfo);
				//购买的产品名称
				chargeParams.put("productName", "晶钻");
				//玩家所在服
				chargeParams.put("serverId", serverId);
				//游戏币比率
				chargeParams.put("rate", "1");
				//商品描述
				chargeParams.put("product_des", productDes);
				//商品的量词
				chargeParams.put("quantifier", "一张");
				//游戏产品ID
				chargeParams.put("goods_id", productDes.replace("晶钻", ""));
				//充值档位
				chargeParams.put("charge_id", "10001");
	    	
				// Success, cancel and failure all send the same empty payAndRechangeResult, so the
				// message alone does not tell Unity which one happened.
				IdsLingdo.charge(MainActivity.this, chargeParams, new IdsLingdo.ChargeListener() {

					@Override
					public void onSuccess(String sdkOrderID, String extrasParams) {
						// 充值成功
						Log.e(TAG, "充值成功 ");
						JNISendUnityMsg("payAndRechangeResult", "");
					}

					@Override
					public void onCancel() {
						//充值取消了
						Log.e(TAG, "充值取消 ");
						JNISendUnityMsg("payAndRechangeResult", "");
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// 充值失败
						String code = "code:" + errorCode;
						String message = "message:" + errorMsg;
						Log.e(TAG, "充值失败 : " + "{"+code+" "+message+"}" );
						JNISendUnityMsg("payAndRechangeResult", "");
					}
				});
			}
		});
		
	}

	/**
	 * 登出接口
	 * @param ext
	 */
	public void logout(final String ext){
		Log.e(TAG, "logout is invoked. params ext:"+ext);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// The logout result arrives through mLoginListener.onLogout, which sends
					// LogoutCallBack.
					IdsLingdo.logout(MainActivity.this);
				}catch(Exception e){
					Log.e(TAG, e.toString());
				}
			}
		});
	}
}
