/*
 * Turns an integer request type into the operation object that carries out that request, as a
 * subclass of RequestDispatcher. One process-wide instance is built lazily through getInstance and
 * kept in a static field, and its constructor hands the first Context it receives to the
 * superclass. createOperation is one large switch. Most cases construct a fresh operation, some
 * type codes share an operation class, five types are delegated to BrivoViaRequestService, and any
 * other type yields null. The two smaller overrides return a fixed thread count and build the
 * result Bundle for a NetworkTimeoutException.
 */
package cn.brivovia.library.network.net.factory;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.operation.GiftOperation3901;
import cn.brivovia.gamemanager.game.gift.operation.GiftOperation4001;
import cn.brivovia.gamemanager.game.gift.operation.GiftOperation4201;
import cn.brivovia.gamemanager.game.gameinfo.model.operation.GameInfoOperation1201;
import cn.brivovia.gamemanager.startup.init.DelayUploadRequest;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.network.net.operation.AutoCompleteRequest;
import cn.brivovia.library.network.net.operation.ShortenUrlOperation;
import cn.brivovia.library.network.net.operation.FeedbackRequest;
import cn.brivovia.library.network.net.operation.ReportRequest;
import cn.brivovia.library.network.net.operation.UnFollowGameOperation;
import cn.brivovia.library.network.net.operation.UpdateHomePageOperation;
import cn.brivovia.library.network.net.operation.SubmitJsonArrayOperation;
import cn.brivovia.library.network.net.operation.UploadAvatarOperation;
import cn.brivovia.library.network.net.operation.UploadFileOperation;
import cn.brivovia.library.network.net.operation.ReportLaunchTimeOperation;
import cn.brivovia.library.network.net.service.BrivoViaRequestService;
import cn.brivovia.library.network.net.operation.ApiOperation2601;
import cn.brivovia.library.network.net.operation.DeleteImageOperation;
import cn.brivovia.library.network.net.operation.FollowGameOperation;
import cn.brivovia.library.network.net.operation.ListDataOperation;
import cn.brivovia.library.network.net.operation.FollowGameListOperation;
import cn.brivovia.library.network.net.operation.GetGameIdByFidOperation;
import cn.brivovia.library.network.net.operation.IncreaseFollowGameOperation;
import cn.brivovia.library.network.net.operation.GetInfoWithKeywordOperation;
import cn.brivovia.library.network.net.operation.GetInfoWithPkgNameOperation;
import cn.brivovia.library.network.net.operation.ApiOperation10017;
import cn.brivovia.library.network.net.operation.RecommendKeywordOperation;
import cn.brivovia.library.network.net.operation.UPointUrlOperation;
import cn.brivovia.library.network.net.operation.H5DataApiOperation;
import cn.brivovia.library.network.net.operation.NetQualityOperation;
import cn.brivovia.library.network.net.operation.NotificationsOperation;

/**
 * Declared final, so the mapping below cannot be changed by subclassing. A new request type has to
 * be added as a case in createOperation, and its operation class must be assignable to Operation
 * for the assignment to compile.
 */
public final class RequestFactory extends RequestDispatcher {

    /**
     * Private, so instances come only from getInstance. The Context goes straight to the
     * superclass constructor and is not stored in a field of this class.
     */
    private RequestFactory(Context context) {
    	super(context);
    }
    
    /**
     * Set once by getInstance and never reset or cleared here, so after the first call it holds
     * the single dispatcher for the rest of the process.
     */
    private static RequestFactory instance;
    
