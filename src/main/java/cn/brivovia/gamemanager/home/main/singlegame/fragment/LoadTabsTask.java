package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Reads the single-game tabs (tag, name, url of each) from the server's dynamic config off the
 * main thread, then hands them to the fragment on the main thread.
 */
final class LoadTabsTask extends BaseTask {
    /** Dynamic config key: a JSON array of {tag, name, url}. */
    static final String CONFIG_KEY = "single_game_tabs";

    final SingleGameFragment fragment;

    LoadTabsTask(SingleGameFragment fragment, ThreadType threadType) {
        super(threadType);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String config = DynamicConfig.getInstance().getString(CONFIG_KEY);
        List<SingleGameFragment.TabInfo> tabs = null;
        if (config != null && !config.isEmpty()) {
            try {
                tabs = JSON.parseArray(config, SingleGameFragment.TabInfo.class);
            } catch (RuntimeException e) {
                tabs = null;
            }
        }
        TaskExecutor.postMain(new ListUpdateRunnable(this, tabs));
    }
}
