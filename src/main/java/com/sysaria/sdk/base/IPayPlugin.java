/*
 * Payment calls to a channel: pay answers through the callback, isSupportPay reports whether the
 * channel can pay, and getPayChannelInfo describes its methods.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;

/**
 * 渠道支付
 */
public interface IPayPlugin {

    void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo);

    boolean isSupportPay(Activity activity);

    SZPayChannelInfo getPayChannelInfo();
}
