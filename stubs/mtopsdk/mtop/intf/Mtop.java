// Stand-in for the MTOP SDK's instance: one per id, holding its environment mode; builds requests.
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mtop {
    public static final String DEFAULT_ID = "INNER";
    private static final Map<String, Mtop> INSTANCES = new ConcurrentHashMap<>();

    private final String instanceId;
    private final Context context;
    private volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop(String instanceId, Context context) {
        this.instanceId = instanceId;
        this.context = context;
    }

    public static Mtop instance(Context context) {
        return instance(DEFAULT_ID, context);
    }

    public static synchronized Mtop instance(String instanceId, Context context) {
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId, context);
            INSTANCES.put(instanceId, mtop);
        }
        return mtop;
    }

    public String getInstanceId() { return instanceId; }
    public Context getContext() { return context; }
    public EnvModeEnum getEnvMode() { return envMode; }

    /** Switches the environment mode. */
    public Mtop a(EnvModeEnum mode) {
        return switchEnvMode(mode);
    }

    public Mtop switchEnvMode(EnvModeEnum mode) {
        envMode = mode;
        return this;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
