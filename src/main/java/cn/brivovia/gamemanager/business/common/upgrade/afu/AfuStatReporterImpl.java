/*
 * Forwards each non-empty Afu stat map as one technical log event named afu_action; null or empty
 * maps are dropped without logging.
 */
package cn.brivovia.gamemanager.business.common.upgrade.afu;

import android.support.annotation.Keep;

import com.norrirel.afu.core.stat.AfuStatReporter;

import java.util.Map;

import cn.brivovia.library.stat.BizLogBuilder;

@Keep
public class AfuStatReporterImpl implements AfuStatReporter {

    @Override
    public void report(Map<String, String> paramMap) {
        if (paramMap != null && paramMap.size() > 0) {
            BizLogBuilder.ofTech("afu_action")
                    .putMap(paramMap)
                    .commit();
        }
    }
}
