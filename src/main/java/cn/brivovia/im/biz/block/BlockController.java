/*
 * Routes block-setting requests to the shared DisturbBlockManager and returns each result in a
 * Bundle under the key "result". The add, remove and update requests go through onRequest, which
 * answers through the listener from the manager's callback. The check, reload and sync requests go
 * through onCall, which works synchronously. onRequest passes any name it does not handle itself
 * on to onCall.
 */
package cn.brivovia.im.biz.block;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Route;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.im.MessageBizConst.MessageType;

@Route({
		"im_block_disturb_reload_config",
		"im_block_disturb_sync_config",
		"im_block_disturb_add",
		"im_block_disturb_remove",
		"im_block_disturb_update",

		"im_block_disturb_check"
})
public class BlockController extends BaseController {
	private DisturbBlockManager disturbManager;

	// Gets the manager singleton lazily on first use. Both onRequest and onCall call this first,
	// because either one can be the first entry point.
	public void ensureManager() {
		if (disturbManager == null) {
			disturbManager = DisturbBlockManager.getInstance(getContext());
		}
	}

	@Override
	public void onRequest(String name, Bundle bundle, final IResultListener listener) {
		ensureManager();

		// The add, remove and update branches all read biz_type and target_id. Add and remove fix
		// the receive type in the manager, while update passes receive_type through unchanged. The
		// listener only gets a reply once the manager's callback fires, and it may be null.
		if ("im_block_disturb_update".equals(name)) {
			MessageType type = MessageType.valueOf(bundle.getInt("biz_type"));
			long id = bundle.getLong("target_id");
			int receiveType = bundle.getInt("receive_type");
			disturbManager.setReceiveType(type, id, receiveType, new ResultCallback2<Boolean>() {
				@Override
				public void onResult(Boolean object) {
					if (listener != null) {
						Bundle data = new Bundle();
						data.putBoolean("result", object);
						listener.onResult(data);
					}
				}
			});
		} else if ("im_block_disturb_add".equals(name)) {
			MessageType type = MessageType.valueOf(bundle.getInt("biz_type"));
			long id = bundle.getLong("target_id");
			disturbManager.block(type, id, new ResultCallback2<Boolean>() {
				@Override
				public void onResult(Boolean object) {
					if (listener != null) {
						Bundle data = new Bundle();
						data.putBoolean("result", object);
						listener.onResult(data);
					}
				}
			});
		} else if ("im_block_disturb_remove".equals(name)) {
			MessageType type = MessageType.valueOf(bundle.getInt("biz_type"));
			long id = bundle.getLong("target_id");
			disturbManager.unblock(type, id, new ResultCallback2<Boolean>() {
				@Override
				public void onResult(Boolean object) {
					if (listener != null) {
						Bundle data = new Bundle();
						data.putBoolean("result", object);
						listener.onResult(data);
					}
				}
			});
		} else {
			// Other routes run synchronously, and a null result becomes Bundle.EMPTY so the
			// listener never gets null. A route that no branch matches also answers Bundle.EMPTY.
			Bundle result = onCall(name, bundle);
			if (listener != null) {
				listener.onResult(result == null ? Bundle.EMPTY : result);
			}
		}
	}

	@Override
	public Bundle onCall(String name, Bundle bundle) {
		ensureManager();
		if ("im_block_disturb_check".equals(name)) {
			int bizType = bundle.getInt("biz_type");
			long msgId = bundle.getLong("target_id");

			// A true result means the type and id pair is in the blocked set.
			boolean result = disturbManager.accept(bizType, msgId);

			Bundle resultBundle = new Bundle();
			resultBundle.putBoolean("result", result);
			return resultBundle;
		}
		if ("im_block_disturb_reload_config".equals(name)){
			disturbManager.loadBlocklist();
		} else 	if ("im_block_disturb_sync_config".equals(name)){
			// When force_fetch is missing it defaults to false, so the sync only runs if the last
			// one is older than the interval.
			boolean forceSync = bundle.getBoolean("force_fetch", false);
			if (forceSync) {
				disturbManager.syncNow();
			} else {
				disturbManager.syncIfStale();
			}
		}
		return null;
	}
}
