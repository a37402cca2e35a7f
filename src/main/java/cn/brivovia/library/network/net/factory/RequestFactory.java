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
import cn.brivovia.library.network.net.operation.ApiOperation6601;
import cn.brivovia.library.network.net.operation.FeedbackRequest;
import cn.brivovia.library.network.net.operation.ReportRequest;
import cn.brivovia.library.network.net.operation.UnFollowGameOperation;
import cn.brivovia.library.network.net.operation.UpdateHomePageOperation;
import cn.brivovia.library.network.net.operation.SubmitJsonArrayOperation;
import cn.brivovia.library.network.net.operation.UploadAvatarOperation;
import cn.brivovia.library.network.net.operation.UploadFileOperation;
import cn.brivovia.library.network.net.operation.ReportLaunchTimeOperation;
import cn.brivovia.library.network.net.operation.ApiOperation2201;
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
import cn.brivovia.library.network.net.operation.ApiOperation2501;
import cn.brivovia.library.network.net.operation.RecommendKeywordOperation;
import cn.brivovia.library.network.net.operation.UPointUrlOperation;
import cn.brivovia.library.network.net.operation.H5DataApiOperation;
import cn.brivovia.library.network.net.operation.ApiOperation3401;
import cn.brivovia.library.network.net.operation.ApiOperation10023;
import cn.brivovia.library.network.net.operation.ApiOperation1601;

/**
 * Process-wide dispatcher that turns a numeric request type into the operation that serves it. The
 * constructor is private, so getInstance is the only way to obtain one.
 */
public final class RequestFactory extends RequestDispatcher {

    private RequestFactory(Context context) {
    	super(context);
    }
    
    private static RequestFactory instance;
    
    /**
     * Only the first call's context is used to build the instance. Contexts passed on later calls
     * are ignored, so a caller cannot switch the dispatcher to another context.
     */
    public static RequestFactory getInstance(Context context){
        // The outer null test lets calls after the first return without taking the class lock.
        if(instance == null) {
        	synchronized (RequestFactory.class) {
				// Checked again under the lock so that two threads racing past the outer test
				// build only one instance.
				if(instance == null) {
						instance = new RequestFactory(context);
				}
			}
        }
        return instance;
    }
    
    
    /**
     * Turns a timeout into the error bundle handed back to the requester. The keys are plain
     * strings and must match, character for character, the keys the reading side looks up.
     */
    @Override
    protected final Bundle createErrorBundle(NetworkTimeoutException e) {
    	Bundle bundle = new Bundle();
    	// The error kind is always 3 here. Readers tell this timeout case apart by this value, so
    	// changing it changes how every caller classifies the failure.
    	bundle.putInt("cn.brivovia.library.network.datadroid.extra.error", 3);
    	// Carries the status code from the exception, so a reader can see the underlying
    	// connection status as well as the error kind.
    	bundle.putInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode", e.statusCode);
    	// The message is copied from the exception as is. If the exception has none, a null string
    	// is stored under this key.
    	bundle.putString("cn.brivovia.library.network.datadroid.extra.ResultMsg", e.resultMsg );
    	return bundle;
    }
    