    /**
     * Returns the shared dispatcher and creates it on first use. The Context argument matters only
     * on that first call. A later call that passes a different Context gets back the instance
     * built with the first one, and its own argument is ignored.
     */
    public static RequestFactory getInstance(Context context){
        // Unsynchronized fast path: once instance is set, callers return without taking the class
        // lock.
        if(instance == null) {
        	synchronized (RequestFactory.class) {
				// Checked again under the lock because another thread may have created the
				// instance between the outer check and acquiring the lock. Without this second
				// check, two threads racing on the first call could each construct a dispatcher.
				if(instance == null) {
						instance = new RequestFactory(context);
				}
			}
        }
        // Both paths end here, so the caller gets the existing instance or the one just built.
        return instance;
    }
    
    
    /**
     * Builds the result Bundle for a NetworkTimeoutException. A new Bundle is made on each call,
     * so a caller that changes one result does not affect any other.
     */
    @Override
    protected final Bundle createErrorBundle(NetworkTimeoutException e) {
    	Bundle bundle = new Bundle();
    	// The error key always gets the constant 3, whatever the exception holds. Only the next
    	// two entries vary from one timeout to another.
    	bundle.putInt("cn.brivovia.library.network.datadroid.extra.error", 3);
    	// statusCode and resultMsg are read directly as fields of the exception and copied
    	// unchanged. If resultMsg is null, the key is still written and holds a null String.
    	bundle.putInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode", e.statusCode);
    	bundle.putString("cn.brivovia.library.network.datadroid.extra.ResultMsg", e.resultMsg );
    	return bundle;
    }
    
    /**
     * Returns the constant 3 on every call. It does not depend on the Context or on the request
     * type.
     */
    @Override
    protected final int getThreadCount() {
    	return 3;
    }

