/*
 * Tells the framework's controller registry which controller classes to register, by returning
 * their fully qualified class names.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.gamemanager.business.common.account.adapter.controller.AccountSTLostHandlerController;
import cn.brivovia.gamemanager.dayuka.FreeFlowController;
import cn.brivovia.gamemanager.download.DownloadController;
import cn.brivovia.gamemanager.game.folder.GameShortCutController;
import cn.brivovia.gamemanager.game.gamedetail.ReportController;
import cn.brivovia.gamemanager.game.gamedetail.SubscribeController;
import cn.brivovia.gamemanager.game.gameinfo.GameInfoController;
import cn.brivovia.gamemanager.game.gift.getgift.controller.GetGameInnerGiftController;
import cn.brivovia.gamemanager.game.h5game.H5GameController;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.game.tryplay.TryPlayController;
import cn.brivovia.gamemanager.home.index.controller.DiscoveryFragmentController;
import cn.brivovia.gamemanager.home.usercenter.CoinNotificationController;
import cn.brivovia.gamemanager.home.usercenter.UserCenterController;
import cn.brivovia.gamemanager.install.permission.InstallPermissionController;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.notify.PushMsgController;
import cn.brivovia.gamemanager.pullup.PullUpController;
import cn.brivovia.gamemanager.startup.HomeController;
import cn.brivovia.gamemanager.startup.adapter.InitController;
import cn.brivovia.gamemanager.upgrade.CheckDynamicUpdateController;
import cn.brivovia.gamemanager.upgrade.CheckUpdateController;
import cn.brivovia.genericframework.module.BaseControllerRegistry;
import cn.brivovia.library.aegis.AegisController;
import cn.brivovia.library.emoticon.EmoticonController;
import cn.brivovia.library.network.net.controller.RequestInterceptController;
import cn.brivovia.location.controller.NGLocationController;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.gamemanager.modules.search.controller.SearchInfoController;
import cn.brivovia.share.controller.NGShareController;
import cn.brivovia.share.core.SharePullUpController;
import cn.brivovia.sns.favorite.controller.FavoriteController;
import cn.brivovia.sns.user.homepage.controller.UserInfoController;
import cn.brivovia.sns.user.info.controller.LoginGuideController;
import cn.brivovia.sns.user.relationship.RelationshipController;
import cn.brivovia.sns.user.security.UserSecurityController;

public final class ModuleControllerRegistry extends BaseControllerRegistry
{
    @Override
    public final String[] getControllers()
    {
        // The array mixes string literals with Class.getName() calls and one name read from a
        // constant. The compiler checks a getName() entry, so a renamed class shows up as a build
        // error. A literal is only text, so the same rename compiles fine and leaves a stale name
        // in the list. A fresh array is built on every call, so a caller that edits the returned
        // array does not affect later calls.
        return new String[]{"cn.brivovia.guild.biz.myguild.guildinfo.GuildController", "cn.brivovia.guild.biz.gift.biz.GuildGiftController", UserSecurityController.class.getName(), "cn.brivovia.guild.biz.management.settlegame.PickGameController", "cn.brivovia.guild.biz.management.todo.biz.GuildApproveController", "cn.brivovia.guild.biz.management.authority.controllers.GuildAuthorityController", "cn.brivovia.feed.feedlist.share.FeedShareController", "cn.brivovia.guild.biz.management.settlegame.PickGameController", ForumPageNames.ControllerClasses.forumController, GameInfoController.class.getName(), SearchInfoController.class.getName(), DownloadController.class.getName(), "cn.brivovia.floating.FloatWindowMonitor", RelationshipController.class.getName(), "cn.brivovia.feed.feedlist.controller.FeedController", UserInfoController.class.getName(), "cn.brivovia.floating.window.redpoint.FloatRedPointController", DiscoveryFragmentController.class.getName(), GetGameInnerGiftController.class.getName(), PushMsgController.class.getName(), BrivoViaAlarmController.class.getName(), CoinNotificationController.class.getName(), FavoriteController.class.getName(), LoginGuideController.class.getName(), HomeController.class.getName(), CheckUpdateController.class.getName(), CheckDynamicUpdateController.class.getName(), LauncherController.class.getName(), PullUpController.class.getName(), InitController.class.getName(), ReportController.class.getName(), "cn.brivovia.guild.biz.management.bindstar.controller.BindStarController", NGLocationController.class.getName(), "cn.brivovia.feed.feedlist.controller.FeedNotificationController", SubscribeController.class.getName(), RequestInterceptController.class.getName(), NGShareController.class.getName(), SharePullUpController.class.getName(), "cn.brivovia.live.controller.LiveController", UserCenterController.class.getName(), EmoticonController.class.getName(), ModuleDaoController.class.getName(), AegisController.class.getName(), GameReserveController.class.getName(), GameShortCutController.class.getName(), H5GameController.class.getName(), FreeFlowController.class.getName(), InstallPermissionController.class.getName(), TryPlayController.class.getName(), AccountSTLostHandlerController.class.getName()};
    }
}
