/*
 * Serves as the entry point for guild gift and prize requests. A singleton exposes instance
 * methods that each build a request through BrivoViaRequestFactory, run it on
 * BrivoViaRequestManager and hand the response to the caller's listener untouched. Static
 * factories create three paged loaders, for applied gifts, prizes and gift search. Each loader
 * extends RequestDataLoader, supplies the Request for a page number and pulls the parcelable array
 * under "list" out of the result bundle. Loaders hold only their guild id, plus the keyword for
 * search.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.modules.guild.model.gift.pojo.PrizeInfo;

import java.util.List;

import org.json.JSONObject;

public class GuildGiftManager {

    /**
     * Created lazily by getInstance; the manager has no instance fields, so all calls share no
     * per-instance state.
     */
    private static GuildGiftManager instance;

    private GuildGiftManager() {

    }

    /**
     * Returns the cached instance after the first call; the lock guards only the creation step.
     */
    public static GuildGiftManager getInstance() {
        if (instance == null) {
            synchronized (GuildGiftManager.class) {
                instance = new GuildGiftManager();
            }
        }
        return instance;
    }


    /**
     * All arguments go straight to the factory; any result or error reaches requestListener
     * directly.
     */
    public void setApplyCondition(String packageId,int giftId, JSONObject statId, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getSetApplyConditionRequest(packageId,giftId, statId), requestListener);
    }

    public void applyGiftCombine(String gameId,int statId, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getApplyGiftCombineRequest(gameId,statId), requestListener);

    }

    public void assignGift(String gameId, String ucids, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getAssignGiftRequest(gameId,ucids), requestListener);
    }

    public void putAwayGift(String gameId,int statId, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getPutAwayRequest(gameId,statId), requestListener);

    }

    /**
     * Each call returns a new loader, so paging state is not shared between callers.
     */
    public static ApplyGiftListLoader newApplyGiftListLoader(int guildId) {

        return new ApplyGiftListLoader(guildId);
    }

    public static PrizeListLoader newPrizeListLoader(int guildId) {

        return new PrizeListLoader(guildId);
    }

    public static class ApplyGiftListLoader extends RequestDataLoader {

        private int guildId = 1;

        /**
         * The constructor always overwrites the field's initial value of 1 with the given guild
         * id.
         */
        public ApplyGiftListLoader(int guildId) {
            this.guildId = guildId;
        }

        @Override
        protected Request getRequest(int page) {
            // Requests a fixed 10 items per page for the given page number.
            return BrivoViaRequestFactory.getApplyGiftListRequest(guildId, page, 10);
        }

        @Override
        protected Object parseCallbackData(Bundle resultData) {
            return parseApplyList(resultData);
        }

        /**
         * 解析申请礼包列表
         */
        protected List<GuildGiftInfo> parseApplyList(Bundle resultData) {
            // The class loader must be set before reading the array, or Android cannot unmarshal
            // the GuildGiftInfo parcelables stored in the bundle.
            resultData.setClassLoader(GuildGiftInfo.class.getClassLoader());
            return resultData.getParcelableArrayList("list");
        }

    }

    public static class PrizeListLoader extends RequestDataLoader {


        private static final int PAGE_SIZE = 20;

        private int guildId;
        private PageInfo pageInfo = new PageInfo();

        /**
         * Private, so instances come only from newPrizeListLoader.
         */
        private PrizeListLoader(int guildId) {
            this.guildId = guildId;

        }

        protected Request getRequest(int page) {
            // Uses PAGE_SIZE, 20 items per page, unlike the 10 used by the apply and search
            // loaders.
            return BrivoViaRequestFactory.getPrizeListRequest(guildId, page, PAGE_SIZE);
        }

        @Override
        protected Object parseCallbackData(Bundle resultData) {

            return parsePrizeList(resultData);
        }

        protected List<PrizeInfo> parsePrizeList(Bundle resultData) {
            // GuildGiftInfo's class loader is used here as well, so it must be able to load
            // PrizeInfo for the list to unparcel.
            resultData.setClassLoader(GuildGiftInfo.class.getClassLoader());
            return resultData.getParcelableArrayList("list");
        }

    }


    /**
     * Loads guild gifts matching a keyword page by page; getKeyword lets callers see which search
     * a loader belongs to.
     */
    public static class SearchGuildGiftLoader extends RequestDataLoader {

        private int guildId;

        public String getKeyword() {
            return keyword;
        }

        private String keyword;

        @Override
        protected Object parseCallbackData(Bundle resultData) {
            return parseGiftList(resultData);
        }

        /**
         * Private, so instances come only from newSearchGuildGiftLoader.
         */
        private SearchGuildGiftLoader(String keyword, int guildId) {
            this.keyword = keyword;
            this.guildId = guildId;
        }

        protected Request getRequest(int page) {
            // Sends the stored keyword and guild id with 10 items per page.
            return BrivoViaRequestFactory.getSearchGuildGiftRequest(keyword, guildId, page, 10);
        }

        protected List<GuildGiftInfo> parseGiftList(Bundle resultData) {
            resultData.setClassLoader(GuildGiftInfo.class.getClassLoader());
            return resultData.getParcelableArrayList("list");
        }


    }

    /**
     * Each call returns a new loader bound to one keyword; a new search needs a new loader.
     */
    public static SearchGuildGiftLoader newSearchGuildGiftLoader(String keyword, int guild_id) {
        return new SearchGuildGiftLoader(keyword, guild_id);
    }





    /**
     * ucids is passed as one string in whatever format the caller builds.
     */
    public void prizeAssign(String prizeId, String ucids, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getPrizeAssignRequest(prizeId,ucids), requestListener);
    }

    /**
     * The captcha check and the verification are separate requests; the caller decides from the
     * check's response whether to call verifyCaptcha.
     */
    public void checkNeedCaptcha(String gameId, int statId, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getCheckNeedCaptchaRequest(gameId,statId), requestListener);
    }
    public void verifyCaptcha(String gameId,String captcha, RequestManager.RequestListener requestListener) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getVerifyCaptchaRequest(gameId, captcha), requestListener);
    }
}
