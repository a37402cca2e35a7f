package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class HideFollowTipTask extends BaseTask {

    final SubGameDetailNativePage page;

    HideFollowTipTask(SubGameDetailNativePage page, String name, ThreadType mode) {
        super(name, mode);
        this.page = page;
    }

    /**
     * Stores the flag "true" under UCGC.game.hideFollowTip with a lifetime of 60*60*24*365*10 =
     * 315,360,000, which still fits in an int.
     */
    @Override
    public final void run() {
        // 不再显示关注提示
        CacheManager.getInstance().putCached("UCGC.game.hideFollowTip", "true", 60 * 60 * 24 * 365 * 10, true);
    }
}
