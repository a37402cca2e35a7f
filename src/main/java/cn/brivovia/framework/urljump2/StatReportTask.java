/*
 * Sends one "act_ujump" event to "ctBase" carrying every field gathered in JumpStats for a jump,
 * with booleans sent as "true" or "false" strings, and then resets JumpStats for the next jump.
 */
package cn.brivovia.framework.urljump2;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

final class StatReportTask implements Runnable {
    final JumpStats owner;

    StatReportTask(JumpStats jumpStats) {
        this.owner = jumpStats;
    }

    @Override
    public final void run() {
        try {
            WaEvent create = WaEvent.create("act_ujump");
            create.addParam("from", this.owner.from);
            create.addParam("url", this.owner.url);
            create.addParam("pagetype", this.owner.pageType);
            create.addParam("fragment", this.owner.fragment);
            create.addParam("target", this.owner.target);
            create.addParam("conf", this.owner.conf);
            create.addParam("strategy", this.owner.strategy);
            create.addParam("dispatcher", this.owner.dispatcher);
            create.addParam("pullup", this.owner.pullUp);
            // These four flags are set along resolveAndJump: a page type taken from the target, a
            // share URL detected, an untrusted target, and no config found.
            create.addParam("multiPagetype", String.valueOf(this.owner.multiPageType));
            create.addParam("valid", String.valueOf(this.owner.valid));
            create.addParam("illegal", String.valueOf(this.owner.illegal));
            create.addParam("notConf", String.valueOf(this.owner.notConf));
            create.addParam("result", String.valueOf(this.owner.result));
            create.addParam("reason", this.owner.reason);
            create.addParam("originData", this.owner.originData);
            WaStatUtils.sendEvent("ctBase", create);
            // Reset runs only after the event is sent; if building or sending throws, the error is
            // logged and the collected fields are kept.
            JumpStats.reset();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
