/*
 * Holds the channel app_id that UCPlugin loads through SZSDKHelper.getThirdConfig and parses as
 * the integer game id.
 */
package com.sysaria.sdk.thirdplugin;

public class UCConfig {

    private String app_id;

    public String getApp_id() {
        return app_id;
    }

    @Override
    public String toString() {
        return "UCConfig{" +
                "app_id='" + app_id + '\'' +
                '}';
    }
}
