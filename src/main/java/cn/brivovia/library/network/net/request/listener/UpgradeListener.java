/*
 * Listener that flags results whose state code appears in a fixed intercept list, which holds the
 * single code 5000030; its handler does nothing.
 */
package cn.brivovia.library.network.net.request.listener;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;
import java.util.List;

public class UpgradeListener extends AbsRequestListener {
    public static final String RESPONSE_MESSAGE = "message";
    private List<Integer> interceptCodeList;

    public UpgradeListener() {
        interceptCodeList = new ArrayList<Integer>();
        interceptCodeList.add(5000030);
    }

    @Override
    public boolean checkListener(Result result, Request request) {
        // Linear scan in which the first matching code returns true; an empty list would always
        // yield false.
        for (Integer code : interceptCodeList) {
            if (code == result.getStateCode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleListener(Result result, Request request) {
    }
}
