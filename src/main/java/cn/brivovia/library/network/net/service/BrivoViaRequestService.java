/*
 * Resolves numeric request types into the operation objects that perform each network request, and
 * converts CustomRequestException failures into an extras Bundle, both by overriding hooks of
 * RequestService. A shared instance is created lazily through getInstance, though the public
 * constructor still allows others. getOperationForType builds a new operation on every call, lets
 * several codes share one operation class, wraps three operations with adapt, and returns null for
 * any code it does not list. Codes are grouped by range: general library and game requests below
 * 40000, IM from 40003, mostly guild from 50001, guild gifts from 60001, and two more at 70004 and
 * 70006.
 */
package cn.brivovia.library.network.net.service;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.service.RequestService;
import cn.brivovia.library.network.net.operation.CheckHostUseableOperation;
import cn.brivovia.library.network.net.operation.CheckNickNameAndSignOperation;
import cn.brivovia.library.network.net.operation.DeleteImageOperation;
import cn.brivovia.library.network.net.operation.FollowGameOperation;
import cn.brivovia.library.network.net.operation.GetAboutListOperation;
import cn.brivovia.library.network.net.operation.GetGameIdByFidOperation;
import cn.brivovia.library.network.net.operation.GetInfoWithKeywordOperation;
import cn.brivovia.library.network.net.operation.GetInfoWithPkgNameOperation;
import cn.brivovia.library.network.net.operation.GetUPointPrepaidUrlOperation;
import cn.brivovia.library.network.net.operation.H5DataApiOperation;
import cn.brivovia.library.network.net.operation.NetQualityOperation;
import cn.brivovia.library.network.net.operation.NotificationsOperation;
import cn.brivovia.library.network.net.operation.ShortenUrlOperation;
import cn.brivovia.library.network.net.operation.SumbitFeedbackOperation;
import cn.brivovia.library.network.net.operation.SumbitReportOperation;
import cn.brivovia.library.network.net.operation.UnFollowGameOperation;
import cn.brivovia.library.network.net.operation.UploadAppListOperation;
import cn.brivovia.library.network.net.operation.UploadAvatarOperation;
import cn.brivovia.library.network.net.operation.UploadFileOperation;
import cn.brivovia.library.network.net.operation.UploadLastLaunchOperation;
import cn.brivovia.modules.guild.model.gift.GiftNoticeListOperation;
import cn.brivovia.modules.guild.model.gift.GiftSearchOperation;
import cn.brivovia.modules.guild.model.gift.GuildGiftListOperation2;
import cn.brivovia.modules.guild.model.guildinfo.GuildInfoByUcIdOperation;
import cn.brivovia.modules.guild.model.management.settings.GetGuildAdminTitleByTitleOperation;
import cn.brivovia.modules.im.biz.operation.GroupInfoOperation;
import cn.brivovia.modules.im.biz.operation.FriendIsFriendOperation;
import cn.brivovia.modules.im.biz.operation.FriendCheckCanApplyOperation;
import cn.brivovia.modules.im.biz.operation.FriendCheckVersionOperation;
import cn.brivovia.modules.im.biz.operation.FriendDeleteOperation;
import cn.brivovia.modules.im.biz.operation.FriendCheckOperation;
import cn.brivovia.modules.im.biz.operation.FriendListOperation;
import cn.brivovia.modules.im.biz.operation.FriendSearchOperation;
import cn.brivovia.modules.im.biz.operation.GuildGameListOperation;
import cn.brivovia.modules.im.biz.operation.GameSearchOperation;
import cn.brivovia.modules.im.biz.operation.LocationUpdateOperation;
import cn.brivovia.modules.im.biz.operation.UserLevelOperation;
import cn.brivovia.modules.im.biz.operation.LocationOperation;
import cn.brivovia.modules.im.biz.operation.UcidOperation;

/**
 * 网络请求服务
 *
 */
public final class BrivoViaRequestService extends RequestService {
    /**
     * Holds the lazily created shared instance; it stays null until the first getInstance call.
     */
    private static BrivoViaRequestService sInstance = null;

