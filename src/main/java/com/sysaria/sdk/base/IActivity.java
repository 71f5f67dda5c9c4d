/*
 * Lets a channel plugin follow its host Activity. The lifecycle hooks get the Activity itself,
 * while the configuration, intent, permission and activity-result hooks get only the event's data,
 * so a plugin must keep from onCreate any Activity it needs later.
 */
package com.sysaria.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 插件的 Activity 生命周期
 */
public interface IActivity {

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
