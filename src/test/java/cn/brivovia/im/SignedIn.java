/*
 * Stands a dynamic proxy in for AccountFacade's static instance so account questions get a fixed
 * signed-in user, and takes it out again. as42 builds the proxy and out clears it; both go through
 * set, which writes the private field by reflection. ImApp calls as42 when it starts and out when
 * it stops.
 */
package cn.brivovia.im;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountService;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;

/**
 * For the IM job tests: the account service answers as for a signed-in user (ucid 42), as the
 * account SDK would after a login. Other questions get the interface's own defaults.
 */
public final class SignedIn {
    public static final int UCID = 42;

    private SignedIn() {
    }

    public static void as42() throws Exception {
        InvocationHandler handler = (proxy, method, args) -> {
            // Default interface methods run their own body, so only abstract ones fall through to
            // the switch.
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            switch (method.getName()) {
                case "isLoggedIn":
                    return true;
                case "getUcid":
                    return UCID;
                case "getTicket":
                case "getSid":
                    return "session-" + UCID;
                case "getAccountName":
                case "getNickname":
                    return "im tester";
                case "login":
                case "loginSilently":
                    ((LoginListener) args[1]).onLoginSucceed();
                    return null;
                default:
                    // The rest answer by return type: false for boolean, 0 for int, 0L for long,
                    // an empty string for String, and null for any other type.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class) {
                        return type == int.class ? (Object) 0 : (Object) 0L;
                    }
                    return type == String.class ? "" : null;
            }
        };
        set((AccountService) Proxy.newProxyInstance(AccountService.class.getClassLoader(),
                new Class[]{AccountService.class}, handler));
    }

    public static void out() throws Exception {
        set(null);
    }

    private static void set(AccountService service) throws Exception {
        // The field is static, hence the null target; writing null takes the proxy out.
        Field field = AccountFacade.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, service);
    }
}