    /**
     * Maps a request type to the operation that handles it.
     *
     * @param apiType request type
     * @return the operation, or null for an unknown type
     */
	@Override
    public final Operation createOperation(final int apiType) {
    	// Starts as null so that a type with no case, including zero, negative or very large
    	// values, falls to default and leaves this unchanged.
    	Operation handler = null;
    	// Each case that uses new builds a fresh object per call, so two requests of the same type
    	// never share an operation instance created here. A fully qualified class name and an
    	// imported short name resolve the same way, but the package must be exact because some
    	// simple names exist in more than one package.
    	switch (apiType) {
		case 1002:
            handler = new cn.brivovia.gamemanager.game.gameinfo.model.operation.GameInfoOperation1002();
            break;
        case 1201:
            handler = new GameInfoOperation1201();
            break;
        case 1401:
            handler = new cn.brivovia.gamemanager.game.gameinfo.model.operation.GameInfoOperation1401();
            break;
        case 1501:
            handler = new cn.brivovia.gamemanager.upgrade.check.UpgradeRequestHandler();
            break;
        case 1601:
            handler = new cn.brivovia.library.network.net.operation.NotificationsOperation();
            break;
        case 1701:
            handler = new cn.brivovia.gamemanager.startup.splash.operation.SplashOperation1701();
            break;
        case 1801:
            handler = new cn.brivovia.gamemanager.game.gamedetail.comment.operation.CommentOperation1801();
            break;
        case 1901:
            handler = new FeedbackRequest();
            break;
        case 2001:
            handler = new ReportRequest();
            break;
        case 2101:
            handler = new AutoCompleteRequest();
            break;
        case 2102:
            handler = new RecommendKeywordOperation();
            break;
        case 2201:
			// Type 2201 is not built here. The choice is handed to the BrivoViaRequestService
			// instance obtained with the inherited context and given the same apiType, and
			// whatever that lookup returns, null included, becomes the result.
			handler = cn.brivovia.library.network.net.service.BrivoViaRequestService.getInstance(context).getOperationForType(apiType);
			break;
        case 2301:
            handler = new cn.brivovia.gamemanager.game.operation.GameInfoOperation();
            break;
        case 2501:
            // Delegated in the same way as 2201, so the operation for 2501 is decided by
            // BrivoViaRequestService and not by this switch.
            handler = cn.brivovia.library.network.net.service.BrivoViaRequestService.getInstance(context).getOperationForType(apiType);
            break;
        case 2601:
        	handler = new ApiOperation2601();
        	break;
        case 3101:
            handler = new H5DataApiOperation();
            break;
        case 3201:
            handler = new GetInfoWithPkgNameOperation();
            break;
        case 3301:
            handler = new GetInfoWithKeywordOperation();
            break;
        case 3401:
            // Type 3401 is also delegated to BrivoViaRequestService with its own apiType.
            handler = cn.brivovia.library.network.net.service.BrivoViaRequestService.getInstance(context).getOperationForType(apiType);
            break;
        case 3601:
            // This GiftListGotOperation comes from the bookgift model package. Case 5201 builds a
            // class with the same simple name from the gift operation package, so the two types
            // map to different classes.
            handler = new cn.brivovia.gamemanager.game.bookgift.model.operation.GiftListGotOperation();
            break;
        case 3801:
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftOperation3801();
            break;
        case 3901:
            handler = new GiftOperation3901();
            break;
        case 4001:
            handler = new GiftOperation4001();
            break;
        case 4101:
        	handler = new cn.brivovia.gamemanager.game.gift.operation.GetGiftOperation();
        	break;
        case 4201:
        	handler = new GiftOperation4201();
        	break;
        case 5201:
            // Fully qualified here so that it does not clash with the bookgift
            // GiftListGotOperation used for 3601.
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftListGotOperation();
            break;
        case 5301:
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftOperation5301();
            break;
        case 5401:
            handler = new cn.brivovia.library.stat.operation.StatRequestOperation();
            break;
        case 5501:
            // Type 5501 is delegated to BrivoViaRequestService in the same way as 2201.
            handler = cn.brivovia.library.network.net.service.BrivoViaRequestService.getInstance(context).getOperationForType(apiType);
            break;
        // Seven type codes fall through to one case, and each call builds a new
        // CheckHostUseableOperation. apiType is not passed to its constructor, so the object built
        // here is identical for all seven codes.
        case 6101:
        case 6201:
        case 6301:
        case 6302:
        case 6401:
        case 6501:
        case 11003:
            handler = new cn.brivovia.library.network.net.operation.CheckHostUseableOperation();
            break;
        case 6601:
            handler = new cn.brivovia.library.network.net.operation.ShortenUrlOperation();
            break;
        case 7000:
            handler = new FollowGameOperation();
            break;
        case 7001:
            handler = new UnFollowGameOperation();
            break;
        // 7002 builds FollowGameListOperation from the network operation package. Case 50080
        // builds a different class, FollowGameListRequest.
        case 7002:
            handler = new FollowGameListOperation();
            break;
        case 7003:
            handler = new IncreaseFollowGameOperation();
            break;
        // Types 8001 to 8004 take operations from three different packages: network operations,
        // startup init and startup splash. A number range does not imply a shared package.
        case 8001:
            handler = new SubmitJsonArrayOperation();
            break;
        case 8002:
            handler = new DelayUploadRequest();
            break;
        case 8003:
            handler = new ReportLaunchTimeOperation();
            break;
        case 8004:
            handler = new cn.brivovia.gamemanager.startup.splash.operation.SplashOperation8004();
            break;
        case 10011:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10011();
            break;
        case 10012:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10012();
            break;
        case 10013:
            handler = new cn.brivovia.library.network.net.operation.CheckInOperation();
            break;
        case 10014:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10014();
            break;
        case 10015:
        	handler = new UploadAvatarOperation();
        	break;
        case 10016:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UpdateUserNameOperation();
            break;
        case 10017:
            handler = new ApiOperation10017();
            break;
        case 10018:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UpdateUserProfileOperation();
            break;
        case 10021:
            // Type 10021 is delegated to BrivoViaRequestService in the same way as 2201.
            handler = cn.brivovia.library.network.net.service.BrivoViaRequestService.getInstance(context).getOperationForType(apiType);
            break;
        case 10023:
            handler = new cn.brivovia.library.network.net.operation.NetQualityOperation();
            break;
        case 11002:
            handler = new ListDataOperation();
            break;
        case 12003:
        	handler = new cn.brivovia.modules.forum.model.operation.ForumOperation12003();
        	break;
        case 12004:
            handler = new cn.brivovia.modules.forum.model.operation.ForumOperation12004();
            break;
        case 12005:
        	handler = new cn.brivovia.modules.forum.model.operation.ForumOperation12005();
        	break;
        case 12007:
            handler = new GetGameIdByFidOperation();
            break;
        case 12008:
        	handler = new cn.brivovia.modules.forum.model.operation.ForumOperation12008();
        	break;
        case 12012:
            handler = new cn.brivovia.gamemanager.game.gamedetail.comment.operation.CommentOperation12012();
            break;
        case 12015:
        	handler = new DeleteImageOperation();
        	break;
        case 12028:
            handler = new cn.brivovia.library.network.net.operation.CheckInSignInByPassOperation();
            break;
        case 13000:
            handler = new UPointUrlOperation();
            break;
        // 40003 and 40004 share GroupInfoOperation. Its constructor takes no arguments, so both
        // codes produce identical new objects.
        case 40003:
        case 40004:
        	handler = new cn.brivovia.modules.im.biz.operation.GroupInfoOperation();
        	break;
        case 40007:
        	handler = new cn.brivovia.modules.im.biz.operation.UserInfoOperation();
        	break;
        case 40012:
        	handler = new cn.brivovia.modules.im.biz.operation.ServerJsonRequestOperation();
        	break;
        case 40014:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendCheckCanApplyOperation();
        	break;
        case 40015:
        	handler = new cn.brivovia.modules.im.biz.operation.GameSearchOperation();
        	break;
        case 40017:
        	// This GuildGameListOperation is the im.biz class. Case 50022 builds a different
        	// GuildGameListOperation from the guild management operation package.
        	handler = new cn.brivovia.modules.im.biz.operation.GuildGameListOperation();
        	break;
        case 40018:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendDeleteOperation();
        	break;
        case 40022:
        	handler = new cn.brivovia.modules.im.biz.operation.UserLevelOperation();
        	break;
        case 40024:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendCheckOperation();
        	break;
        case 40025:
        	handler = new cn.brivovia.modules.im.biz.operation.UcidOperation();
        	break;
        case 40026:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendCheckVersionOperation();
        	break;
        case 40029:
        	handler = new cn.brivovia.modules.im.biz.operation.LocationOperation();
        	break;
        case 40030:
        	handler = new cn.brivovia.modules.im.biz.operation.LocationUpdateOperation();
        	break;
        case 40031:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendIsFriendOperation();
        	break;
        // Every code from 40003 through 41004 constructs a class from the im.biz operation
        // package, and so does 50091 further down.
        case 41000:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendSearchOperation();
        	break;
        case 41001:
            handler = new cn.brivovia.modules.im.biz.operation.FriendListOperation();
            break;
        case 41004:
        	handler = new cn.brivovia.modules.im.biz.operation.FriendApplyOperation();
        	break;
        // Codes from 50001 upward mostly build guild model classes, but the range is not exclusive
        // to them. 50042, 50060, 50061, 50080 and 50091 construct classes from other packages.
        case 50001:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildCountOperation();
            break;
        case 50002:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.SetPrivilegeOperation();
            break;
        case 50003:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.SetVicePresidentOperation();
            break;
        case 50004:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoByIdOperation();
            break;
        case 50005:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoByUcIdOperation();
            break;
        case 50006:
            handler = new cn.brivovia.modules.guild.model.management.speaker.SendGuildSpeakerOperation();
            break;
        case 50007:
            handler = new cn.brivovia.modules.guild.model.management.notice.GetNoticeListOperation();
            break;
        case 50008:
            handler = new cn.brivovia.modules.guild.model.management.notice.PublishNoticeOperation();
            break;
        case 50009:
            handler = new cn.brivovia.modules.guild.model.management.speaker.GetTrumpetSelectListOperation();
            break;
        case 50010:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberListOperation();
            break;
        case 50011:
            handler = new cn.brivovia.modules.guild.model.management.member.ManagementMemberListOperation();
            break;
        case 50012:
            handler = new cn.brivovia.modules.guild.model.management.member.CommonMemberListOperation();
            break;
        case 50013:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberInfoOperation();
            break;
        case 50014:
            handler = new cn.brivovia.modules.guild.model.management.member.BusinessCardOperation();
            break;
        case 50015:
            handler = new cn.brivovia.modules.guild.model.management.member.KickMembersOperation();
            break;
        case 50020:
            handler = new cn.brivovia.modules.guild.model.management.operation.SearchGuildGameOperation();
            break;
        case 50021:
            handler = new cn.brivovia.modules.guild.model.management.operation.SettleGameListOperation();
            break;
        case 50022:
            handler = new cn.brivovia.modules.guild.model.management.operation.GuildGameListOperation();
            break;
        case 50023:
            handler = new cn.brivovia.modules.guild.model.management.operation.GuildGameCostOperation();
            break;
        case 50024:
            handler = new cn.brivovia.modules.guild.model.management.operation.GuildContributionOperation();
            break;
        case 50025:
            handler = new cn.brivovia.modules.guild.model.management.operation.GuildGameIdsOperation();
            break;
        case 50026:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildPrivilegeOperation();
            break;
        case 50027:
            handler = new cn.brivovia.modules.guild.model.management.member.BlacklistMembersOperation();
            break;
        case 50030:
            handler = new cn.brivovia.modules.guild.model.management.todo.JoinGuildApproveListOperation();
            break;
        case 50031:
            handler = new cn.brivovia.modules.guild.model.management.todo.GiftApproveListOperation();
            break;
        case 50032:
            handler = new cn.brivovia.modules.guild.model.management.settings.GetAdminTitleOperation();
            break;
        case 50033:
            handler = new cn.brivovia.modules.guild.model.management.settings.GetGuildAdminTitleByTitleOperation();
            break;
        case 50034:
            handler = new cn.brivovia.modules.guild.model.management.settings.ModifyGuildNameOperation();
            break;
        case 50035:
            handler = new cn.brivovia.modules.guild.model.management.settings.GetGuildAdminTitleByNameOperation();
            break;
        case 50036:
            handler = new cn.brivovia.modules.guild.model.guildinfo.UpdateGuildJoinPermissionOperation();
            break;
        case 50037:
            handler = new cn.brivovia.modules.guild.model.management.settings.GetConfigOperation();
            break;
        // The password and armygroup classes have no Operation suffix. They are still assigned to
        // handler, so each must be an Operation subtype for this switch to compile.
        case 50039:
            handler = new cn.brivovia.modules.guild.model.management.password.SetPassword();
            break;
        case 50040:
            handler = new cn.brivovia.modules.guild.model.management.password.ModifyPassword();
            break;
        case 50041:
            handler = new cn.brivovia.modules.guild.model.management.password.QueryPasswordStatus();
            break;
        case 50042:
            handler = new cn.brivovia.sns.user.verify.operation.VerifyPhoneOperation();
            break;
        case 50043:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.MobileCheckOperation();
            break;
        case 50044:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.CreateArmyGroup();
            break;
        case 50045:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupList();
            break;
        case 50046:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupGameList();
            break;
        case 50047:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.SearchArmyGroupGames();
            break;
        case 50048:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.RenameArmyGroup();
            break;
        case 50049:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.DeleteArmyGroup();
            break;
        case 50050:
            handler = new cn.brivovia.modules.guild.model.management.todo.QuitGuildListOperation();
            break;
        case 50051:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoApplyApproveOperation();
            break;
        case 50052:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.BindArmyGroupGame();
            break;
        case 50054:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.GetArmyGroupMember();
            break;
        case 50055:
            // 50055 builds the same SearchArmyGroupGames class as 50047, so the two codes yield
            // identical new objects.
            handler = new cn.brivovia.modules.guild.model.management.armygroup.SearchArmyGroupGames();
            break;
        case 50056:
            handler = new cn.brivovia.modules.guild.model.guildinfo.SubmitGuildInfoOperation();
            break;
        case 50057:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberDesignationOperation();
            break;
        case 50058:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildMemberPrivilegeOperation();
            break;
        case 50059:
            // 50059 reuses MemberInfoOperation, the same class that 50013 builds.
            handler = new cn.brivovia.modules.guild.model.management.member.MemberInfoOperation();
            break;
        case 50060:
        	handler = new UpdateHomePageOperation();
        	break;
        case 50061:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation50061();
            break;
        case 50063:
            handler = new cn.brivovia.modules.guild.model.home.GuildSpokeList2();
            break;
        case 50064:
            handler = new cn.brivovia.modules.guild.model.home.GuildPageModuleList();
            break;
        case 50065:
            handler = new cn.brivovia.modules.guild.model.management.notice.DeleteNoticeOperation();
            break;
        case 50066:
            handler = new cn.brivovia.modules.guild.model.management.notice.EditNoticeOperation();
            break;
        case 50067:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoBatchHandleOperation();
            break;
        // SetGuildPasswordOperation comes from the settings package and is a different class from
        // SetPassword, which 50039 builds from the password package.
        case 50068:
            handler = new cn.brivovia.modules.guild.model.management.settings.SetGuildPasswordOperation();
            break;
        case 50069:
            // 50069 builds the settings GetConfigOperation, the same class as 50037.
            handler = new cn.brivovia.modules.guild.model.management.settings.GetConfigOperation();
            break;
        case 50070:
        	handler = new cn.brivovia.modules.guild.model.management.speaker.GetTrumpetInfoOperation();
        	break;
        // Type 50080 builds FollowGameListRequest from the api2 package, not the
        // FollowGameListOperation that type 7002 gets.
        case 50080:
            handler = new cn.brivovia.library.network.net.api2.FollowGameListRequest();
            break;
        case 50091:
        	handler = new cn.brivovia.modules.im.biz.operation.JsonRequestOperation();
        	break;
        // 51001 through 51007 all construct classes from the guild home model package.
        case 51001:
            handler = new cn.brivovia.modules.guild.model.home.ModuleUcidActionReport();
            break;
        case 51002:
            handler = new cn.brivovia.modules.guild.model.home.ModuleStarList();
            break;
        case 51003:
            handler = new cn.brivovia.modules.guild.model.home.ReportUcidAction();
            break;
        case 51004:
            handler = new cn.brivovia.modules.guild.model.home.PublishModuleArticle();
            break;
        case 51005:
            handler = new cn.brivovia.modules.guild.model.home.EditArticle();
            break;
        case 51006:
            handler = new cn.brivovia.modules.guild.model.home.DefaultInsetPicList();
            break;
        case 51007:
            handler = new cn.brivovia.modules.guild.model.home.GuildMemberConfig();
            break;
        // Every code from 60001 to 60016 builds a class from the guild gift model package. 60013
        // has no case, so it ends in default.
        case 60001:
            handler = new cn.brivovia.modules.guild.model.gift.RecommendGuildOperation();
            break;
        case 60002:
            handler = new cn.brivovia.modules.guild.model.gift.GiftCodeOperation();
            break;
        case 60003:
            handler = new cn.brivovia.modules.guild.model.gift.PrizeListOperation();
            break;
        case 60004:
            handler = new cn.brivovia.modules.guild.model.gift.GiftNoticeListOperation();
            break;
        case 60005:
            handler = new cn.brivovia.modules.guild.model.gift.PrizeAssignOperation();
            break;
        case 60006:
            // AssignGiftOperation2 and AssignGiftOperation, built for 60008, are separate classes.
            // The same holds for GuildGiftListOperation2 under 60010 and GuildGiftListOperation
            // under 60007.
            handler = new cn.brivovia.modules.guild.model.gift.AssignGiftOperation2();
            break;
        case 60007:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftListOperation();
            break;
        case 60008:
            handler = new cn.brivovia.modules.guild.model.gift.AssignGiftOperation();
            break;
        case 60009:
            handler = new cn.brivovia.modules.guild.model.gift.ReclaimGiftOperation();
            break;
        case 60010:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftListOperation2();
            break;
        case 60011:
            handler = new cn.brivovia.modules.guild.model.gift.GiftSearchOperation();
            break;
        case 60012:
            handler = new cn.brivovia.modules.guild.model.gift.CheckApplyOperation();
            break;
        case 60014:
            handler = new cn.brivovia.modules.guild.model.gift.ApplyGiftOperation();
            break;
        case 60015:
            handler = new cn.brivovia.modules.guild.model.gift.BizCaptchaOperation();
            break;
        case 60016:
            handler = new cn.brivovia.modules.guild.model.gift.CaptchaOperation();
            break;
        case 70000:
        	handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation70000();
        	break;
        case 70002:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation70002();
            break;
        case 70004:
            handler = new cn.brivovia.library.network.net.operation.CheckNickNameAndSignOperation();
            break;
        case 70006:
            handler = new UploadFileOperation();
            break;
		// Any type without a case lands here, including gaps inside a numbered run such as 50038
		// between 50037 and 50039, and handler stays null.
		default:
			break;
		}
        // The single exit returns whatever the matching case assigned. It returns null when no
        // case matched or when a delegated BrivoViaRequestService lookup returned null.
        return handler;
    }

	
}
