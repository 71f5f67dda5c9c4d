/*
 * Connects the UC game SDK to the platform's plugin interfaces for init, login, logout, payment,
 * exit and role data. Each request stores the caller's IPluginCallback in a field and then calls
 * UCGameSdk. The result arrives later through the SDKEventReceiver, which reads that field and
 * reports 10000 on its success paths and 10001 on its failure paths. An exception thrown
 * synchronously by the SDK call is reported at once through the same callback where the catch
 * block does so. The receiver is registered in onCreate and unregistered in onDestroy, so SDK
 * events reach these handlers only between those two calls.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.utils.SPUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCPlugin implements IApplication, IActivity, ILoginPlugin, IPayPlugin, IAnalyticPlugin {
    private final String TAG = "UCPlugin";

    private Activity mActivity;
    /**
     * There is one slot per operation, so a new request replaces the callback of an earlier one
     * whose event has not yet arrived.
     */
    private IPluginCallback initCallback, exitCallback, loginCallback, logoutCallback, payCallback;
    /**
     * Created empty in init, so getPayChannelInfo returns null before init has run.
     */
    private SZPayChannelInfo payChannelInfo;

    /**
     * 回调接收器
     */
    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            SGameLog.e(TAG, "uc init success");
            if (initCallback != null) {
                initCallback.onFinished(10000, null);
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            SGameLog.e(TAG, "uc init failed");
            if (initCallback != null) {
                initCallback.onFinished(10001, null);
            }
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            SGameLog.e(TAG, "uc login success");
            // The session id passed in with the login event becomes the token that doLogin hands
            // to loginCallback.
            doLogin(mActivity, sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            SGameLog.e(TAG, "uc login failed " + msg);
            if (loginCallback != null) {
                loginCallback.onFinished(10001, null);
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            SGameLog.e(TAG, "uc logout success");
            // logoutCallback is non-null only after this plugin's logout() call; a null value
            // means the logout started inside the UC SDK, and the game is told through SDKBridge
            // instead.
            if (logoutCallback != null) {
                logoutCallback.onFinished(10000, null);
                // Clearing the slot sends the next logout that the SDK starts by itself to
                // SDKBridge rather than to a stale callback.
                logoutCallback = null;
            } else { //游戏里面登出回调
                SDKBridge.callSDKLogoutSuccess();
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            SGameLog.e(TAG, "uc logout failed");
            if (logoutCallback != null) {
                logoutCallback.onFinished(10001, null);
                logoutCallback = null;
            }
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            SGameLog.e(TAG, "uc exit success " + msg);
            // On confirmed exit the process is killed, so exitCallback is never called on this
            // path; only a cancelled exit reports 10001.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            SGameLog.e(TAG, "uc exit cancel " + msg);
            if (exitCallback != null) {
                exitCallback.onFinished(10001, null);
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            SGameLog.e(TAG, "uc create success");
            if (payCallback != null) {
                // Success is reported when the order-created event fires; apart from the pay-exit
                // handler below, no other payment event is handled here.
                payCallback.onFinished(10000, null);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            SGameLog.e(TAG, "uc create success");
            if (payCallback != null) {
                payCallback.onFinished(10001, null);
            }
        }
    };

    @Override
    public void onAppCreate(Application application) {
        SGameLog.e(TAG, "uc application onCreate");
    }

    @Override
    public void onAppAttachBaseContext(Context context, Application application) {
        SGameLog.e(TAG, "uc application attachBaseContext");
    }

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        mActivity = activity;
        initCallback = callback;

        // 当前渠道支持的支付方式
        payChannelInfo = new SZPayChannelInfo();

        SGameLog.e(TAG, "uc init()");
        // When this returns null, initSdk is never called and initCallback is never invoked.
        UCConfig ucConfig = SZSDKHelper.getThirdConfig(activity, UCConfig.class);

        if (ucConfig != null) {
            ParamInfo gameParamInfo = new ParamInfo();
            int gameId = 0;
            try {
                // A null or non-numeric app_id throws NumberFormatException, which is logged, and
                // gameId stays 0.
                gameId = Integer.parseInt(ucConfig.getApp_id());
            } catch (Exception e) {
                SGameLog.e(TAG, "uc init gameId exception " + e.getMessage());
            }

            gameParamInfo.setGameId(gameId);
            // 获取游戏横竖屏状态

            int orientation = 0;

            try {
                int or = activity.getResources().getConfiguration().orientation;
                // Only landscape sets 1; portrait, an undefined orientation or an exception keeps
                // 0, which maps to UCOrientation.PORTRAIT below.
                if (or == Configuration.ORIENTATION_LANDSCAPE) {
                    SGameLog.e(TAG, "uc screen orientation LANDSCAPE");
                    orientation = 1;
                } else if (or == Configuration.ORIENTATION_PORTRAIT) {
                    SGameLog.e(TAG, "uc screen orientation PORTRAIT");
                }
            } catch (Exception e) {
                SGameLog.e(TAG, "uc screen orientation exception " + e.getMessage());
            }

            gameParamInfo.setOrientation((orientation != 0) ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            try {
                // The outcome arrives as onInitSucc or onInitFailed; if AliLackActivityException
                // is thrown, it is only printed and initCallback gets no result.
                UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        exitCallback = callback;
        try {
            // The SDK handles the exit prompt; the choice comes back as onExit or onExitCanceled,
            // while either exception reports 10001 straight away.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            if (exitCallback != null) {
                exitCallback.onFinished(10001, null);
            }
        } catch (AliNotInitException e) {
            e.printStackTrace();
            if (exitCallback != null) {
                exitCallback.onFinished(10001, null);
            }
        }
    }

    @Override
    public void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo) {
        loginCallback = callback;
        try {
            // roleInfo is not passed to the SDK; success arrives through onLoginSucc and doLogin,
            // and failure through onLoginFailed.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.onFinished(10001, null);
            }
        } catch (AliNotInitException e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.onFinished(10001, null);
            }
        }

    }

    /**
     * Wraps the session id as {"token": sid}, so sid "abc" yields {"token":"abc"}; org.json's put
     * with a null value removes the key, so a null sid yields "{}".
     */
    private void doLogin(Activity activity, String sid) {
        SGameLog.e(TAG, "uc doLogin");
        JSONObject jtokenObject = new JSONObject();
        try {
            jtokenObject.put("token", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loginCallback != null) {
            loginCallback.onFinished(10000, jtokenObject.toString());
        }
    }

    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        logoutCallback = callback;

        try {
            // Success or failure comes back through onLogoutSucc or onLogoutFailed, which clear
            // logoutCallback as the catch blocks here do.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            if (logoutCallback != null) {
                logoutCallback.onFinished(10001, null);
                logoutCallback = null;
            }
        } catch (AliNotInitException e) {
            e.printStackTrace();
            if (logoutCallback != null) {
                logoutCallback.onFinished(10001, null);
                logoutCallback = null;
            }
        }
    }

    /**
     * Sends role data to the UC SDK for role types 1, 2 and 3 and returns without submitting for
     * any other type. Type 1 stores the current time in seconds as the creation time, and types 2
     * and 3 read that stored value back. Exceptions are only printed, and callback is never
     * called.
     */
    public void updateRoleInfo(Boolean isLogin, SZRoleInfo roleInfo, IPluginCallback callback) {
        if (roleInfo == null) {
            return;
        }
        String roleId, roleName, roleLevel, roleCreateTime, zoneId, zoneName;

        int upDataType = roleInfo.getType();
        SGameLog.e(TAG, "uc updateRoleInfo type:" + upDataType);

        // A server id of 0 becomes "1" and any other id becomes its decimal text, for example 7
        // becomes "7".
        zoneId = roleInfo.getRoleServerId() == 0 ? "1" : ("" + roleInfo.getRoleServerId());
        // Empty fields are replaced with fixed default text, so every submitted key carries a
        // non-empty value.
        roleName = TextUtils.isEmpty(roleInfo.getRoleName()) ? "欧阳锋" : roleInfo.getRoleName();
        roleId = TextUtils.isEmpty(roleInfo.getRoleId()) ? "11" : roleInfo.getRoleId();
        roleLevel = TextUtils.isEmpty(roleInfo.getRoleLevel()) ? "1" : roleInfo.getRoleLevel();
        zoneName = TextUtils.isEmpty(roleInfo.getServerName()) ? "1区" : roleInfo.getServerName();

        if (upDataType == 1) {
            // Whole seconds: currentTimeMillis 1234567890123 gives "1234567890".
            roleCreateTime = (System.currentTimeMillis() / 1000) + "";
            // Keyed by roleId, so a later type 2 or 3 update for the same roleId reads this value
            // back.
            SPUtils.put(mActivity, roleId, roleCreateTime);
        } else if (upDataType == 2) {
            // The default "" means a roleId with no earlier type 1 update is submitted with an
            // empty roleCTime.
            Object savedTime = SPUtils.get(mActivity, roleId, "");
            roleCreateTime = savedTime != null ? (String) savedTime : "";
        } else if (upDataType == 3) {
            Object savedTime = SPUtils.get(mActivity, roleId, "");
            roleCreateTime = savedTime != null ? (String) savedTime : "";
        } else {
            return;
        }
        SGameLog.e(TAG, "uc updateRoleInfo create time " + roleCreateTime);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleId);
        sdkParams.put("roleName", roleName);
        sdkParams.put("roleLevel", roleLevel);
        sdkParams.put("roleCTime", roleCreateTime);
        sdkParams.put("zoneId", zoneId);
        sdkParams.put("zoneName", zoneName);
        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo) {
        payCallback = callback;
        SGameLog.e(TAG, "uc call pay " + Thread.currentThread().getName());
        // itemJson is expected to hold order_id and amount at the top level and accountId,
        // signType, sign, notifyUrl and callbackInfo inside a sign_resource object.
        String itemJson = orderInfo.getItemJson();
        SGameLog.e(TAG, "uc pay itemJson " + itemJson);
        String s_order_id = "";
        String accountId = "";
        String signType = "";
        String sign = "";
        String notifyUrl = "";
        String s_cpinfo = "";
        String money = "";
        JSONObject jsonObject = null;

        // A missing key stops parsing at that point, and the remaining fields stay ""; for
        // example, without sign_resource, only the order id and amount are filled. The pay call
        // below still runs.
        try {
            jsonObject = new JSONObject(itemJson);
            s_order_id = jsonObject.getString("order_id");
            money = jsonObject.getString("amount");
            // jsonObject is reassigned to the nested object, so the getString calls that follow
            // read from sign_resource.
            jsonObject = jsonObject.getJSONObject("sign_resource");
            accountId = jsonObject.getString("accountId");
            signType = jsonObject.getString("signType");
            sign = jsonObject.getString("sign");
            notifyUrl = jsonObject.getString("notifyUrl");
            s_cpinfo = jsonObject.getString("callbackInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SGameLog.e(TAG, "uc pay param orderId:" + s_order_id + ", amount:" + money + ", accountId:" + accountId +
                ", signType:" + signType + ", sign:" + sign + ", notifyUrl:" + notifyUrl +
                ", ext:" + s_cpinfo);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("callbackInfo", s_cpinfo);
        sdkParams.put("notifyUrl", notifyUrl);
        sdkParams.put("amount", money);  //支付金额
        sdkParams.put("cpOrderId", s_order_id);
        sdkParams.put("accountId", accountId);  //商家用户id
        sdkParams.put("signType", signType);
        sdkParams.put("sign", sign);

        try {
            // Any exception reports 10001 at once; otherwise the result comes through
            // onCreateOrderSucc or onPayUserExit.
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            if (payCallback != null) {
                payCallback.onFinished(10001, null);
            }
        }
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        // Returns true whatever the activity.
        return true;
    }

    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        return payChannelInfo;
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity) {
        SGameLog.e(TAG, "uc onCreate()");
        // Events from initSdk and the other requests reach the receiver only if this registration
        // has already happened.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    @Override
    public void onStart(Activity activity) {
        SGameLog.e(TAG, "uc onStart()");
    }

    @Override
    public void onResume(Activity activity) {
        SGameLog.e(TAG, "uc onResume()");
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // After this, any SDK events still pending no longer reach the receiver, so callbacks
        // stored at that time never fire.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
