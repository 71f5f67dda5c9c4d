/*
 * Holds the order as a single JSON string; UCPluginTest reads order_id, amount and sign_resource
 * from it.
 */
package com.sysaria.sdk.base.model;

/**
 * 订单信息: the order as the game server's JSON.
 */
public class SZOrderInfo {
    private String itemJson;

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }
}
