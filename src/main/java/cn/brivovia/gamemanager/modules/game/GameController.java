/*
 * Accepts framework messages through handleMessage but does nothing with them, ignoring the
 * action, the bundle and the result listener.
 */
package cn.brivovia.gamemanager.modules.game;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;

public class GameController extends BaseController {
    @Override
    public void handleMessage(String action, Bundle bundle, IResultListener resultListener) {

    }
}
