/*
 * Builds a new, mutable stat parameter map holding only "login_type", which callers may extend.
 */
package cn.brivovia.gamemanager.game.reserve;

import java.util.HashMap;

public final class LoginStatParams {
    public static HashMap<String, String> createLoginParams(String loginType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("login_type", loginType);
        return hashMap;
    }
}
