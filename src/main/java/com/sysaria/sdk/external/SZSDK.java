/*
 * Eager process-wide singleton that owns the one SDKDataManager, reached as
 * SZSDK.getInstance().getSdkDataManager().
 */
package com.sysaria.sdk.external;

/**
 * SDK 入口
 */
public class SZSDK {
    private static final SZSDK instance = new SZSDK();
    private final SDKDataManager sdkDataManager = new SDKDataManager();

    public static SZSDK getInstance() {
        return instance;
    }

    public SDKDataManager getSdkDataManager() {
        return sdkDataManager;
    }
}
