/*
 * Translates fixed local page paths, such as "/gift/detail.html", into full web addresses with
 * their query strings, using one static table. The table is filled once, in the static
 * initializer, when the class is first loaded. After that the only access is getUrl, which does an
 * exact key lookup. getUrl returns null for a null or empty route, and also for any path that has
 * no entry. The class holds no other state, and nothing in it changes the table after
 * initialization, so every caller sees the same fixed set of mappings.
 */
package cn.brivovia.gamemanager.business.common.ucwrap.fragment;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Being deprecated only makes the compiler warn callers; lookups behave the same. Every member is
 * static, so an instance created through the implicit public constructor has no state of its own
 * and gives nothing beyond the static call.
 */
@Deprecated
public class H5UrlMapper {
    /**
     * Private, and written only by the put calls in the static block, so its contents are fixed
     * once the class has initialized. Each key here starts with "/" and ends in ".html". Each
     * value is an absolute address, with its parameters already encoded in the string. Since this
     * is a HashMap, the order of the put calls and the group comments have no effect on lookups. A
     * repeated key would silently replace the earlier value, because a later put overwrites.
     */
    private static final HashMap<String, String> urlMap = new HashMap<>();

    static {
        //公会
        urlMap.put("/guild/hall/index.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=0&ng_lr=1&pn=公会礼包申号大厅全部&ng_ssl=1");//公会大厅
        // The four guild-hall keys differ only in categoryId. They are index=0, new=1,
        // activation=2 and prerogative=3, so the put order here does not follow the numbering. For
        // example, getUrl("/guild/hall/activation.html") yields the address with categoryId=2. To
        // add a category, give it a new key and a new categoryId value.
        urlMap.put("/guild/hall/new.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=1&ng_lr=1&pn=公会礼包申号大厅新服&ng_ssl=1");//公会大厅新服
        urlMap.put("/guild/hall/prerogative.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=3&ng_lr=1&pn=公会礼包申号大厅特权&ng_ssl=1");//公会大厅特权
        urlMap.put("/guild/hall/activation.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=2&ng_lr=1&pn=公会礼包申号大厅激活码&ng_ssl=1");//公会大厅激活码
        // This entry, "/modal.html" and "/gift/giftModal.html" carry disable_pn_empty=true and no
        // pn parameter, unlike most entries around them. Copying one of these as a template
        // therefore drops pn.
        urlMap.put("/guild/gift/dialog.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/gift/dialog&ng_lr=1&disable_pn_empty=true&ng_ssl=1");//礼包信息
        urlMap.put("/guild/hall/search.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/search&ng_lr=1&pn=公会礼包大厅搜索&ng_ssl=1");//搜索
        urlMap.put("/guild/hall/detail.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/detail&ng_lr=1&pn=公会礼包大厅详情&ng_ssl=1");//礼包详情
        urlMap.put("/guild/shop/index.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/shop/index&ng_lr=1&pn=公会商店&ng_ssl=1");//公会商店
        urlMap.put("/guild/shop/search.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/shop/searchResult&ng_lr=1&pn=公会商店搜索选择&ng_ssl=1");//搜索
        urlMap.put("/guild/shop/searchResult.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/shop/searchResult&ng_lr=1&pn=公会商店结果&ng_ssl=1");//搜索结果
        // Each guild-shop key maps to its own route string, apart from the search key just above.
        // The pn value is the only part of the address that is unique to each key.
        urlMap.put("/guild/shop/detail.html","https://fe.gamehub.example/html/index_v2.html?route=/guild/shop/detail&ng_lr=1&pn=公会商店详情&ng_ssl=1");//商品详情

        //游戏新游
        urlMap.put("/newgame.html", "http://web.gamehub.example/game/center?pageType=common&pn=游戏新游");//新游首页
        // The new-game group mixes two address styles. Some values use a route parameter on a
        // shared index page, and others use a plain path with pageType. The key alone decides
        // which style the caller receives, so callers cannot assume a route parameter is present.
        urlMap.put("/newgame/recommend.html", "http://web.gamehub.example/game/newgame/recommend?pageType=common");//新游推荐页
        urlMap.put("/newgame/simple.html", "http://web.gamehub.example/game/newgame/simple?pageType=common");//新游简测列表
        urlMap.put("/newgame/list.html","https://fe.gamehub.example/html/index_v2.html?route=/newgame/list&ng_lr=1&pn=游戏新游列表&ng_ssl=1");//上新(新游开测)
        urlMap.put("/newgame/brokeList.html","https://fe.gamehub.example/html/index_v2.html?route=/newgame/brokeList&ng_lr=1&pn=游戏新游爆料&ng_ssl=1");//爆料
        urlMap.put("/newgame/evaluateList.html","https://fe.gamehub.example/html/index_v2.html?route=/newgame/evaluateList&ng_lr=1&pn=游戏评测列表&ng_ssl=1");//评测
        urlMap.put("/newgame/expectList.html","https://fe.gamehub.example/html/index_v2.html?route=/newgame/expectList&ng_lr=1&pn=新游期待榜&ng_ssl=1");//新游期待

        //游戏网游
        urlMap.put("/netgame.html", "https://play.web.gamehub.example/game/center?ng_ssl=1&pageType=common&pn=游戏网游专区");//网游首页
        // The numeric suffix in the key is one higher than the type parameter.
        // "/netgame/event-1.html" gives type=0 and "/netgame/event-2.html" gives type=1. Both
        // share the route /netgame/event, so adding event-3 would mean choosing type=2 to keep the
        // pattern.
        urlMap.put("/netgame/event-1.html","https://fe.gamehub.example/html/index_v2.html?route=/netgame/event&type=0&ng_lr=1&pn=游戏网游事件开测&ng_ssl=1");//网游开测
        urlMap.put("/netgame/event-2.html","https://fe.gamehub.example/html/index_v2.html?route=/netgame/event&type=1&ng_lr=1&pn=游戏网游事件开服&ng_ssl=1");//网游开服
        urlMap.put("/netgame/pastCommend.html","https://play.web.gamehub.example/game/net/recommend?ng_ssl=1&pageType=common&pn=游戏网游往期精品");//网游往期精品
        // This key has no "/netgame/" prefix, even though it sits in the net-game group. Lookups
        // match the whole string, so a caller must pass "/dailyRecommend.html" exactly.
        urlMap.put("/dailyRecommend.html","https://fe.gamehub.example/html/index_v2.html?route=/netgame/pastCommend&ng_lr=1&pn=游戏网游往期推荐&ng_ssl=1");//网游往期推荐

        //游戏专区
        urlMap.put("/game/detail.html", "http://web.gamehub.example/share?pageType=game_detail");//游戏详情
        urlMap.put("/game/comment.html","https://play.web.gamehub.example/game/comment?ng_ssl=1&pn=游戏专区评论");//游戏专区评论
        urlMap.put("/game/recommend.html","https://fe.gamehub.example/html/index_v2.html?route=/game/recommend&ng_lr=1&pn=游戏专区推荐&ng_ssl=1"); //游戏专区推荐
        // "/game/info.html", "/cdetaillink/netgamedetail.html" and
        // "/cdetaillink/sipgamedetail.html" hold identical address strings. Each put stores its
        // own literal, so editing one line leaves the other two keys on the old address.
        urlMap.put("/game/info.html","https://fe.gamehub.example/html/index_v2.html?route=/game/detail&ng_lr=1&pn=游戏专区详情&ng_ssl=1"); //游戏详情
        urlMap.put("/game/gift.html","https://fe.gamehub.example/html/index_v2.html?route=/game/gift&ng_lr=1&pn=游戏专区礼包&ng_ssl=1"); //游戏专区礼包
        // Unlike most entries in this group, the value has no pn parameter. The caller gets back
        // only what is written here; nothing adds parameters later.
        urlMap.put("/game/guide.html","https://play.web.gamehub.example/portal/tactic/zone?ng_ssl=1"); //游戏攻略指引
        urlMap.put("/game/topicList.html","https://fe.gamehub.example/html/index_v2.html?route=/game/topicList&ng_lr=1&pn=游戏专区游戏专题&ng_ssl=1"); //游戏专区专题
        urlMap.put("/game/reference.html","https://fe.gamehub.example/html/index_v2.html?route=/game/reference&ng_lr=1&pn=游戏专区新手指引&ng_ssl=1"); //游戏专区新手指引
        //游戏专区 - 游戏资讯
        urlMap.put("/article/listType.html", "https://fe.gamehub.example/html/index_v2.html?route=/article/listType&ng_lr=1&pn=游戏资讯第一个&ng_ssl=1");//游戏资讯第一个
        // The three list-* keys and "/article/listType.html" share the route /article/listType.
        // The news, activity and broke keys add a page parameter with those values, while the
        // plain listType key has none. For example, getUrl("/article/list-broke.html") yields
        // page=broke.
        urlMap.put("/article/list-news.html", "https://fe.gamehub.example/html/index_v2.html?route=/article/listType&page=news&ng_lr=1&pn=游戏资讯第二个&ng_ssl=1");//游戏资讯第二个
        urlMap.put("/article/list-activity.html", "https://fe.gamehub.example/html/index_v2.html?route=/article/listType&page=activity&ng_lr=1&pn=游戏资讯第三个&ng_ssl=1");//游戏资讯第三个
        urlMap.put("/article/list-broke.html", "https://fe.gamehub.example/html/index_v2.html?route=/article/listType&page=broke&ng_lr=1&pn=游戏资讯第四个&ng_ssl=1");//游戏资讯第四个
        // Keys are matched as whole paths, so "/search.html", "/tactic/search.html",
        // "/gift/search.html", "/forum/search.html" and the other search keys are separate
        // entries. A caller cannot reach them by the last path segment alone.
        urlMap.put("/search.html", "https://play.web.gamehub.example/game/search_list?pn=游戏搜索结果&ng_ssl=1"); //游戏搜索结果
        // This value adds needSearchGame=true, which no other entry in the table sets.
        urlMap.put("/tactic/search.html", "https://play.web.gamehub.example/portal/tactic/search?ng_ssl=1&needSearchGame=true"); //攻略搜索
        urlMap.put("/cdetaillink/netgamedetail.html", "https://fe.gamehub.example/html/index_v2.html?route=/game/detail&ng_lr=1&pn=游戏专区详情&ng_ssl=1"); //游戏专区详情
        urlMap.put("/cdetaillink/sipgamedetail.html", "https://fe.gamehub.example/html/index_v2.html?route=/game/detail&ng_lr=1&pn=游戏专区详情&ng_ssl=1"); //游戏专区详情
        urlMap.put("/specdetail.html", "https://fe.gamehub.example/html/index.html?route=/album/detail&ng_lr=1&pn=游戏专题详情&ng_ssl=1");//游戏专题详情
        // This value is the same string as the one under "/article/detail.html" below. Both keys
        // must be edited together to keep them pointing to the same page.
        urlMap.put("/cdetaillink/newsdetail.html", "http://web.gamehub.example/game/article/detail?pageType=common&pn=游戏资讯详情");//游戏资讯详情

        // Two unnumbered group headings apart, this article list entry is separate from the list-*
        // keys above. It uses route /article/list rather than /article/listType.
        urlMap.put("/article/list.html", "https://fe.gamehub.example/html/index.html?route=/article/list&ng_lr=1&pn=游戏资讯列表&ng_ssl=1");//游戏资讯列表
        urlMap.put("/article/detail.html", "http://web.gamehub.example/game/article/detail?pageType=common&pn=游戏资讯详情");//游戏资讯详情


        //游戏礼包
        urlMap.put("/gift.html","https://fe.gamehub.example/html/index_v2.html?route=/gift&ng_lr=1&pn=游戏礼包首页&ng_ssl=1");//游戏礼包首页
        // "/gift/activation.html" and "/gift-3.html" below map to identical address strings. They
        // are two keys for one page, kept as separate literals.
        urlMap.put("/gift/activation.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/activation&ng_lr=1&pn=游戏礼包激活码&ng_ssl=1");//游戏礼包激活码
        urlMap.put("/gift/selectarea.html","http://web.gamehub.example/gift/selectarea/list?ng_lr=1&pn=游戏礼包游戏内领取"); //游戏内礼包领取
        //游戏礼包页面
        urlMap.put("/gift-1.html","https://play.web.gamehub.example/gift?ng_ssl=1&pageType=gift&pn=游戏礼包发号大厅");//发号大厅--首页
        // Unlike the crack-1 to crack-3 keys, gift-1 to gift-4 do not share a route with a varying
        // parameter. They map to four different pages: the hall, grabGift, activation and myGift.
        // The suffix number therefore carries no value into the address.
        urlMap.put("/gift-2.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/grabGift&ng_lr=1&pn=游戏礼包抢礼包&ng_ssl=1");//抢礼包
        urlMap.put("/gift-3.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/activation&ng_lr=1&pn=游戏礼包激活码&ng_ssl=1");//激活码--激活码领取页。
        urlMap.put("/gift-4.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/myGift&ng_lr=1&pn=游戏礼包存号箱&ng_ssl=1");//存号箱--我的礼包页面（领取过的礼包）
        urlMap.put("/gift/gameGiftList.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/gameGiftList&ng_lr=1&pn=游戏礼包更多礼包列表&ng_ssl=1");//更多礼包--游戏名礼包更多页面（列表）
        urlMap.put("/gift/search.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/search&ng_lr=1&pn=游戏礼包搜索&ng_ssl=1");//礼包搜索
        urlMap.put("/gift/list.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/list&ng_lr=1&pn=游戏礼包单款礼包列表&ng_ssl=1");//单款礼包列表
        urlMap.put("/gift/detail.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/detail&ng_lr=1&pn=游戏礼包详情&ng_ssl=1");//礼包详情
        // This entry uses index.html, while most neighbours use index_v2.html. The base page is
        // part of the stored string, so a caller cannot swap it per call.
        urlMap.put("/gift/thirdParty.html","https://fe.gamehub.example/html/index.html?route=/gift/thirdParty&ng_lr=1&pn=游戏礼包中转礼包&ng_ssl=1");//中转页面
        urlMap.put("/gift/new.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/new&ng_lr=1&pn=游戏礼包新增礼包&ng_ssl=1");//新增礼包页面
        urlMap.put("/gift/coinGift.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/coinGift&ng_lr=1&pn=游戏礼包铜币礼包列表&ng_ssl=1");//铜币礼包
        urlMap.put("/gift/standaloneGift.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/standaloneGift&ng_lr=1&pn=游戏礼包单机礼包列表&ng_ssl=1");//单机礼包列表

        //游戏破解
        urlMap.put("/collection/recommend.html","https://fe.gamehub.example/html/index.html?route=/collection/recommend&ng_lr=1&pn=游戏礼包每日一贱&ng_ssl=1");//每日荐赏
        urlMap.put("/collection/crack.html","https://fe.gamehub.example/html/index_v2.html?route=/collection/crack&ng_lr=1&pn=游戏破解主页&ng_ssl=1");//破解主页
        // The crack-1, crack-2 and crack-3 keys map to the /collection/crack route with type=hot,
        // type=rise and type=new, in that order. "/collection/crack.html" above uses the same
        // route with no type parameter.
        urlMap.put("/collection/crack-1.html","https://fe.gamehub.example/html/index_v2.html?route=/collection/crack&type=hot&ng_lr=1&pn=游戏破解最热&ng_ssl=1");//最热
        urlMap.put("/collection/crack-2.html","https://fe.gamehub.example/html/index_v2.html?route=/collection/crack&type=rise&ng_lr=1&pn=游戏破解飙升&ng_ssl=1");//飙升
        urlMap.put("/collection/crack-3.html","https://fe.gamehub.example/html/index_v2.html?route=/collection/crack&type=new&ng_lr=1&pn=游戏破解最新&ng_ssl=1");//最新
        urlMap.put("/collection/worth.html","https://fe.gamehub.example/html/index_v2.html?route=/collection/worth&ng_lr=1&pn=游戏必玩&ng_ssl=1");//必玩


        //游戏专辑
        urlMap.put("/album/list.html", "http://web.gamehub.example/album/list?pn=游戏专辑列表");//专辑列表
        // The album detail entry carries only pn and no id. Any parameters that pick a specific
        // album must come from elsewhere, since getUrl returns this string unchanged.
        urlMap.put("/album/detail.html", "http://web.gamehub.example/album/detail?pn=游戏专辑详情");//专辑详情

        //游戏论坛
        urlMap.put("/forum.html", "http://web.gamehub.example/forum/index?pn=游戏论坛");//论坛首页
        urlMap.put("/forum/hot.html", "http://web.gamehub.example/forum/index/hot?pn=游戏论坛最热");//论坛最热
        // The forum recommend and evaluate entries add pageType=common. The forum index and hot
        // entries carry only pn, and the forum search entry carries only ng_ssl. The parameter
        // sets differ per key even within one group.
        urlMap.put("/forum/recommend.html", "http://web.gamehub.example/forum/recommend?pageType=common&pn=帖子推荐页");//论坛热帖
        urlMap.put("/forum/evaluate.html", "http://web.gamehub.example/forum/evaluate?pageType=common&pn=帖子客服评价页");//客服评价
        urlMap.put("/forum/search.html", "https://play.web.gamehub.example/forum/search?ng_ssl=1");//论坛搜索

        //公共H5页面
        urlMap.put("/modal.html", "https://fe.gamehub.example/html/index_v2.html?route=/modal&ng_lr=1&disable_pn_empty=true&ng_ssl=1");//弹窗页面
        urlMap.put("/updateAppModal.html","https://fe.gamehub.example/html/index_v2.html?route=/updateAppModal&ng_lr=1&pn=游戏升级弹窗&ng_ssl=1");//弹窗页升级
        // None of the "/remote" entries carry a pn parameter. They all use index.html with a route
        // equal to their key path minus ".html". For example, "/remote/dialog.html" gives
        // route=/remote/dialog.
        urlMap.put("/remote.html","https://fe.gamehub.example/html/index.html?route=/remote&ng_lr=1&ng_ssl=1");//远程页面
        urlMap.put("/remote/pageOpen.html","https://fe.gamehub.example/html/index.html?route=/remote/pageOpen&ng_lr=1&ng_ssl=1");//远程打开页面
        urlMap.put("/remote/submit.html","https://fe.gamehub.example/html/index.html?route=/remote/submit&ng_lr=1&ng_ssl=1");//远程提交
        urlMap.put("/remote/upgrade.html","https://fe.gamehub.example/html/index.html?route=/remote/upgrade&ng_lr=1&ng_ssl=1");//远程页面升级
        urlMap.put("/remote/dialog.html","https://fe.gamehub.example/html/index.html?route=/remote/dialog&ng_lr=1&ng_ssl=1");//远程对话框
        urlMap.put("/remote/giftList.html","https://fe.gamehub.example/html/index.html?route=/remote/giftList&ng_lr=1&ng_ssl=1");//远程弹框礼包列表
        urlMap.put("/gift/giftModal.html","https://fe.gamehub.example/html/index_v2.html?route=/gift/giftModal&ng_lr=1&disable_pn_empty=true&ng_ssl=1");//游戏礼包弹窗页
        urlMap.put("/events/free.html","https://fe.gamehub.example/html/index.html?route=/events/free&ng_lr=1&pn=用户联通免流量&ng_ssl=1");//用户联通免流量
        // The two user-search keys share one path and differ only in type=feed versus type=im,
        // plus their pn text.
        urlMap.put("/user/feed/search.html","https://fe.gamehub.example/modules/user/search?type=feed&pn=用户动态找人搜索&ng_ssl=1");//用户动态搜索添加好友
        urlMap.put("/user/im/search.html","https://fe.gamehub.example/modules/user/search?type=im&pn=用户IM找人搜索&ng_ssl=1");//用户IM搜索添加好友

        //用户任务
        urlMap.put("/user/task/checkIn.html","https://fe.gamehub.example/modules/user/task/checkin?pageType=browser&pn=用户签到页&ng_ssl=1");//用户签到页
        // The user-task pages below use pageType=browser, but "/user/task/gradeNewCenter.html"
        // uses pageType=common on a different host path. The gradeCenter and gradeNewCenter keys
        // therefore lead to different addresses, even though they share the same pn text.
        urlMap.put("/user/task/privilege.html","https://fe.gamehub.example/modules/user/task/privilege?pageType=browser&ng_lr=1&pn=用户特权页&ng_ssl=1");//用户特权页
        urlMap.put("/user/task/myTask.html","https://fe.gamehub.example/modules/user/task/my?pageType=browser&ng_lr=1&pn=用户我的任务&ng_ssl=1");//用户我的任务
        urlMap.put("/user/task/description.html","https://fe.gamehub.example/modules/user/task/description?pageType=browser&pn=用户任务描述&ng_ssl=1");//用户任务描述
        urlMap.put("/user/task/coinIntro.html","https://fe.gamehub.example/modules/user/task/coinintro?pageType=browser&pn=用户任务铜币介绍&ng_ssl=1");//用户铜币介绍
        urlMap.put("/user/task/gradeCenter.html","https://fe.gamehub.example/modules/user/task/center?pageType=browser&ng_lr=1&pn=用户等级中心&ng_ssl=1");//用户等级中心
        urlMap.put("/user/task/gradeNewCenter.html","https://play.web.gamehub.example/user/task/center?ng_ssl=1&pageType=common&pn=用户等级中心");//用户等级中心

        // 公会基地
        urlMap.put("/guild/base/index.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/index&ng_lr=1&pn=公会基地&ng_ssl=1");//公会基地
        // Every guild-base entry follows the pattern
        // route=/guild/base/<name>&ng_lr=1&pn=...&ng_ssl=1, except "/guild/base/protocol.html",
        // which uses a modules path instead.
        urlMap.put("/guild/base/guide.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/guide&ng_lr=1&pn=公会基地手册&ng_ssl=1");//公会基地手册
        urlMap.put("/guild/base/create.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/create&ng_lr=1&pn=公会基地创建公会&ng_ssl=1");//公会基地创建公会
        urlMap.put("/guild/base/search.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/search&ng_lr=1&pn=公会基地搜索公会&ng_ssl=1");//公会基地搜索公会
        urlMap.put("/guild/base/protocol.html", "https://fe.gamehub.example/modules/guild/base/protocol?pn=公会基地协议&ng_ssl=1");//公会基地协议
        urlMap.put("/guild/base/activity.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/activity&ng_lr=1&pn=公会基地活动&ng_ssl=1");// 公会基地活动列表页
        urlMap.put("/guild/base/coin.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/coin&ng_lr=1&pn=公会基地铜币&ng_ssl=1");// 铜币列表页
        urlMap.put("/guild/base/gameChoose.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/gameChoose&ng_lr=1&pn=公会基地游戏选择&ng_ssl=1");// 游戏选择页
        urlMap.put("/guild/base/help.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/base/help&ng_lr=1&pn=公会基地帮助页&ng_ssl=1");// 基地帮助页

        // 公会主页
        urlMap.put("/guild/home.html", "http://web.gamehub.example/guild/home?pn=公会主页&pageType=guild_home");//公会主页
        urlMap.put("/guild/info.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/info&ng_lr=1&pn=公会信息页&ng_ssl=1");//公会信息页
        // In this group, grade, level/desc and donateDesc use modules paths, while the other
        // guild-home keys use index_v2.html routes. The "/guild/level/desc.html" key does not sit
        // under "/guild/home/", even though its address does.
        urlMap.put("/guild/home/grade.html", "https://fe.gamehub.example/modules/guild/home/guildGrade?ng_lr=1&pn=公会主页等级页&ng_ssl=1");//公会等级页
        urlMap.put("/guild/level/desc.html", "https://fe.gamehub.example/modules/guild/home/level?pn=公会主页等级描述页&ng_ssl=1");//公会等级描述页
        urlMap.put("/guild/home/donate.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/donate&ng_lr=1&pn=公会主页捐献&ng_ssl=1");//公会捐献页
        urlMap.put("/guild/home/donateDesc.html", "https://fe.gamehub.example/modules/guild/home/donatedesc?pn=公会主页捐献描述&ng_ssl=1");//公会捐献描述页
        urlMap.put("/guild/home/checkList.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/checkList&ng_lr=1&pn=公会主页签到列表&ng_ssl=1");//公会签到列表页
        urlMap.put("/guild/home/noticeList.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/noticeList&ng_lr=1&pn=公会主页公告列表&ng_ssl=1");//公会公告列表页
        urlMap.put("/guild/home/armyGroup.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/armyGroup&ng_lr=1&pn=公会主页军团列表&ng_ssl=1");//公会成员军团
        urlMap.put("/guild/home/custom/newsList.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/custom/newsList&ng_lr=1&pn=公会主页文章列表页&ng_ssl=1");//文章列表
        urlMap.put("/guild/home/custom/newsDetail.html", "https://fe.gamehub.example/html/index_v2.html?route=/guild/home/custom/newsDetail&ng_lr=1&pn=公会主页文章详情页&ng_ssl=1");//文章详情

        // IM
        urlMap.put("/im/group/official.html", "https://fe.gamehub.example/modules/im/official?pn=IM官方引导页&ng_ssl=1");// IM官方引导页
        // 点赞列表
        urlMap.put("/like/list.html", "https://fe.gamehub.example/modules/like/list?ng_lr=1&pn=公会点赞列表&ng_ssl=1");// 公会动态点赞列表

        // 公会任务
        urlMap.put("/guild/task/center.html", "https://fe.gamehub.example/modules/guild/task/center?pn=公会任务中心&ng_ssl=1");// 公会任务中心
        // The guild task keys map to modules paths with no ng_lr parameter. The
        // "/guild/task/contribution.html", sign, donate and development keys further down map to
        // guild/newbie paths on another host instead.
        urlMap.put("/guild/task/my.html", "https://fe.gamehub.example/modules/guild/task/my?pn=公会任务我的任务&ng_ssl=1");// 公会我的任务
        urlMap.put("/guild/task/detail.html", "https://fe.gamehub.example/modules/guild/task/detail?pn=公会任务详情&ng_ssl=1");// 公会任务详情

        // 发帖子
        urlMap.put("/postForm.html", "https://fe.gamehub.example/html/index.html?route=/postForm&ng_lr=1&ng_ssl=1");// 发帖子

        //用户账号相关
        urlMap.put("/userplatform/login.html", "https://api.open.passport.example/cas/login");//登录
        // The account entries point to a separate passport service. The login and bindMobile
        // addresses carry no query string, so callers receive the bare address unchanged.
        urlMap.put("/userplatform/bindMobile.html", "https://id.passport.example/next/mobile/bindMobile");//绑定手机
        urlMap.put("/userplatform/redirectPage.html", "https://fe.gamehub.example/modules/redirectPage/success&ng_ssl=1");//二次跳转

        // IM 历史消息
        urlMap.put("/pa/msg/list.html", "https://fe.gamehub.example/modules/pa/msg/list?pn=IM历史消息&ng_ssl=1");
        // im 群关系
        urlMap.put("/im/identity/about.html", "http://web.gamehub.example/im/identity/about?pageType=common&pn=IM关于游戏关系群");

        // Entries without a group comment behave exactly like the others. Grouping in this block
        // is only visual, because the map ignores order.
        urlMap.put("/game/reserve/list.html", "http://web.gamehub.example/game/reserve?pageType=common");//新游预约页
        //会员新游抢先玩H5
        urlMap.put("/vip/detail.html","http://web.gamehub.example/vip/detail?pn=会员新游抢先玩特权说明页");
        //会员优先领礼包H5
        urlMap.put("/vip/detail/gift.html","http://web.gamehub.example/vip/detail/gift?pn=会员优先领礼包特权说明页");
        //会员专属礼包H5
        urlMap.put("/vip/detail/member.html","http://web.gamehub.example/vip/detail/member?pn=会员专属礼包特权说明页");
        //会员成长
        urlMap.put("/vip/detail/grow.html","http://web.gamehub.example/vip/detail/grow?pn=会员成长特权说明页");
        //会员展示H5
        urlMap.put("/vip/detail/show.html","http://web.gamehub.example/vip/detail/show?pn=会员展示特权说明页");
        //会员铜币
        urlMap.put("/vip/detail/copper.html","http://web.gamehub.example/vip/detail/copper?pn=会员铜币特权说明页");
        //会员公会
        urlMap.put("/vip/detail/guild.html","http://web.gamehub.example/vip/detail/guild?pn=会员公会特权说明页");
        // 会员频道首页
        urlMap.put("/vip/home.html", "http://web.gamehub.example/vip/home?pn=会员频道首页");
        // 续费页
        urlMap.put("/vip/pay.html", "http://web.gamehub.example/vip/pay?pn=会员开通续费页");//续费页
        // 成长说明页
        urlMap.put("/vip/explain.html", "http://web.gamehub.example/vip/explain?pn=会员成长说明页");//成长说明页
        // 激活码列表页
        urlMap.put("/vip/code.html", "http://web.gamehub.example/vip/code?pn=会员专属激活码列表");//激活码列表页
        // The vip code and gift list keys share the "/vip/" prefix with the vip/detail keys above
        // but are separate entries. "/vip/gift.html" and "/vip/detail/gift.html" lead to different
        // pages.
        urlMap.put("/vip/gift.html","http://web.gamehub.example/vip/gift?pn=会员专属礼包列表");//礼包列表页
        // 礼包福利列表页
        urlMap.put("/gift/fuli/list.html","http://web.gamehub.example/gift/fuli?pn=礼包福利列表页");

        // 消息聊天界面-表情商店
        urlMap.put("/im/emoticon/emoticon.html","http://web.gamehub.example/im/emoticon?pn=表情包介绍页");//表情包详情页

        // 用户领金币H5
        urlMap.put("/user/task/coin.html","https://play.web.gamehub.example/user/task/gold?ng_ssl=1&pn=领金币页");
        // 会员着陆页H5
        urlMap.put("/vip/land.html","http://web.gamehub.example/vip/land?pageType=common&pn=会员着陆页");
        // 会员到期提醒H5
        urlMap.put("/vip/notice.html","https://play.web.gamehub.example/vip/notice?ng_ssl=1&pageType=common&pn=会员过期提醒页");
        // 看我抽的奖品H5
        urlMap.put("/vip/prize.html","https://play.web.gamehub.example/vip/prize?ng_ssl=1&pageType=common&pn=会员看我的奖品页");
        // 会员抽奖
        urlMap.put("/vip/roulette.html","https://play.web.gamehub.example/vip/roulette?ng_ssl=1&pageType=common&pn=会员每日抽奖页");


        //公会动态发言管理
        urlMap.put("/guild/chat/management.html", "https://play.web.gamehub.example/guild/chat/management?ng_ssl=1&pageType=common");
        //新手指引-金句发表页面
        urlMap.put("/guild/task/contribution.html", "https://play.web.gamehub.example/guild/newbie/contribution?ng_ssl=1&pageType=common");
        //新手指引-个性签名页面
        urlMap.put("/guild/task/sign.html", "https://play.web.gamehub.example/guild/newbie/signature?ng_ssl=1&pageType=common");
        //新手指引-我的贡献页面
        urlMap.put("/guild/task/donate.html", "https://play.web.gamehub.example/guild/newbie/donate?ng_ssl=1&pageType=common");
        //新手指引-公会发展页面
        urlMap.put("/guild/task/development.html", "https://play.web.gamehub.example/guild/newbie/development?ng_ssl=1&pageType=common");
        //专辑-精品专题
        urlMap.put("/base/album/recommend.html", "https://play.web.gamehub.example/game/album/recommend?ng_ssl=1&pageType=common");
        //游戏DNA测试页
        urlMap.put("/game/dna.html", "https://play.web.gamehub.example/game/dna2?ng_ssl=1&pageType=fullscreen");
        //游戏专辑tabs列表
        urlMap.put("/base/album/tabs.html", "https://play.web.gamehub.example/game/album/tabs?ng_ssl=1&pageType=common");
        //专辑-发展史
        urlMap.put("/base/album/development.html", "https://play.web.gamehub.example/game/album/development?ng_ssl=1&pageType=common");
        //客服常见问题
        urlMap.put("/kf_question.html", "http://kf.gamehub.example/selfservices/api/gameFaq?pageType=common");
        //游戏下载指引
        urlMap.put("/game/download/tips.html", "https://play.web.gamehub.example/game/download/tips?ng_ssl=1&pageType=common");

        //游戏视频专区首页
        urlMap.put("/game/zone/video.html", "https://play.web.gamehub.example/game/video-zone?pageType=common&ng_ssl=1");
        //游戏视频专区视频合集页
        urlMap.put("/game/zone/video/album.html", "https://play.web.gamehub.example/game/video-zone/album?pageType=fullscreen&ng_ssl=1");

        //话题搜索页
        urlMap.put("/feed/search.html", "https://play.web.gamehub.example/feed/search?pageType=common&ng_ssl=1");
        //话题模块页
        urlMap.put("/feed/tag.html", "https://play.web.gamehub.example/feed/tag?pageType=fullscreen&ng_ssl=1");
    }

    /**
     * Does an exact, case-sensitive lookup with no trimming or normalization. For example,
     * "/gift/detail.html" returns its stored address, while "/Gift/detail.html",
     * "gift/detail.html" and "/gift/detail.html?id=1" all return null. Declaring a static method
     * final stops a subclass from hiding it.
     */
    public static final String getUrl(String route) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so those inputs return
        // here before touching the map. A string of spaces is not empty, so it goes on to the
        // lookup and gets null there.
        if (TextUtils.isEmpty(route)) {
            // Callers must check for null, because this method returns null both here and for any
            // route that has no entry.
            return null;
        }
        // HashMap.get returns null for a missing key, so an unknown route gives null and never
        // throws. The stored string is returned as is, and no parameters are appended.
        return urlMap.get(route);
    }
}
