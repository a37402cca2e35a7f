/*
 * Supplies the framework with the fully qualified names of controller classes to register. The
 * names are built as per-area lists (IM, moments, guild, main app, download, messages, gifts) and
 * then joined into one array. Because the names are plain strings, a class that is renamed or
 * moved is not caught at compile time. How each name is then loaded, and what happens to a name
 * that cannot be resolved, is handled by the base module definition, not here. Fresh lists are
 * built on every call and nothing is cached.
 */
package cn.brivovia.gamemanager;

import cn.brivovia.genericframework.module.AnnotatedModuleDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering another controller only means adding its fully qualified name to one of the group
 * lists below; this class takes no other step.
 */
public class ControllerClassRegistry extends AnnotatedModuleDefinition {

    @Override
    public String[] getAnnotatedClassNames() {
        // Grouping is by list, not by package: this IM list also holds framework, relationship and
        // public-account controllers that live outside the im.base and im.biz packages.
        List<String> imControllers = new ArrayList<>();
        imControllers.add("cn.brivovia.im.biz.share.ShareController");
        imControllers.add("cn.brivovia.im.biz.block.BlockController");
        imControllers.add("cn.brivovia.im.biz.complain.controller.ComplainController");
        imControllers.add("cn.brivovia.im.biz.find.FindSubjectController");
        imControllers.add("cn.brivovia.im.biz.friend.FriendController");
        imControllers.add("cn.brivovia.im.base.group.GroupController");
        imControllers.add("cn.brivovia.im.base.group.GroupAnnouncementController");
        imControllers.add("cn.brivovia.im.biz.IMController");
        imControllers.add("cn.brivovia.im.biz.IMCmdController");
        imControllers.add("cn.brivovia.im.biz.publicaccount.controller.PublicAccountController");
        imControllers.add("cn.brivovia.im.biz.flagmanager.UnreadCountController");
        imControllers.add("cn.brivovia.framework.adapter.ModuleDaoController");
        imControllers.add("cn.brivovia.sns.user.relationship.RelationshipController");

        List<String> momentControllers = new ArrayList<>();
        momentControllers.add("cn.brivovia.moment.controller.MomentController");

        List<String> guildControllers = new ArrayList<>();
        guildControllers.add("cn.brivovia.guild.biz.myguild.guildinfo.GuildController");
        guildControllers.add("cn.brivovia.guild.biz.home.fragment.GuildHomeController");
        guildControllers.add("cn.brivovia.guild.biz.management.todo.biz.GuildApproveController");
        guildControllers.add("cn.brivovia.guild.biz.management.authority.controllers.GuildAuthorityController");
        guildControllers.add("cn.brivovia.guild.biz.gift.biz.GuildGiftController");

        // Largest group, and its entries are not limited to packages under gamemanager; library,
        // share, forum, location and download controllers are listed here as well.
        List<String> mainControllers = new ArrayList<>();
        mainControllers.add("cn.brivovia.gamemanager.modules.search.controller.SearchInfoController");
        mainControllers.add("cn.brivovia.gamemanager.modules.notice.DesktopNotificationController");
        mainControllers.add("cn.brivovia.gamemanager.modules.main.home.mine.UserCenterController");
        mainControllers.add("cn.brivovia.library.emoticon.EmoticonController");
        mainControllers.add("cn.brivovia.gamemanager.modules.moment.test.TestController");
        mainControllers.add("cn.brivovia.gamemanager.modules.startup.controller.StartupController");
        mainControllers.add("cn.brivovia.sns.user.homepage.controller.UserInfoController");
        mainControllers.add("cn.brivovia.library.aegis.AegisController");
        mainControllers.add("cn.brivovia.gamemanager.business.common.account.adapter.controller.AccountSTLostHandlerController");
        mainControllers.add("cn.brivovia.gamemanager.business.common.account.adapter.controller.LoginCheckController");
        mainControllers.add("cn.brivovia.sns.user.homepage.controller.UserInfoController");
        mainControllers.add("cn.brivovia.gamemanager.business.common.upgrade.ClientUpgradeController");
        mainControllers.add("cn.brivovia.gamemanager.business.common.upgrade.DynamicUpgradeController");
        mainControllers.add("cn.brivovia.gamemanager.pullup.SocketService");
        // handles handle_pull_up / handle_quick_download / handle_pull_up_after_home that StartupHelper sends
        mainControllers.add("cn.brivovia.gamemanager.pullup.PullUpController");
        mainControllers.add("cn.brivovia.gamemanager.game.gamedetail.SubscribeController");
        mainControllers.add("cn.brivovia.gamemanager.game.h5game.H5GameController");
        mainControllers.add("cn.brivovia.moneyshield.CleanerController");
        mainControllers.add("cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.GameShortCutController");
        mainControllers.add("cn.brivovia.gamemanager.cloudgame.controller.CloudGameController");
        mainControllers.add("cn.brivovia.download.biubiu.BiubiuController");
        mainControllers.add("cn.brivovia.download.fore.ThirdDownloadController");
        mainControllers.add("cn.brivovia.gamemanager.business.common.pay.PayController");
        mainControllers.add("cn.brivovia.location.controller.NGLocationController");
        // messages that built pages send (home's title-bar state, discovery, request intercept, coin, report, try-play, guild pick)
        mainControllers.add("cn.brivovia.gamemanager.startup.HomeController");
        mainControllers.add("cn.brivovia.framework.adapter.LauncherController");
        mainControllers.add("cn.brivovia.gamemanager.home.index.controller.DiscoveryFragmentController");
        mainControllers.add("cn.brivovia.library.network.net.controller.RequestInterceptController");
        mainControllers.add("cn.brivovia.gamemanager.home.usercenter.CoinNotificationController");
        mainControllers.add("cn.brivovia.gamemanager.home.usercenter.UserCenterController");
        mainControllers.add("cn.brivovia.gamemanager.game.gamedetail.ReportController");
        mainControllers.add("cn.brivovia.gamemanager.game.tryplay.TryPlayController");
        mainControllers.add("cn.brivovia.guild.biz.management.settlegame.PickGameController");
        // favorite_add / favorite_delete (web pages), favorite_enter_favorite_fragment (title menu)
        mainControllers.add("cn.brivovia.sns.favorite.controller.FavoriteController");
        mainControllers.add("cn.brivovia.modules.star.StarNotificationCenter");
        mainControllers.add("cn.brivovia.sns.user.security.UserSecurityController");
        mainControllers.add("cn.brivovia.share.controller.NGShareController");
        mainControllers.add("cn.brivovia.share.core.SharePullUpController");
        mainControllers.add("cn.brivovia.forum.controller.ForumController");
        mainControllers.add("cn.brivovia.sns.user.info.controller.LoginGuideController");


        List<String> downloadControllers = new ArrayList<>();
        // msg_reserve_game_un_login (the names both reserve controllers declare stay with the later entry)
        downloadControllers.add("cn.brivovia.gamemanager.game.reserve.GameReserveController");
        downloadControllers.add("cn.brivovia.download.fore.DownloadController");
        downloadControllers.add("cn.brivovia.install.InstallController");
        downloadControllers.add("cn.brivovia.reserve.core.GameReserveController");
        downloadControllers.add("cn.brivovia.gamemanager.GameManagerController");
        downloadControllers.add("cn.brivovia.gamemanager.dayuka.FreeFlowController");
        downloadControllers.add("cn.brivovia.gamemanager.game.gamedetail.active.ActiveController");

        // Message-side controllers for the message center, alarms and push messages.
        List<String> messageControllers = new ArrayList<>();
        messageControllers.add("cn.brivovia.message.MessageCenterController");
        messageControllers.add("cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController");
        messageControllers.add("cn.brivovia.gamemanager.modules.notification.PushMsgController");

        List<String> giftControllers = new ArrayList<>();
        giftControllers.add("cn.brivovia.gamemanager.game.gift.getgift.controller.GetGameInnerGiftController");

        // Lists are joined in a fixed order that differs from the order they are built: IM,
        // moments, download, message, main, guild, gift. Where the later of two entries keeps a
        // shared name, as noted for the reserve controllers, this order decides which one wins.
        // Moving a name from one list to another can therefore change behaviour.
        List<String> all = new ArrayList<>();
        all.addAll(imControllers);
        all.addAll(momentControllers);
        all.addAll(downloadControllers);
        all.addAll(messageControllers);
        all.addAll(mainControllers);
        all.addAll(guildControllers);
        all.addAll(giftControllers);
        // Each call returns a new String[] copied in list order. Nothing is filtered or sorted on
        // the way out.
        return all.toArray(new String[all.size()]);
    }
}
