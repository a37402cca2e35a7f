package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the pre-download checks in order (real-name check, then the third-party game tip); the
 * first one that holds the download back ends the run.
 */
public final class PrecheckManager {

    public static final class Holder {
        public static final PrecheckManager instance = new PrecheckManager();

        private Holder() {
        }
    }

    private final List<PreCheck> checks = new ArrayList<>();

    private PrecheckManager() {
        checks.add(new RealNameChecker());
        checks.add(new ThirdPartyTipChecker());
    }

    /**
     * @return true when a check held the download back
     */
    public boolean check(Bundle bundle, IResultListener resultListener) {
        for (PreCheck check : checks) {
            if (check.check(bundle, resultListener)) {
                return true;
            }
        }
        return false;
    }
}
