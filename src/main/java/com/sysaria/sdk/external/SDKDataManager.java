/*
 * A single settable slot for the online config; TimerHandlerTest sets it per test and sets it back
 * to null afterwards.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.external.model.OnlineConfig;

/**
 * Holds the SDK's data; the online config is null until the SDK sets one.
 */
public class SDKDataManager {
    private OnlineConfig onlineConfig;

    public OnlineConfig getOnlineConfig() {
        return onlineConfig;
    }

    public void setOnlineConfig(OnlineConfig onlineConfig) {
        this.onlineConfig = onlineConfig;
    }
}
