/*
 * Runs UCPlugin through the same call order UCPluginTest uses, from attach, create and init to
 * exit and destroy. It then runs TimerHandler through start, pause, resume and stop, printing each
 * callback and log line instead of asserting.
 */
package com.sysaria.sdk.thirdplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import cn.uc.gamesdk.UCGameSdk;

import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.OnlineConfig;
import com.sysaria.sdk.external.util.TimerHandler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the SDK core's part for UCPlugin and TimerHandler, and prints each step's result:
 * mvn -B test -Dtest=UCPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class UCPluginExample {

    @Test
    public void run() {
        // Sends android.util.Log output, including UCGameSdk's parameter lines, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UCPluginTest expects this listener to print only for logouts that start in UC's own
        // screens, not for plugin.logout.
        SDKBridge.setLogoutListener(print("game logout listener"));

        UCPlugin plugin = new UCPlugin();
        plugin.onAppAttachBaseContext(activity, activity.getApplication());
        plugin.onAppCreate(activity.getApplication());
        plugin.onCreate(activity);
        plugin.init(activity, print("init"));
        plugin.login(activity, print("login"), null);

        SZRoleInfo role = new SZRoleInfo();
        role.setType(1);
        role.setRoleId("1001");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        role.setRoleServerId(3);
        role.setServerName("S3");
        // Type 1 and then type 2 for the same role; the second submission repeats the roleCTime of
        // the first, as UCPluginTest checks.
        plugin.updateRoleInfo(true, role, null);
        role.setType(2);
        plugin.updateRoleInfo(true, role, null);

        SZOrderInfo order = new SZOrderInfo();
        order.setItemJson("{\"order_id\":\"20261216001\",\"amount\":\"6.00\",\"sign_resource\":{"
                + "\"accountId\":\"u1001\",\"signType\":\"MD5\",\"sign\":\"0f3a\","
                + "\"notifyUrl\":\"https://game.test/uc/notify\",\"callbackInfo\":\"role=1001\"}}");
        // UCGameSdk answers unpaid unless setPaid(true) was called, so this prints 10001.
        plugin.pay(activity, print("pay"), order);
        plugin.logout(activity, print("logout"));
        // An event 13 that no plugin.logout asked for goes to the game logout listener with 10000,
        // not to this callback.
        plugin.login(activity, print("login again"), null);
        // The player logs out from UC's own menu.
        UCGameSdk.defaultSdk().sendEvent(13, null);
        // Prints 10001, since UCGameSdk.exit always answers with event 16, a cancel.
        plugin.exit(activity, print("exit"));
        plugin.onDestroy(activity);

        OnlineConfig config = new OnlineConfig();
        config.setLoopInterval(60_000);
        SZSDK.getInstance().getSdkDataManager().setOnlineConfig(config);
        TimerHandler timer = new TimerHandler();
        timer.setListener(time -> System.out.println("tick at " + SystemClock.uptimeMillis() + " ms"));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // With a 60000 ms period, the first two minutes print ticks at the start and at 1 and 2
        // minutes. The paused two minutes print none, resume prints one at once and one a minute
        // later, and after stop there are no more.
        timer.start();
        looper.idleFor(Duration.ofMinutes(2));
        System.out.println("pause");
        timer.pause();
        looper.idleFor(Duration.ofMinutes(2));
        System.out.println("resume");
        timer.resume();
        looper.idleFor(Duration.ofMinutes(1));
        System.out.println("stop");
        timer.stop();
        looper.idleFor(Duration.ofMinutes(2));
    }

    private static IPluginCallback print(String step) {
        return (code, data) -> System.out.println(step + ": " + code + " " + data);
    }
}
