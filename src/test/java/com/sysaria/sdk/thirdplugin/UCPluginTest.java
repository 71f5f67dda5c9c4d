/*
 * Checks UCPlugin against UCGameSdk.defaultSdk(), which logs the parameters of each call under the
 * UCGameSdk tag and answers by sending numbered events to registered receivers. Results are
 * collected as "code data" strings, and lastLog shows what reached UC. UCGameSdk and SDKBridge
 * keep static state shared by all tests, so tearDown resets it.
 */
package com.sysaria.sdk.thirdplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UCPluginTest {
    /**
     * Its order_id, amount and sign_resource fields must reappear as pay parameters.
     */
    private static final String ITEM = "{\"order_id\":\"o-1\",\"amount\":\"6.00\",\"sign_resource\":{"
            + "\"accountId\":\"a-1\",\"signType\":\"MD5\",\"sign\":\"s-1\","
            + "\"notifyUrl\":\"https://game.test/notify\",\"callbackInfo\":\"cb-1\"}}";

    private final List<String> results = new ArrayList<>();
    private final IPluginCallback callback = (code, data) -> results.add(code + " " + data);
    private Activity activity;
    private UCPlugin plugin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new UCPlugin();
        plugin.onAppAttachBaseContext(activity, activity.getApplication());
        plugin.onAppCreate(activity.getApplication());
        plugin.onCreate(activity);
    }

    @After
    public void tearDown() {
        // The first test shows that no UC event reaches the plugin after onDestroy, so events from
        // later tests cannot reach it either.
        plugin.onDestroy(activity);
        UCGameSdk.defaultSdk().setPaid(false);
        SDKBridge.setLogoutListener(null);
    }

    @Test
    public void eventsReachThePluginOnlyUntilOnDestroy() {
        plugin.init(activity, callback);
        plugin.onDestroy(activity);
        // Event 2 is initSdk's answer to a bad game id; it must add no second result.
        UCGameSdk.defaultSdk().sendEvent(2, "late");
        assertEquals(List.of("10000 null"), results);
    }

    @Test
    public void initSendsShippedGameIdAndOrientation() {
        plugin.init(activity, callback);
        assertEquals(List.of("10000 null"), results);
        // This is exactly initSdk's log line: the game id from the shipped config and the portrait
        // orientation of this test's screen.
        assertEquals("initSdk gameId 1234567, orientation PORTRAIT", lastLog("UCGameSdk"));
        assertNotNull(plugin.getPayChannelInfo());
    }

    @Test
    @Config(qualifiers = "land")
    public void initSendsLandscapeOrientation() {
        plugin.init(activity, callback);
        assertTrue(lastLog("UCGameSdk").endsWith("orientation LANDSCAPE"));
    }

    @Test
    public void initWithoutConfigNeitherInitsNorCalls() {
        // initSdk logs before sending anything, so the absence of any UCGameSdk line shows it was
        // never called.
        Activity bare = Robolectric.buildActivity(NoConfigActivity.class).setup().get();
        plugin.init(bare, callback);
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").isEmpty());
    }

    @Test
    public void loginPassesUcSidAsToken() throws Exception {
        initPlugin();
        plugin.login(activity, callback, null);
        String[] result = results.get(0).split(" ", 2);
        assertEquals("10000", result[0]);
        // Event 4 carries a random UUID, so the test can only check that the token is not empty.
        assertFalse(new JSONObject(result[1]).getString("token").isEmpty());
    }

    @Test
    public void loginFailsBeforeInitAndWhenUcReportsFailure() throws Exception {
        // UCGameSdk may still be inited by an earlier test; initSdk with a game id of 0 sets it
        // back to not inited.
        SDKParams params = new SDKParams();
        params.put("gameParams", new ParamInfo());
        UCGameSdk.defaultSdk().initSdk(activity, params);
        plugin.login(activity, callback, null);
        UCGameSdk.defaultSdk().sendEvent(5, "login failed");
        // One 10001 comes from login before init and one from event 5; initSdk's event 2 adds
        // none, because plugin.init was not called.
        assertEquals(List.of("10001 null", "10001 null"), results);
    }

    @Test
    public void logoutReportsSuccessThenFailureAndUcMenuLogoutTellsTheGame() {
        initPlugin();
        SDKBridge.setLogoutListener((code, data) -> results.add("game " + code));
        // The null callback must be tolerated; this login only makes the next logout send event
        // 13.
        plugin.login(activity, null, null);
        plugin.logout(activity, callback);
        UCGameSdk.defaultSdk().sendEvent(13, null);
        plugin.logout(activity, callback);
        // A logout while logged in gets event 13 on its callback. An event 13 with no logout
        // pending goes to SDKBridge's listener. The second logout gets event 14 and so 10001.
        assertEquals(List.of("10000 null", "game 10000", "10001 null"), results);
    }

    @Test
    public void payPassesOrderAndReportsUnpaidPaidAndFailure() {
        initPlugin();
        SZOrderInfo order = new SZOrderInfo();
        order.setItemJson(ITEM);
        plugin.pay(activity, callback, order);
        // SDKParams is a HashMap, so the logged text lists the key=value pairs searched below.
        String sent = lastLog("UCGameSdk");
        for (String param : new String[]{"cpOrderId=o-1", "amount=6.00", "accountId=a-1", "signType=MD5",
                "sign=s-1", "notifyUrl=https://game.test/notify", "callbackInfo=cb-1"}) {
            assertTrue(sent, sent.contains(param));
        }
        UCGameSdk.defaultSdk().setPaid(true);
        plugin.pay(activity, callback, order);
        // UCGameSdk.pay throws AliLackActivityException for a null activity; the test expects
        // 10001, not an exception.
        plugin.pay(null, callback, order);
        assertEquals(List.of("10001 null", "10000 null", "10001 null"), results);
    }

    @Test
    public void roleCreateTimeStoredAtType1IsSentAgainAtType2() {
        initPlugin();
        SZRoleInfo role = new SZRoleInfo();
        role.setType(1);
        role.setRoleId("r-1");
        role.setRoleName("Hero");
        role.setRoleLevel("3");
        role.setRoleServerId(7);
        role.setServerName("S7");
        plugin.updateRoleInfo(true, role, null);
        String created = lastLog("UCGameSdk");
        role.setType(2);
        plugin.updateRoleInfo(true, role, null);
        // Equal lines mean that type 2 resent every value, including the roleCTime in seconds kept
        // from type 1.
        assertEquals(created, lastLog("UCGameSdk"));
        for (String param : new String[]{"roleId=r-1", "roleName=Hero", "roleLevel=3", "zoneId=7", "zoneName=S7"}) {
            assertTrue(created, created.contains(param));
        }
        Matcher time = Pattern.compile("roleCTime=(\\d+)").matcher(created);
        assertTrue(created, time.find());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(time.group(1))) < 60);
    }

    @Test
    public void roleDataUsesPlaceholdersAndSkipsNullOrUnknownRoles() {
        initPlugin();
        SZRoleInfo role = new SZRoleInfo();
        role.setType(3);
        plugin.updateRoleInfo(false, role, null);
        String sent = lastLog("UCGameSdk");
        for (String param : new String[]{"roleId=11", "roleLevel=1", "zoneId=1,", "roleCTime=,"}) {
            // Appending "," and dropping "}" ends every value with a comma, so "zoneId=1," cannot
            // match zoneId=10 and "roleCTime=," means an empty value.
            assertTrue(sent, (sent + ",").replace("}", "").contains(param));
        }
        // Each submitRoleData call logs a line, so an unchanged count shows that the null role and
        // type 4 were never sent.
        int submitted = ShadowLog.getLogsForTag("UCGameSdk").size();
        plugin.updateRoleInfo(true, null, null);
        role.setType(4);
        plugin.updateRoleInfo(true, role, null);
        assertEquals(submitted, ShadowLog.getLogsForTag("UCGameSdk").size());
    }

    @Test
    public void exitCancelledInUcScreenReports10001() {
        initPlugin();
        plugin.exit(activity, callback);
        assertEquals(List.of("10001 null"), results);
        // UCGameSdk.exit always sends event 16, which must come out as a cancel.
        assertTrue(lastLog("UCPlugin").startsWith("uc exit cancel"));
    }

    private void initPlugin() {
        plugin.init(activity, callback);
        results.clear();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /** An app that ships no third_config.json. */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Framework assets lack third_config.json, so opening it fails.
            return Resources.getSystem().getAssets();
        }
    }
}
