/*
 * Singleton entry point that opens a native challenge and keeps the caller's callback until the
 * result comes back. popH5Challenge parses the JSON input, registers the callback under a fresh
 * numeric key, and passes that key to ChallengeProxy.openNativeChallenge. ChallengeMessageHandler
 * later uses the same key to find and remove the callback.
 */
package cn.brivovia.aegissdk.h5challenge.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.aegissdk.challenge.ChallengeProxy;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeCallBack;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeComponent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class H5ChallengeManager implements IH5ChallengeComponent
{
	
	private static H5ChallengeManager instance = new H5ChallengeManager();
	
	/**
	 * Keys start at "1" because incrementAndGet runs before the first use, and the atomic counter
	 * keeps keys distinct across threads.
	 */
	private AtomicLong callbackSeq = new AtomicLong(0);
	ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();
	public final Handler handler = new ChallengeMessageHandler(this, Looper.getMainLooper());
	
	
	private H5ChallengeManager()
	{
	}
	
	public static H5ChallengeManager getInstance()
	{
		return instance;
	}
	
	@Override
	public final boolean popH5Challenge(Context context, String in, IH5ChallengeCallBack callback)
	{
		boolean result = false;
		try
		{
			JSONObject param = new JSONObject(in);
			String url = param.getString("url");
			String challengeSig = param.getString("challengeSig");
			// getString throws when url or challengeSig is absent, and the catch turns that into
			// false. An empty value or a null callback is rejected here, and nothing is
			// registered.
			if((callback != null) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(challengeSig))
			{
				long seq = callbackSeq.incrementAndGet();
				String key = String.valueOf(seq);
				// The callback is registered before openNativeChallenge runs, so the entry exists
				// by the time any result for this key reaches the handler.
				pendingCallbacks.put(key, callback);
				result = ChallengeProxy.openNativeChallenge(context, key, url, challengeSig);
			}
			else
			{
				Log.e("H5ChallengeComp", "[popH5Challenge] invalid param!");
			}
		}
		catch (Exception e)
		{
			Log.e("H5ChallengeComp", "[popH5Challenge]Exception!", e);
		}
		return result;
	}

}
