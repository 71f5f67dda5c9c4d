/*
 * Maps an asset JSON file onto a caller-chosen class with Gson, so that each plugin defines its
 * own config shape.
 */
package com.sysaria.sdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.sysaria.sdk.base.SGameLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class SZSDKHelper {

    /**
     * Maps the channel config that the app ships as assets/third_config.json onto clazz; null when
     * the app ships none.
     */
    public static <T> T getThirdConfig(Context context, Class<T> clazz) {
        // The reader is closed on both paths; only IOException is caught, so malformed JSON still
        // throws from Gson.
        try (Reader reader = new InputStreamReader(context.getAssets().open("third_config.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, clazz);
        } catch (IOException e) {
            SGameLog.e("SZSDKHelper", "no third config " + e.getMessage());
            return null;
        }
    }
}
