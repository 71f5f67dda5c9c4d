/*
 * Application-level hooks; UCPluginTest calls onAppAttachBaseContext before onAppCreate, the order
 * Android uses.
 */
package com.sysaria.sdk.base;

import android.app.Application;
import android.content.Context;

/**
 * 插件的 Application 生命周期
 */
public interface IApplication {

    void onAppCreate(Application application);

    void onAppAttachBaseContext(Context context, Application application);
}
