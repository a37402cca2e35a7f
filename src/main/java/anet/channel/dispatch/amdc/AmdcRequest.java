/*
 * Collects pending dispatch parameters and sends them as a signed request. AmdcTask adds app,
 * device and network fields to the given map, then prepareParams turns the host set into a
 * space-joined domain, adds a timestamp and signs a fixed field sequence. It then makes up to
 * three attempts through AmdcClient. The first two use strategies taken from the list AmdcClient
 * returns, and the last uses none. Each attempt that used a strategy is reported to StrategyCenter
 * as a connect success or failure.
 */
package anet.channel.dispatch.amdc;

import android.os.Build;
import android.text.TextUtils;

import anet.channel.GlobalAppConfig;
import anet.channel.SessionCenter;
import anet.channel.connection.ConnectionEvent;
import anet.channel.dispatch.Strategy;
import anet.channel.dispatch.StrategyCenter;
import anet.channel.network.NetworkMonitor;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class AmdcRequest {
	AmdcRequest() {
	}

	
	static AtomicBoolean enabled = new AtomicBoolean(true);
	
    /**
     * Pending parameters for the next task. AmdcTaskRunner takes and clears them while holding
     * this object's lock.
     */
    Map<String, Object> params;

    /** 
	 * Amdc任务，包括创建参数列表和发送请求
	 */
	static final class AmdcTask implements Runnable {
		private Map<String, Object> params;
		private NetworkMonitor.NetworkStatus netInfo;
		
		AmdcTask(Map<String, Object> param) {
			this.params = param;
			// The network status at creation time is recorded so run can skip the request if the
			// network changed before it executes.
			this.netInfo = NetworkMonitor.getStatus();
		}

		@Override
		public final void run() {

			try {
				// Nothing is sent when offline or when the current status differs, by !=, from the
				// one recorded at construction.
				if(!NetworkMonitor.isConnected() || NetworkMonitor.getStatus() != netInfo) {
					return;
				}
			    // The caller's map is modified in place. Each attempt later gets its own copy.
			    Map<String, Object> baseParams = params;
			    baseParams.put("v", "3.1");
			    if(!TextUtils.isEmpty(GlobalAppConfig.getAppKey())) {
			        baseParams.put("appkey", GlobalAppConfig.getAppKey());
			    }
			    baseParams.put("platform", "android");
			    baseParams.put("platformVersion", Build.VERSION.RELEASE);
			    if(!TextUtils.isEmpty(GlobalAppConfig.getSessionId())) {
			        baseParams.put("sid", GlobalAppConfig.getSessionId());
			    }
			    if(!TextUtils.isEmpty(GlobalAppConfig.getDeviceId())) {
			        baseParams.put("deviceId", GlobalAppConfig.getDeviceId());
			    }
			    NetworkMonitor.NetworkStatus net = NetworkMonitor.getStatus();
			    baseParams.put("netType", net.toString());
			    if(net.isWifi()) {
			        baseParams.put("bssid", NetworkMonitor.getBssid());
			    }
			    baseParams.put("signType", SessionCenter.SECURITYGUARD_OFF ? "noSec" : "sec");
			    AmdcParams.appendExtra(baseParams);
			    // A null result means there were no hosts, no appkey or no signature, and the task
			    // ends without sending anything.
			    baseParams = prepareParams(baseParams);
			    if(baseParams == null) {
			        ALog.d("awcn.DispatchCore", "invalid param. return directly", null);
			        return;
			    }
			    List<Strategy> strategies = AmdcClient.getStrategies();
			    StringBuilder errBuilder = new StringBuilder(16);
			    for (int i = 0; i < 3; i++) {
			        Strategy strategy = null;
			        if(i == 2) {
			            //the last attempt uses no strategy
			            strategy = null;
			        } else {
			            // Strategies are consumed from the front of the list. If fewer than two
			            // are available, the early attempts also go out with null.
			            strategy = strategies.isEmpty() ? null : strategies.remove(0);
			        }
			        // The attempt index and a shared errBuilder are passed along, so error text
			        // builds up across the attempts.
			        int code = AmdcClient.request(new HashMap<String, Object>(baseParams), strategy, i, errBuilder);
			        if(strategy != null) {
			            // Code 0 is reported as CONNECTED and any other code as CONNECT_FAIL.
			            // Attempts made without a strategy are not reported.
			            StrategyCenter.getInstance().notifyConnEvent(AmdcHost.get(), strategy, code == 0 ? ConnectionEvent.CONNECTED : ConnectionEvent.CONNECT_FAIL, null);
			        }
			        // Any other code leads to another try, up to three in all. Example: codes 1
			        // and 1 lead to a third attempt with no strategy.
			        if(code == 0 || code == 2) {//stop retrying on code 0 or 2
			            break;
			        }
			    }
			} catch(Exception e) {
                // Any exception from building or sending is logged here and not rethrown.
                ALog.error("AmdcTaskExecutor", "exec amdc task failed.", null, e);
            }
		}

		private Map<String, Object> prepareParams(Map<String, Object> baseParams) {
            // hosts is removed so it is not sent as a parameter of its own; it is carried only as
            // the domain string.
            Set<String> hosts = (Set<String>) baseParams.remove("hosts");
            if(hosts == null || hosts.isEmpty()) {
                return null;
            }
            // Check appkey is null
            if (TextUtils.isEmpty((String) baseParams.get("appkey"))) {
                ALog.d("awcn.DispatchCore", "Appkey is null", null);
                return null;
            }
            //build domain
            {
                StringBuilder sb = new StringBuilder();
                for (String host : hosts) {
                    // Hosts are joined in the set's iteration order with single spaces. Example:
                    // {a.com, b.com} gives "a.com b.com " before the trailing space is removed.
                    sb.append(host).append(' ');
                }
                if(sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                baseParams.put("domain", sb.toString());
            }
            
            // t must be set before signing because it is part of the signed string.
            baseParams.put("t", String.valueOf(System.currentTimeMillis()));
            {
                StringBuilder sb = new StringBuilder(128);
                // Signed input is the listed fields in this fixed order joined by "&", with absent
                // values as empty strings. Changing the order or the fields changes the signature.
                sb.append(StringUtils.nullToEmpty((String) baseParams.get("appkey"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("domain"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("appName"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("appVersion"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("bssid"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("channel"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("deviceId"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("lat"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("lng"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("machine"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("netType"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("lng"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("platform"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("platformVersion"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("preIp"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("sid"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("t"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("v"))).append("&")
                  .append(StringUtils.nullToEmpty((String) baseParams.get("signType")));
                baseParams.put("sign", AmdcSigner.sign(sb.toString()));
                // An empty or null signature aborts the request.
                if(TextUtils.isEmpty((String) baseParams.get("sign"))) {
                    ALog.d("awcn.DispatchCore", "Sign is null", null);
                    return null;
                }
            }

            return baseParams;
        }

	}
}
