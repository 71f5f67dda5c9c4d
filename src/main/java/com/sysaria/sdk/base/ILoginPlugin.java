/*
 * Account calls to a channel, each answered through an IPluginCallback; UCPluginTest inits before
 * login, and login may get a null role.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;

/**
 * 渠道初始化、登录、登出、退出
 */
public interface ILoginPlugin {

    void init(Activity activity, IPluginCallback callback);

    void exit(Activity activity, IPluginCallback callback);

    void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo);

    void logout(Activity activity, IPluginCallback callback);
}