    /**
     * Public, so code can build extra instances that bypass the shared one.
     */
    public BrivoViaRequestService(Context context) {
        super(context);
    }

    /**
     * Only the context passed on the first creating call is used; later calls return the existing
     * instance and ignore their argument.
     */
    public static BrivoViaRequestService getInstance(Context context) {
        // This unsynchronized check lets calls made after creation skip the lock.
        if (null == sInstance) {
            synchronized (BrivoViaRequestService.class) {
                // Rechecked inside the lock so that two threads racing past the outer check create
                // only one instance.
                if (null == sInstance) {
                    sInstance = new BrivoViaRequestService(context);
                }
            }
        }
        // Once control reaches here the branch above has assigned the instance if it was missing,
        // so the shared object is returned.
        return sInstance;
    }

    /**
     * Turns a custom request exception into extras: a fixed error marker, the exception's status
     * code and its message, under keys prefixed with the datadroid extra namespace.
     */
    @Override
    protected Bundle onCustomRequestException(Request request, CustomRequestException e) {
        // A new Bundle on each call, so extras from one failure never carry into another.
        Bundle extras = new Bundle();
        // The error kind is stored as the literal 3 rather than a named constant, so any code
        // reading this key must compare against that same number.
        extras.putInt("cn.brivovia.library.network.datadroid.extra.error", 3);
        // The status code is copied from the exception unchanged.
        extras.putInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode", e.getStatusCode());
        // The message comes from getErrMessage under the ResultMsg key; a null message is stored
        // as null.
        extras.putString("cn.brivovia.library.network.datadroid.extra.ResultMsg", e.getErrMessage());
        return extras;
    }

