package com.alibaba.mbg.maga.android.core.base.wrapper;

import java.util.HashMap;

/**
 * Where the SDK's statistics go: the app forwards them to its own stat channel.
 */
public interface IMagaStatHelper {

    void statEv(String ev, String ac, HashMap<String, String> params);
}
