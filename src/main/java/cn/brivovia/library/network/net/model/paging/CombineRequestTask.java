/*
 * Bundles several paged requests into one combined call, then splits the combined reply back into
 * per-request results. The constructor stores the PagingParams array and fills the inherited
 * requestInfo, turning each non-null entry into a CombineRequest keyed by its tag. parseResult
 * walks the same array, reads each entry's part of the reply by that tag, and nests one Bundle per
 * tag in the returned Bundle. The tag links each sub-request to its reply, so the array must stay
 * the same between the two steps.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.util.check.Checks;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 组合请求
 * 
 */
public class CombineRequestTask extends AbstractCombineRequest {

	PagingParams[] tasks;

	/**
	 * CombineRequestTask构造方法
	 * 
	 * @param source 请求的来源
	 * @param tasks 具体的请求参数
	 */
	public CombineRequestTask(int source, PagingParams... tasks) {
		super(source);
		Checks.checkNotNull(tasks);
		this.tasks = tasks;
		// Runs only after tasks is assigned, because prepareRequestInfo reads that array; calling
		// it earlier would hit a null array.
		prepareRequestInfo(requestInfo);
	}

	private PagingParams[] getTasks() {
		Checks.checkNotNull(tasks);
		return tasks;
	}

	/**
	 * 设置请求参数
	 */
	@Override
	public void prepareRequestInfo(CombineRequestInfo request) {
		int count = tasks.length;
		request.combineRequestInfos = new ArrayList<CombineRequest>(count);

		for (int i = 0; i < count; i++) {
			PagingParams task = getTasks()[i];
			// Null entries are skipped, so tasks {a, null, b} yields a list of two requests, a and
			// b.
			if (task != null) {
				CombineRequest combineRequest = new CombineRequest();
				combineRequest.requestAlias = task.tag;
				combineRequest.requestURI = task.requestPath;
				if (task.params != null) {
					combineRequest.requestParams = task.params.toString();
				}
				if (task.pageParams != null) {
					combineRequest.pageInfo = task.pageParams.toJson();
				}
				request.combineRequestInfos.add(combineRequest);
			}
		}
	}

	@Override
	public Bundle parseResult(Result result) throws DataAccessException {
		if (!result.checkResult())
			throw new DataAccessException(result.getStateMsg(), result.getStateCode());

		JSONObject respObject = (JSONObject) result.getData();
		Bundle resultBundle = new Bundle();
		resultBundle.putBoolean("isCombine", true);

		int count = tasks.length;
		for (int i = 0; i < count; i++) {
			PagingParams task = getTasks()[i];
			if (task != null) {
				// A tag missing from the reply gives a failed sub-result, so the other sub-results
				// are still parsed.
				JSONObject subObject = respObject.optJSONObject(task.tag);
				Result subResult = new Result(subObject == null ? "{}" : subObject.toString());
				Bundle bundle = new Bundle();
				if (subResult.checkResult()) {
					JSONObject data = (JSONObject) subResult.getData();
					// The parsed object is cast to Parcelable, so resultClass must name a
					// Parcelable type. A failed sub-result stores no payload, only its code and
					// msg.
					bundle.putParcelable("key_bundle_result",
							(Parcelable) JSON.parseObject(data.toString(), task.resultClass, new Feature[0]));
				}

				bundle.putInt("code", subResult.getStateCode());
				bundle.putString("msg", subResult.getStateMsg());
				// Entries are keyed by tag, so when two tasks share a tag only the later one's
				// Bundle is kept.
				resultBundle.putBundle(task.tag, bundle);
			}
		}
		// The top-level code is stored as a long, while each nested code is an int.
		resultBundle.putLong("code", result.getStateCode());
		resultBundle.putString("msg", result.getStateMsg());

		return resultBundle;
	}

}