    /**
     * Called with a request type code; each call constructs a fresh operation, so no operation
     * state is shared between requests through this method.
     */
    @Override
    public Operation getOperationForType(int requestType) {
        // Only listed codes produce an operation; every other value reaches default and then the
        // final return null.
        switch (requestType) {
            case 1601:
                // 1601 is the lowest mapped code, so every value from 0 to 1600 has no mapping.
                return new NotificationsOperation();
            case 1901:
                return new SumbitFeedbackOperation();
            case 2001:
                return new SumbitReportOperation();
            case 2301:
                // Several operations here are referenced by fully qualified name instead of an
                // import; the mapping behaves the same either way.
                return new cn.brivovia.gamemanager.game.operation.GameInfoOperation();
            case 3101:
                // H5DataApiOperation is passed through adapt rather than returned directly, as are
                // the operations for 3901 and 4201; every other code returns its operation as
                // constructed.
                return adapt(new H5DataApiOperation());
            case 3201:
                return new GetInfoWithPkgNameOperation();
            case 3301:
                return new GetInfoWithKeywordOperation();
            case 3601:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftListGotOperation();
            case 3801:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftListBookedOperation();
            case 3901:
                return adapt(new cn.brivovia.gamemanager.game.gift.operation.GiftOperation3901());
            case 4001:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftSubmitOperation();
            case 4101:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GetGiftOperation();
            case 4201:
                return adapt(new cn.brivovia.gamemanager.game.gift.operation.GiftOperation4201());
            case 5201:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftSceneImeiOperation();
            case 5301:
                return new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftBatchStatusOperation();
            case 5401:
                return new cn.brivovia.library.stat.operation.StatRequestOperation();
            // Seven codes fall through to one CheckHostUseableOperation: 6101, 6201, 6301, 6302,
            // 6401, 6501 and the out-of-sequence 11003. For example, requestType 6302 has no
            // return of its own and drops down to this one.
            case 6101:
            case 6201:
            case 6301:
            case 6302:
            case 6401:
            case 6501:
            case 11003:
                // Each of those seven codes still gets its own new instance, since construction
                // happens per call.
                return new CheckHostUseableOperation();
            case 6601:
                return new ShortenUrlOperation();
            case 7000:
                return new FollowGameOperation();
            case 7001:
                return new UnFollowGameOperation();
            case 8001:
                return new UploadAppListOperation();
            case 8003:
                return new UploadLastLaunchOperation();
            case 10015:
                // The general range is not contiguous; for example, 8002, between 8001 and 8003,
                // has no case and returns null.
                return new UploadAvatarOperation();
            case 10023:
                return new NetQualityOperation();
            case 11002:
                return new GetAboutListOperation();
            case 12007:
                return new GetGameIdByFidOperation();
            case 12015:
                return new DeleteImageOperation();
            case 13000:
                // 13000 is the last general code; every value between it and 40003 is unmapped and
                // yields null.
                return new GetUPointPrepaidUrlOperation();
            // -------- IM 模块 ---------//
            case 40003:
            case 40004:
                // Reached by both 40003, which falls through, and 40004, so the same class serves
                // the two codes.
                return new GroupInfoOperation();
            case 40007:
                return new cn.brivovia.modules.im.biz.operation.UserInfoOperation();
            case 40012:
                // 40012 here and 50091 further down map to two different IM JSON operations,
                // ServerJsonRequestOperation and JsonRequestOperation.
                return new cn.brivovia.modules.im.biz.operation.ServerJsonRequestOperation();
            case 40014:
                return new FriendCheckCanApplyOperation();
            case 40015:
                return new GameSearchOperation();
            case 40017:
                return new GuildGameListOperation();
            case 40018:
                return new FriendDeleteOperation();
            case 40022:
                return new UserLevelOperation();
            case 40024:
                return new FriendCheckOperation();
            case 40025:
                return new UcidOperation();
            case 40026:
                return new FriendCheckVersionOperation();
            case 40029:
                return new LocationOperation();
            case 40030:
                return new LocationUpdateOperation();
            case 40031:
                return new FriendIsFriendOperation();
            case 41000:
                return new FriendSearchOperation();
            case 41001:
                return new FriendListOperation();
            case 41004:
                // 41004 closes the IM block; 41002 and 41003 are not listed and return null.
                return new cn.brivovia.modules.im.biz.operation.FriendApplyOperation();
            //------- guild net requests ---------//
            case 50001:
                return new cn.brivovia.modules.guild.model.management.guildmanager.GuildPrivilegeOperation();
            case 50002:
                return new cn.brivovia.modules.guild.model.management.guildmanager.SetPrivilegeOperation();
            case 50003:
                return new cn.brivovia.modules.guild.model.management.guildmanager.SetVicePresidentOperation();
            case 50004:
                return new cn.brivovia.modules.guild.model.guildinfo.GuildInfoByIdOperation();
            case 50005:
                return new GuildInfoByUcIdOperation();
            case 50006:
                return new cn.brivovia.modules.guild.model.management.speaker.SendGuildSpeakerOperation();
            case 50007:
                return new cn.brivovia.modules.guild.model.management.notice.PublishNoticeOperation();
            // Notice operations are split across 50007 and 50008, and later 50065 and 50066.
            case 50008:
                return new cn.brivovia.modules.guild.model.management.notice.GetNoticeListOperation();
            case 50009:
                return new cn.brivovia.modules.guild.model.management.speaker.GetTrumpetSelectListOperation();
            case 50010:
                // 50010, 50013, 50014 and 50015 each map to a different member list class, so
                // passing the wrong code silently returns a different operation.
                return new cn.brivovia.modules.guild.model.management.member.GuildMemberListOperation();
            case 50011:
                return new cn.brivovia.modules.guild.model.management.member.KickMembersOperation();
            case 50012:
                return new cn.brivovia.modules.guild.model.management.member.BlacklistMembersOperation();
            case 50013:
                return new cn.brivovia.modules.guild.model.management.member.MemberListOperation();
            case 50014:
                return new cn.brivovia.modules.guild.model.management.member.ManagementMemberListOperation();
            case 50015:
                return new cn.brivovia.modules.guild.model.management.member.CommonMemberListOperation();
            case 50020:
                return new cn.brivovia.modules.guild.model.management.operation.GuildGameCostOperation();
            case 50021:
                return new cn.brivovia.modules.guild.model.management.operation.GuildContributionOperation();
            case 50022:
                return new cn.brivovia.modules.guild.model.management.operation.GuildGameIdsOperation();
            case 50023:
                return new cn.brivovia.modules.guild.model.management.operation.SettleGameListOperation();
            case 50024:
                return new cn.brivovia.modules.guild.model.management.operation.SearchGuildGameOperation();
            case 50025:
                return new cn.brivovia.modules.guild.model.management.operation.GuildGameListOperation();
            case 50026:
                return new cn.brivovia.modules.guild.model.management.guildmanager.GuildCountOperation();
            case 50027:
                return new cn.brivovia.modules.guild.model.management.member.MemberDesignationOperation();
            case 50030:
                return new cn.brivovia.modules.guild.model.management.todo.GiftApproveListOperation();
            case 50031:
                return new cn.brivovia.modules.guild.model.management.todo.JoinGuildApproveListOperation();
            case 50032:
                return new cn.brivovia.modules.guild.model.management.settings.GetAdminTitleOperation();
            case 50033:
                return new GetGuildAdminTitleByTitleOperation();
            case 50034:
                return new cn.brivovia.modules.guild.model.management.settings.GetMemberTitleOperation();
            case 50035:
                return new cn.brivovia.modules.guild.model.management.settings.GetGuildAdminTitleByNameOperation();
            case 50036:
                return new cn.brivovia.modules.guild.model.guildinfo.SubmitGuildInfoOperation();
            case 50037:
                return new cn.brivovia.modules.guild.model.management.settings.SetGuildPasswordOperation();
            // The password classes for 50039 to 50041 are separate from the
            // SetGuildPasswordOperation returned for 50037.
            case 50039:
                return new cn.brivovia.modules.guild.model.management.password.SetPassword();
            case 50040:
                return new cn.brivovia.modules.guild.model.management.password.ModifyPassword();
            case 50041:
                return new cn.brivovia.modules.guild.model.management.password.QueryPasswordStatus();
            // 50042 lies inside the guild range but maps to VerifyPhoneOperation from the sns user
            // package.
            case 50042:
                return new cn.brivovia.sns.user.verify.operation.VerifyPhoneOperation();
            case 50043:
                return new cn.brivovia.modules.guild.model.management.guildmanager.MobileCheckOperation();
            case 50044:
                // The army group classes span 50044 to 50049, then continue at 50052, 50054 and
                // 50055.
                return new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupDetail();
            case 50045:
                return new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupList();
            case 50046:
                return new cn.brivovia.modules.guild.model.management.armygroup.RenameArmyGroup();
            case 50047:
                return new cn.brivovia.modules.guild.model.management.armygroup.DeleteArmyGroup();
            case 50048:
                return new cn.brivovia.modules.guild.model.management.armygroup.BindArmyGroupGame();
            case 50049:
                return new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupMember();
            case 50050:
                return new cn.brivovia.modules.guild.model.management.todo.TodoApplyApproveOperation();
            case 50051:
                return new cn.brivovia.modules.guild.model.management.todo.TodoBatchHandleOperation();
            case 50052:
                return new cn.brivovia.modules.guild.model.management.armygroup.CreateArmyGroup();
            // 50053 is skipped between 50052 and 50054, so it returns null.
            case 50054:
                return new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupGameList();
            case 50055:
                return new cn.brivovia.modules.guild.model.management.armygroup.SearchArmyGroupGames();
            case 50056:
                return new cn.brivovia.modules.guild.model.guildinfo.UpdateGuildJoinPermissionOperation();
            case 50057:
                return new cn.brivovia.modules.guild.model.management.member.BusinessCardOperation();
            case 50058:
                return new cn.brivovia.modules.guild.model.management.guildmanager.GuildMemberPrivilegeOperation();
            case 50059:
                return new cn.brivovia.modules.guild.model.management.member.MemberInfoOperation();
            // 50060 to 50062 are unlisted, so the guild range jumps from 50059 to 50063.
            case 50063:
                return new cn.brivovia.modules.guild.model.home.GuildPageModuleList();
            case 50064:
                return new cn.brivovia.modules.guild.model.home.DefaultInsetPicList();
            case 50065:
                return new cn.brivovia.modules.guild.model.management.notice.DeleteNoticeOperation();
            case 50066:
                return new cn.brivovia.modules.guild.model.management.notice.EditNoticeOperation();
            case 50067:
                return new cn.brivovia.modules.guild.model.management.todo.QuitGuildListOperation();
            case 50068:
                return new cn.brivovia.modules.guild.model.management.settings.ModifyGuildNameOperation();
            case 50069:
                return new cn.brivovia.modules.guild.model.management.settings.GetConfigOperation();
            case 50070:
                return new cn.brivovia.modules.guild.model.management.speaker.GetTrumpetInfoOperation();
            // 50091 lies in the guild range but returns the IM JsonRequestOperation, which is
            // distinct from the ServerJsonRequestOperation mapped to 40012.
            case 50091:
                return new cn.brivovia.modules.im.biz.operation.JsonRequestOperation();
            // 51001 to 51007 form a contiguous block with no gaps, all served by classes from the
            // guild home package.
            case 51001:
                return new cn.brivovia.modules.guild.model.home.GuildSpokeList2();
            case 51002:
                return new cn.brivovia.modules.guild.model.home.ReportUcidAction();
            case 51003:
                return new cn.brivovia.modules.guild.model.home.PublishModuleArticle();
            case 51004:
                return new cn.brivovia.modules.guild.model.home.EditArticle();
            case 51005:
                return new cn.brivovia.modules.guild.model.home.GuildMemberConfig();
            case 51006:
                return new cn.brivovia.modules.guild.model.home.ModuleStarList();
            case 51007:
                return new cn.brivovia.modules.guild.model.home.ModuleUcidActionReport();
            // Gift codes start at 60001; 60013 is the only gap up to 60016.
            case 60001:
                return new cn.brivovia.modules.guild.model.gift.RecommendGuildOperation();
            case 60002:
                return new cn.brivovia.modules.guild.model.gift.AssignGiftOperation2();
            case 60003:
                return new cn.brivovia.modules.guild.model.gift.AssignGiftOperation();
            case 60004:
                return new GiftNoticeListOperation();
            case 60005:
                return new cn.brivovia.modules.guild.model.gift.GuildGiftListOperation();
            case 60006:
                return new cn.brivovia.modules.guild.model.gift.PrizeListOperation();
            case 60007:
                return new cn.brivovia.modules.guild.model.gift.PrizeAssignOperation();
            // 60008 builds the same AssignGiftOperation class as 60003, so this method treats the
            // two codes identically; 60002 uses the separate AssignGiftOperation2.
            case 60008:
                return new cn.brivovia.modules.guild.model.gift.AssignGiftOperation();
            case 60009:
                return new cn.brivovia.modules.guild.model.gift.ReclaimGiftOperation();
            case 60010:
                // 60010 uses the imported GuildGiftListOperation2, which is distinct from the
                // GuildGiftListOperation returned for 60005.
                return new GuildGiftListOperation2();
            case 60011:
                return new GiftSearchOperation();
            case 60012:
                return new cn.brivovia.modules.guild.model.gift.CheckApplyOperation();
            case 60014:
                return new cn.brivovia.modules.guild.model.gift.ApplyGiftOperation();
            case 60015:
                return new cn.brivovia.modules.guild.model.gift.BizCaptchaOperation();
            case 60016:
                return new cn.brivovia.modules.guild.model.gift.CaptchaOperation();
            // 70004 and 70006 are the highest mapped codes; 70005 and anything above 70006 return
            // null.
            case 70004:
                return new CheckNickNameAndSignOperation();
            case 70006:
                return new UploadFileOperation();
            // The default case only breaks, leaving the method to return null after the switch.
            default:
                break;
        }
        // Null is the result for every unmapped code, including zero and negatives, so callers
        // must handle a missing operation.
        return null;
    }

}
