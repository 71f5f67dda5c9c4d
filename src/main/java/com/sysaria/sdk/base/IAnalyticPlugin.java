/*
 * Sends one named event, with any map of values, to a channel's analytics.
 */
package com.sysaria.sdk.base;

import java.util.Map;

/**
 * 渠道数据统计
 */
public interface IAnalyticPlugin {

    void trackEvent(String eventName, Map<String, Object> params);
}
