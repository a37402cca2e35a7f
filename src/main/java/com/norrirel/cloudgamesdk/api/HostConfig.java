/*
 * Holds a host app's identity and settings as immutable public fields, built through the nested
 * Builder and turned into or read back from a string-keyed Map so it can travel as plain map data.
 * toMap writes each field under its own name, and fromMap reads the same eight keys back through
 * MapUtil's tolerant getters, so a missing or unparsable value becomes null, 0 or false rather
 * than an error. Because both methods use the same keys, a config survives a toMap/fromMap round
 * trip unchanged.
 */
package com.norrirel.cloudgamesdk.api;

import com.norrirel.cloudgamesdk.api.util.MapBuilder;
import com.norrirel.cloudgamesdk.api.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class HostConfig {
    public final String hostAppId;
    public final String hostAppVersionName;
    public final int hostAppVersionCode;
    public final String hostAppBuild;
    public final String ut;
    public final String ch;
    /**
     * Boxed so it can stay null, meaning no value was given; fromMap relies on this to keep an
     * absent key distinct from false.
     */
    public final Boolean releaseEnv;
    public final String apiVersionName;

    /**
     * Only reachable through Builder.build(), which copies every builder field once, so changing
     * the builder afterwards does not touch a config already built.
     */
    private HostConfig(Builder builder) {
        hostAppId = builder.hostAppId;
        hostAppVersionName = builder.hostAppVersionName;
        hostAppVersionCode = builder.hostAppVersionCode;
        hostAppBuild = builder.hostAppBuild;
        ut = builder.ut;
        ch = builder.ch;
        releaseEnv = builder.releaseEnv;
        apiVersionName = builder.apiVersionName;
    }

    /**
     * A null config yields an empty map rather than null. The int version code is boxed as an
     * Integer, and null string or releaseEnv fields are still put, so those keys exist with null
     * values.
     */
    public static Map toMap(HostConfig hostConfig) {
        if(hostConfig == null) {
            return new HashMap<String, Object>();
        }
        return new MapBuilder()
                .put("hostAppId", hostConfig.hostAppId)
                .put("hostAppVersionName", hostConfig.hostAppVersionName)
                .put("hostAppVersionCode", hostConfig.hostAppVersionCode)
                .put("hostAppBuild", hostConfig.hostAppBuild)
                .put("ut", hostConfig.ut)
                .put("ch", hostConfig.ch)
                .put("releaseEnv", hostConfig.releaseEnv)
                .put("apiVersionName", hostConfig.apiVersionName)
                .build();
    }

    /**
     * A null map yields a config with every string and releaseEnv null and a version code of 0.
     * Values go through MapUtil, so a version code stored as the string "12" reads as 12, while
     * "abc" reads as 0.
     */
    public static HostConfig fromMap(Map<String, Object> map) {
        if(map == null) {
            return new Builder().build();
        }
        Builder builder = new Builder()
                .setHostAppId(MapUtil.getString(map, "hostAppId"))
                .setHostAppVersionName(MapUtil.getString(map, "hostAppVersionName"))
                .setHostAppVersionCode(MapUtil.getInt(map, "hostAppVersionCode"))
                .setHostAppBuild(MapUtil.getString(map, "hostAppBuild"))
                .setUt(MapUtil.getString(map, "ut"))
                .setCh(MapUtil.getString(map, "ch"))
                .setApiVersionName(MapUtil.getString(map, "apiVersionName"));
        // Checked first because getBoolean returns a primitive that defaults to false; without
        // this check an absent key would turn null into false. For example "TRUE" gives true, and
        // a missing key leaves releaseEnv null.
        if(MapUtil.valueNotNull(map, "releaseEnv")) {
            builder.setReleaseEnv(MapUtil.getBoolean(map, "releaseEnv"));
        }
        return builder.build();
    }

    /**
     * Mutable holder whose unset fields keep Java defaults (null, or 0 for the version code) when
     * build() runs; each setter returns this so calls can be chained.
     */
    public static class Builder {
        private String hostAppId;
        private String hostAppVersionName;
        private int hostAppVersionCode;
        private String hostAppBuild;
        private String ut;
        private String ch;
        private Boolean releaseEnv;
        private String apiVersionName;

        public Builder setHostAppId(String hostAppId) {
            this.hostAppId = hostAppId;
            return this;
        }

        public Builder setHostAppVersionName(String hostAppVersionName) {
            this.hostAppVersionName = hostAppVersionName;
            return this;
        }

        public Builder setHostAppVersionCode(int hostAppVersionCode) {
            this.hostAppVersionCode = hostAppVersionCode;
            return this;
        }

        public Builder setHostAppBuild(String hostAppBuild) {
            this.hostAppBuild = hostAppBuild;
            return this;
        }

        public Builder setUt(String ut) {
            this.ut = ut;
            return this;
        }

        public Builder setCh(String ch) {
            this.ch = ch;
            return this;
        }

        public Builder setReleaseEnv(Boolean releaseEnv) {
            this.releaseEnv = releaseEnv;
            return this;
        }

        public Builder setApiVersionName(String apiVersionName) {
            this.apiVersionName = apiVersionName;
            return this;
        }

        public HostConfig build() {
            return new HostConfig(this);
        }
    }
}
