/*
 * Keeps one process-wide PickGameManager that holds the delegate configuring the game-picking
 * screen. Each start method builds and configures a delegate, stores it, then starts
 * PickGameFragment with no arguments. As a result, the stored delegate is the only configuration
 * that screen receives from here, and it is set before the fragment starts. release clears the
 * delegate and drops the instance, and the next getInstance creates a fresh one.
 */
package cn.brivovia.guild.biz.management.settlegame.model;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.armygroup.model.ArmyGroupGamePickDelegate;
import cn.brivovia.guild.biz.management.settlegame.PickGameFragment;

public class PickGameManager {

    private static PickGameManager instance;

    private PickGameDelegate delegate;

    /**
     * Created on first call and kept until release.
     */
    public static PickGameManager getInstance() {
        if (instance == null) {
            instance = new PickGameManager();
        }
        return instance;
    }

    public static boolean isReleased() {
        return instance == null;
    }

    /**
     * Goes through getInstance, so calling it when already released creates a new instance before
     * discarding it.
     */
    public static void release() {
        getInstance().setDelegate(null);
        instance = null;
    }


    public PickGameDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(PickGameDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 开启游戏入驻页面
     */
    public void startSettlePick(Environment2 environment2, long guildId, int max) {
        // Settle picks keep the SettlePickDelegate defaults apart from the limit and guild id set
        // here.
        this.delegate = new SettlePickDelegate();
        this.delegate.maxSelectNum = max;
        this.delegate.guildId = guildId;
        environment2.startFragment(PickGameFragment.class.getName(), null);
    }

    /**
     * 进入陆战团绑定游戏
     */
    public void startArmyGroupPick(Environment2 environment2, long guildId, long initSelectedId) {
        ArmyGroupGamePickDelegate delegate = new ArmyGroupGamePickDelegate();
        delegate.guildId = guildId;
        delegate.pickType = 1;

        // -1 means no preselected game, which leaves the delegate's own default in place.
        if (initSelectedId != -1) {
            delegate.initSelectedId = initSelectedId;
        }

        setDelegate(delegate);
        environment2.startFragment(PickGameFragment.class.getName(), null);
    }

    /**
     * Configures single-select mode (selectedMode 1), so onSubmitRequestFinished attaches the
     * picked game to the guild_group_pick_game_completed notification. Unlike startArmyGroupPick,
     * initSelectedId is copied even when it is -1.
     */
    private ArmyGroupGamePickDelegate buildArmyGroupDelegate(long guildId, long groupId, long initSelectedId) {
        ArmyGroupGamePickDelegate delegate = new ArmyGroupGamePickDelegate();
        delegate.pageTitle = GuildResources.StringRes.bind_game;
        delegate.selectedMode = 1;
        delegate.notificationType = "guild_group_pick_game_completed";

        delegate.confirmBtnText = GuildResources.StringRes.bind_now;
        delegate.noSelectedToast = GuildResources.StringRes.add_settled_game_check_tips;
        delegate.submitSuccessToast = GuildResources.StringRes.bind_success;
        delegate.overflowToast = GuildResources.StringRes.add_settled_game_over_flow_tips;
        delegate.guildId = guildId;
        delegate.pickType = 2;
        delegate.initSelectedId = initSelectedId;
        delegate.groupId = groupId;
        return delegate;
    }

    public void startGroupPick(Environment2 environment2, long guildId, long groupId, long initSelectedId) {
        ArmyGroupGamePickDelegate delegate = buildArmyGroupDelegate(guildId, groupId, initSelectedId);

        setDelegate(delegate);
        environment2.startFragment(PickGameFragment.class.getName(), null);
    }

    public void startGroupGamePick(Environment2 environment2, long guildId, long groupId, String initSelectContent, String defaultInitSelectId) {
        // Assigns the field directly, which has the same effect as setDelegate.
        this.delegate = new GroupGamePickDelegate(guildId, groupId, initSelectContent, defaultInitSelectId);
        environment2.startFragment(PickGameFragment.class.getName(), null);
    }

}
