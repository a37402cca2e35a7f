/*
 * Runs the paged join-guild search for one guild and keyword. Its parameters travel on the
 * Request: setupRequest writes them, execute reads them back into the POST body and sends it, and
 * parseResult validates the reply. parseResult then packs JoinGuildApproveInfo items and page info
 * into a Bundle. GuildApproveRepository.JoinGuildPageLoader creates one task per requested page.
 */
package cn.brivovia.guild.biz.management.todo.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchJoinGuildTask extends BrivoViaRequestTask {
        /**
         * The same names key the Request parameters and the JSON fields sent in the body.
         */
        public static final String GUILD_ID = "guildId";
        public static final String KEYWORD = "keyword";

        private String mKeyword;
        final long mGuildId;
        private int mPage;
        private int mSize;

        public SearchJoinGuildTask(long guildId, String keyword, int page) {
            this.mGuildId = guildId;
            this.mKeyword = keyword;
            this.mPage = page;
            // The page size is constant, so page 1 and page 5 both ask for 10 entries.
            mSize = 10;
        }

        @Override
        protected void setupRequest(Request request) {
            // The search path and caching flags are set on the Request together with the
            // parameters, so execute needs nothing from the task's own fields.
            request.setRequestPath("/api/guild.todo.searchJoinGuild");
            request.setMemoryCacheEnabled(false);
            request.setDataCacheEnabled(false);

            request.put(GUILD_ID, mGuildId);
            request.put(KEYWORD, mKeyword);
            request.put("page", mPage);
            request.put("size", mSize);
        }

        @Override
        public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
            // The stored path is appended to a server URL built by OperationHelper.
            String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
            BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

            // The common post data is extended: guildId and keyword form the data object, and page
            // and size are set through setPage with an empty third argument.
            Body body = OperationHelper.buildPostData(context);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(GUILD_ID, request.getLong(GUILD_ID));
                jsonObject.put(KEYWORD, request.getString(KEYWORD));
                body.setData(jsonObject);
                body.setPage(request.getInt("page"), request.getInt("size"), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            connection.setPostText(body.toString());
            // The raw response text goes to handleResult, and its Bundle is what the caller
            // receives.
            String jsonResult = connection.execute().body;
            return handleResult(request, jsonResult);
        }

        /**
         * 解析数据入口方法
         */
        @Override
        protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
            // A reply that fails checkResult is thrown as a ConnectionException carrying the
            // server's state message and code.
            if (!result.checkResult()) {
                throw new ConnectionException(result.getStateMsg(), result.getStateCode());
            }

            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            // optJSONArray gives null when "list" is missing or not an array. In that case, or
            // when data is null, the Bundle holds only code and msg, and no items or page info.
            JSONObject jsonObject = (JSONObject) result.getData();
            if (jsonObject != null) {
                JSONArray jsonArrayList = jsonObject.optJSONArray("list");
                if (jsonArrayList != null) {
                    bundle.putParcelableArrayList("key_bundle_result", JoinGuildApproveInfo.parse(jsonArrayList));
                    bundle.putParcelable("key_page_info", PageInfo.parse(result.getPage()));
                }
            }
            return bundle;
        }
    }
