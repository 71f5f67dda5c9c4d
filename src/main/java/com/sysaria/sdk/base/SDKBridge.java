/*
 * Keeps one static game listener, replaced by each set, so that a channel plugin can pass on a
 * logout made in the channel's own screens.
 */
package com.sysaria.sdk.base;

import com.sysaria.sdk.base.callback.IPluginCallback;

/**
 * Passes what a channel does in its own screens on to the game.
 */
public class SDKBridge {
    private static IPluginCallback logoutListener;

    /**
     * Set by the game: told with 10000 when the player logs out in the channel's own screens.
     */
    public static void setLogoutListener(IPluginCallback listener) {
        logoutListener = listener;
    }

    public static void callSDKLogoutSuccess() {
        // With no listener set, the logout is dropped, not queued.
        if (logoutListener != null) {
            logoutListener.onFinished(10000, null);
        }
    }
}