    /**
     * Caps the dispatcher's worker pool at three threads. Requests beyond that wait for a free
     * thread, so raising it allows more concurrent network calls.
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
    	// Stays null for any type that no case lists. Callers must be ready for a null result
    	// rather than an exception.
    	Operation handler = null;
    	// Every call builds a new operation instance, so no operation object is shared between
    	// requests. Any state an operation keeps lasts for one request only.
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
            handler = new ApiOperation1601();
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
			handler = new ApiOperation2201();
			break;
        case 2301:
            handler = new cn.brivovia.gamemanager.game.gameinfo.model.operation.GameInfoOperation2301();
            break;
        case 2501:
            handler = new ApiOperation2501();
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
            handler = new ApiOperation3401();
            break;
        case 3601:
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftOperation3601();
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
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftListGotOperation();
            break;
        case 5301:
            handler = new cn.brivovia.gamemanager.game.gift.operation.GiftOperation5301();
            break;
        case 5401:
            handler = new cn.brivovia.library.stat.tracking.StatTrackingOperation5401();
            break;
        case 5501:
            handler = new cn.brivovia.library.stat.log.StatLogOperation5501();
            break;
        // These seven types, including 11003 outside the 6xxx block, share one handler class. Each
        // still gets its own fresh instance per call. Moving one of them to its own case changes
        // which class serves it.
        case 6101:
        case 6201:
        case 6301:
        case 6302:
        case 6401:
        case 6501:
        // 11003 sits with the 6xxx group rather than beside 11002, which has its own handler.
        case 11003:
            handler = new cn.brivovia.library.network.net.operation.ApiOperation6101();
            break;
        // 6601 has its own handler even though the neighbouring 6xxx types share one.
        case 6601:
            handler = new ApiOperation6601();
            break;
        // The 7000 to 7003 block covers following: follow, unfollow, the follow list and the
        // follow increase.
        case 7000:
            handler = new FollowGameOperation();
            break;
        case 7001:
            handler = new UnFollowGameOperation();
            break;
        case 7002:
            handler = new FollowGameListOperation();
            break;
        case 7003:
            handler = new IncreaseFollowGameOperation();
            break;
        // 8002 is served by a class from the startup package rather than the network package.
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
        // Several 100xx types go to user-center classes. 10013, 10015, 10017, 10021 and 10023 go
        // to network-package classes instead.
        case 10011:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10011();
            break;
        case 10012:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10012();
            break;
        case 10013:
            handler = new cn.brivovia.library.network.net.operation.ApiOperation10013();
            break;
        case 10014:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10014();
            break;
        case 10015:
        	handler = new UploadAvatarOperation();
        	break;
        case 10016:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10016();
            break;
        case 10017:
            handler = new ApiOperation10017();
            break;
        case 10018:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation10018();
            break;
        case 10021:
            handler = new cn.brivovia.library.network.net.operation.ApiOperation10021();
            break;
        case 10023:
            handler = new ApiOperation10023();
            break;
        case 11002:
            handler = new ListDataOperation();
            break;
        // The 12xxx types mix forum, comment and network-package handlers. A type's number range
        // alone does not tell which module serves it.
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
            handler = new cn.brivovia.library.network.net.operation.ApiOperation12028();
            break;
        case 13000:
            handler = new UPointUrlOperation();
            break;
        // 40003 and 40004 share one handler class, with a fresh instance for each call.
        case 40003:
        case 40004:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40003();
        	break;
        case 40007:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40007();
        	break;
        case 40012:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40012();
        	break;
        case 40014:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40014();
        	break;
        case 40015:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40015();
        	break;
        case 40017:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40017();
        	break;
        case 40018:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40018();
        	break;
        case 40022:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40022();
        	break;
        case 40024:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40024();
        	break;
        case 40025:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40025();
        	break;
        case 40026:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40026();
        	break;
        case 40029:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40029();
        	break;
        case 40030:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40030();
        	break;
        case 40031:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation40031();
        	break;
        // The IM handlers are spread over the 40xxx and 41xxx ranges, plus 50091 further down.
        case 41000:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation41000();
        	break;
        case 41001:
            handler = new cn.brivovia.modules.im.biz.operation.ImOperation41001();
            break;
        case 41004:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation41004();
        	break;
        // The 500xx and 510xx ranges are mostly guild handlers. The exceptions are 50042
        // (security), 50060 (home page update), 50061 (user center), 50080 (network request) and
        // 50091 (IM).
        case 50001:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50001();
            break;
        case 50002:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50002();
            break;
        case 50003:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50003();
            break;
        case 50004:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoOperation50004();
            break;
        case 50005:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoOperation50005();
            break;
        case 50006:
            handler = new cn.brivovia.modules.guild.model.management.speaker.SpeakerOperation50006();
            break;
        case 50007:
            handler = new cn.brivovia.modules.guild.model.management.notice.NoticeOperation50007();
            break;
        case 50008:
            handler = new cn.brivovia.modules.guild.model.management.notice.NoticeOperation50008();
            break;
        case 50009:
            handler = new cn.brivovia.modules.guild.model.management.speaker.SpeakerOperation50009();
            break;
        case 50010:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50010();
            break;
        case 50011:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50011();
            break;
        case 50012:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50012();
            break;
        case 50013:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50013();
            break;
        case 50014:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50014();
            break;
        case 50015:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50015();
            break;
        // Types 50016 to 50019 have no case and return null, like any other type not listed. The
        // same holds for the other gaps in this range, such as 50028, 50038 and 50053.
        case 50020:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50020();
            break;
        case 50021:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50021();
            break;
        case 50022:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50022();
            break;
        case 50023:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50023();
            break;
        case 50024:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50024();
            break;
        case 50025:
            handler = new cn.brivovia.modules.guild.model.management.title.TitleOperation50025();
            break;
        case 50026:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50026();
            break;
        case 50027:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50027();
            break;
        case 50030:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoOperation50030();
            break;
        case 50031:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoOperation50031();
            break;
        case 50032:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50032();
            break;
        case 50033:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50033();
            break;
        case 50034:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50034();
            break;
        case 50035:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50035();
            break;
        case 50036:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoOperation50036();
            break;
        case 50037:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50037();
            break;
        case 50039:
            handler = new cn.brivovia.modules.guild.model.management.achievement.AchievementOperation50039();
            break;
        case 50040:
            handler = new cn.brivovia.modules.guild.model.management.achievement.AchievementOperation50040();
            break;
        case 50041:
            handler = new cn.brivovia.modules.guild.model.management.achievement.AchievementOperation50041();
            break;
        case 50042:
            handler = new cn.brivovia.sns.user.security.operation.SecurityOperation50042();
            break;
        case 50043:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50043();
            break;
        case 50044:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50044();
            break;
        case 50045:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50045();
            break;
        case 50046:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50046();
            break;
        case 50047:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50047();
            break;
        case 50048:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50048();
            break;
        case 50049:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50049();
            break;
        case 50050:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoOperation50050();
            break;
        case 50051:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoOperation50051();
            break;
        case 50052:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50052();
            break;
        case 50054:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50054();
            break;
        case 50055:
            handler = new cn.brivovia.modules.guild.model.management.armygroup.ArmyGroupOperation50055();
            break;
        case 50056:
            handler = new cn.brivovia.modules.guild.model.guildinfo.GuildInfoOperation50056();
            break;
        case 50057:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50057();
            break;
        case 50058:
            handler = new cn.brivovia.modules.guild.model.management.guildmanager.GuildManagerOperation50058();
            break;
        case 50059:
            handler = new cn.brivovia.modules.guild.model.management.member.MemberOperation50059();
            break;
        case 50060:
        	handler = new UpdateHomePageOperation();
        	break;
        case 50061:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation50061();
            break;
        case 50063:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation50063();
            break;
        case 50064:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation50064();
            break;
        case 50065:
            handler = new cn.brivovia.modules.guild.model.management.notice.NoticeOperation50065();
            break;
        case 50066:
            handler = new cn.brivovia.modules.guild.model.management.notice.NoticeOperation50066();
            break;
        case 50067:
            handler = new cn.brivovia.modules.guild.model.management.todo.TodoOperation50067();
            break;
        case 50068:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50068();
            break;
        case 50069:
            handler = new cn.brivovia.modules.guild.model.management.setting.SettingOperation50069();
            break;
        case 50070:
        	handler = new cn.brivovia.modules.guild.model.management.speaker.SpeakerOperation50070();
        	break;
        // 50080 is served by a class in the network request package, not by a guild class.
        case 50080:
            handler = new cn.brivovia.library.network.net.request.RequestOperation50080();
            break;
        case 50091:
        	handler = new cn.brivovia.modules.im.biz.operation.ImOperation50091();
        	break;
        case 51001:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51001();
            break;
        case 51002:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51002();
            break;
        case 51003:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51003();
            break;
        case 51004:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51004();
            break;
        case 51005:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51005();
            break;
        case 51006:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51006();
            break;
        case 51007:
            handler = new cn.brivovia.modules.guild.model.home.GuildHomeOperation51007();
            break;
        // The 600xx types are all guild gift handlers. 60013 is not listed and returns null.
        case 60001:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60001();
            break;
        case 60002:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60002();
            break;
        case 60003:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60003();
            break;
        case 60004:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60004();
            break;
        case 60005:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60005();
            break;
        case 60006:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60006();
            break;
        case 60007:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60007();
            break;
        case 60008:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60008();
            break;
        case 60009:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60009();
            break;
        case 60010:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60010();
            break;
        case 60011:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60011();
            break;
        case 60012:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60012();
            break;
        case 60014:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60014();
            break;
        case 60015:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60015();
            break;
        case 60016:
            handler = new cn.brivovia.modules.guild.model.gift.GuildGiftOperation60016();
            break;
        // The 700xx types mix user-center, network-package and file-upload handlers.
        case 70000:
        	handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation70000();
        	break;
        case 70002:
            handler = new cn.brivovia.gamemanager.home.usercenter.model.operation.UserCenterOperation70002();
            break;
        case 70004:
            handler = new cn.brivovia.library.network.net.operation.ApiOperation70004();
            break;
        case 70006:
            handler = new UploadFileOperation();
            break;
		// Unknown types fall through with the handler still null, and that null is returned.
		default:
			break;
		}
        // Each case ends with a break. A case added without one would fall into the next case and
        // replace its handler.
        return handler;
    }

	
}
