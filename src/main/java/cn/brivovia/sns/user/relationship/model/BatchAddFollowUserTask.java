/*
 * Follows several users in one request. execute turns the id array into a JSON array and adds the
 * ignoreBlacklist flag; a null array sends an empty list. The request goes through commonExecute
 * on server 5. parseResult runs the base parsing, throws on a failed status, and returns the
 * per-target follow states under "batch_follow_result". The nested FollowStatus is a parcelable
 * pair of target id and follow state, so the list can travel in a Bundle.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.feed.feedlist.model.pojo.task.RelyLoginRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量添加关注
 */
public class BatchAddFollowUserTask extends RelyLoginRequestTask {

    private static final String PARAM_IGNORE_BLACKLIST = "ignoreBlacklist";

    /**
     * The caller's array is stored by reference, so changes made to it before execute runs change
     * the ids sent.
     */
    private long[] mTargetUcidList;
    private boolean mIgnoreBlacklist;

    public BatchAddFollowUserTask(long[] targetUcidList, boolean ignoreBlacklist) {
        mTargetUcidList = targetUcidList;
        mIgnoreBlacklist = ignoreBlacklist;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.follow.batchAdd");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject data = new JSONObject();
        try {
            JSONArray jsarray = new JSONArray();
            // A null array still sends "targetUcidList" as an empty array.
            if (mTargetUcidList != null) {
                for (int i = 0; i < mTargetUcidList.length; i++) {
                    // Ids are added in array order, one JSON number each.
                    jsarray.put((mTargetUcidList[i]));
                }
            }
            data.put("targetUcidList", jsarray);
            data.put(PARAM_IGNORE_BLACKLIST, mIgnoreBlacklist);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }

        return commonExecute(context, request, 5, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // The base parsing runs first and its returned Bundle is discarded.
        super.parseResult(result);
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle b = new Bundle();
        JSONObject data = (JSONObject) result.getData();
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        // This value is null, not an empty list, when the reply has no list or an empty one, so
        // readers must check for null.
        b.putParcelableArrayList("batch_follow_result", parseList(data.optJSONArray("list")));
        return b;
    }

    /**
     * Returns null for a missing or empty array. Otherwise it returns one entry per array element,
     * in order.
     */
    private ArrayList<FollowStatus> parseList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList<FollowStatus> result = new ArrayList<FollowStatus>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            // If an element cannot be read as an object, parseJson returns null and a null entry
            // is added, which keeps positions aligned with the reply.
            result.add(parseJson(JsonUtils.getJsonObject(jsonArray, i)));
        }
        return result;
    }

    private FollowStatus parseJson(JSONObject jsobj) {
        if (jsobj == null) {
            return null;
        }
        FollowStatus fs = new FollowStatus();
        // Missing fields read as 0 through the opt getters.
        fs.targetUcid = jsobj.optLong("targetUcid");
        fs.followStatus = jsobj.optInt("followStatus");
        return fs;
    }

    /**
     * One target's follow state from a batch reply. It is Parcelable so that a list of them can be
     * stored in a Bundle.
     */
    public static class FollowStatus implements Parcelable {

        public long targetUcid;
        public int followStatus;

        public static final Creator<FollowStatus> CREATOR = new Creator<FollowStatus>() {
            @Override
            public FollowStatus createFromParcel(Parcel source) {
                return new FollowStatus(source);
            }

            @Override
            public FollowStatus[] newArray(int size) {
                return new FollowStatus[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (long, then int) must match the read order in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.targetUcid);
            dest.writeInt(this.followStatus);
        }

        public FollowStatus() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them; changing one without the other
         * corrupts the values.
         */
        protected FollowStatus(Parcel in) {
            this.targetUcid = in.readLong();
            this.followStatus = in.readInt();
        }
    }
}
