/*
 * Carries the result of one call: a code and optional string data.
 */
package com.sysaria.sdk.base.callback;

/**
 * 插件结果回调: 10000 成功, 10001 失败
 */
public interface IPluginCallback {

    void onFinished(int code, String data);
}
