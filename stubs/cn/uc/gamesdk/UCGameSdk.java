/* Stand-in for the UC game SDK, which no registry serves: only what UCPlugin calls. It has no
 * screens and reaches no server: init, login and logout keep their state here, exit answers as the
 * player's cancel, and pay answers unpaid unless a test calls setPaid(true). */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk instance = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean inited, loggedIn, paid;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Delivers event at once to each registered receiver's method subscribed to it, with arg when
     * the method takes one. Stands for the player in UC's own screens too.
     */
    public void sendEvent(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterCount() == 1) {
                        method.invoke(receiver, arg);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        Log.i(TAG, "initSdk gameId " + info.getGameId() + ", orientation " + info.getOrientation());
        inited = info.getGameId() > 0;
        if (inited) {
            sendEvent(1, null);
        } else {
            sendEvent(2, "invalid gameId " + info.getGameId());
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity, "login", params);
        loggedIn = true;
        sendEvent(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity, "logout", params);
        if (loggedIn) {
            loggedIn = false;
            sendEvent(13, null);
        } else {
            sendEvent(14, null);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity, "exit", params);
        sendEvent(16, "no exit screen here");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity, "pay", params);
        sendEvent(paid ? 7 : 8, new OrderInfo());
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity, "submitRoleData", params);
    }

    /**
     * For a test alone: whether pay answers paid (event 7) instead of unpaid (event 8).
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void check(Activity activity, String call, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
        Log.i(TAG, call + " " + params);
    }
}
