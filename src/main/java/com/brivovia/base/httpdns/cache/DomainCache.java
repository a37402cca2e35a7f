/*
 * Keeps resolved domain records in one process-wide map keyed by host. Each value is a small map
 * holding a copy of the domain, its insert time in milliseconds, a current IP index and, once
 * needed, an array of per-IP disabled flags. saveDomains stores records with index 0. markDisabled
 * flags an IP and moves the index past it, setting it to -1 once the last IP is flagged.
 * getAvailableIps lists unflagged IPs from the index on, and isExhausted and getExhaustedDomains
 * report entries whose index is negative. isExpired compares the current second with the insert
 * time plus the domain's TTL.
 */
package com.brivovia.base.httpdns.cache;

import com.brivovia.base.httpdns.model.ApkZipHolder.Domain;
import com.brivovia.base.httpdns.resolve.util.Logger;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存域名及IP信息
 */
public class DomainCache implements DomainStore<Domain> {

    private static final String TAG = "a";

    /**
     * Static, so it is shared by every DomainCache object. Values are untyped maps read back with
     * casts, so the keys "domain", "insertTime", "idx" and "disable" must stay the same in every
     * method.
     */
    private static Map<String, Object> domains = new ConcurrentHashMap<>();

    private static DomainCache instance = null;

    /**
     * Creates the instance under the class lock, so two threads making the first call at once get
     * the same object.
     */
    public static synchronized final DomainCache getInstance() {
        if (null == instance) {
            instance = new DomainCache();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getExhaustedDomains() {
        final List<String> res = new ArrayList<>();
        for (Map.Entry<String, Object> entry : domains.entrySet()) {
            Map<String, Object> info = (Map<String, Object>) entry.getValue();
            // Unboxing throws NullPointerException if an entry has no "idx". Entries written by
            // saveDomains always have one.
            int idx = (int) info.get("idx");

            // A negative index means every IP of the domain has been disabled
            if (idx == -1 || idx < 0) {
                res.add((String) entry.getKey());
            }
        }

        return res;
    }

    public void saveDomains(final List<Domain> dms) {
        // Entries are built in a temporary map and merged with putAll. A host listed twice keeps
        // its last record, and hosts not in the list keep their existing entries.
        Map<String, Object> mapTemp = new ConcurrentHashMap<>();

        final Long now = System.currentTimeMillis();

        Logger.debug(TAG, "Save domain at time: %s", now);
        
        // A null list throws NullPointerException here.
        for (Domain domain : dms) {
            Map<String, Object> info = new HashMap<String, Object>() {
                {
                    put("domain", domain.copy()); // domain info
                    put("insertTime", now); // time
                    put("idx", 0); // idx
                    Logger.debug(TAG, "Save domain: %s", domain.toString());
                }
            };
            mapTemp.put(domain.getHost(), info);
        }

        domains.putAll(mapTemp);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void markDisabled(String domain, String ip) {
        if (StringUtils2.isEmpty(ip)) {
            return;
        }

        Map<String, Object> info = (Map<String, Object>) domains.get(domain);

        if (info == null) {
            return;
        }

        Domain domainInfo = (Domain) info.get("domain");
        final int ipCount = domainInfo.getIps().size();

        // Locks the per-domain map so two threads disabling IPs of one domain work on the same
        // flag array.
        synchronized (info) {
            // The fresh array is stored only when none exists, so flags set by earlier calls
            // survive.
            boolean[] disable = new boolean[ipCount];
            if (info.get("disable") == null) {
                info.put("disable", disable);
            }
            disable = (boolean[]) info.get("disable");

            int i = 0;
            // For IPs [a, b, c], disabling b sets flag 1 and idx 2. Disabling c afterwards sets
            // idx to -1 and adjusts insertTime.
            for (String _ip : domainInfo.getIps()) {
                if (ip.equals(_ip)) {
                    disable[i] = true;
                    int idx = i + 1;
                    if (idx >= ipCount) {
                        idx = -1;
                        long insertTime = (long) info.get("insertTime");
                        // The stored insert time is capped at five minutes past the current time.
                        // An earlier insert time is left unchanged.
                        long now = System.currentTimeMillis() + 5 * 60 * 1000L;
                        if (now - insertTime < 0) {
                            insertTime = now;
                        }
                        info.put("insertTime", insertTime);
                    }
                    info.put("idx", idx);
                }
                i++;
            }
        }
    }

    /**
     * Get IPs that are not disabled, starting at the current index.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<String> getAvailableIps(String domain) {
        Map<String, Object> info = (Map<String, Object>) domains.get(domain);

        if (info == null) {
            return null;
        }

        Domain domainInfo = (Domain) info.get("domain");
        if (domainInfo.getIps() == null || domainInfo.getIps().size() < 1) {
            return null;
        }

        // A missing index is read as 0.
        final int idx = info.get("idx") == null ? 0 : (int) info.get("idx");
        if (idx == -1 || idx < 0) {
            return null;
        }

        List<String> result = new ArrayList<>();

        // The flag array is created here if markDisabled has not yet made one, so the loop below
        // can read it.
        if (info.get("disable") == null) {
            info.put("disable", new boolean[domainInfo.getIps().size()]);
        }

        boolean[] disables = (boolean[]) info.get("disable");
        // The loop stops at the shorter of the IP list and the flag array. With IPs [a, b, c], idx
        // 1 and flags [false, true, false], position 1 is skipped and the result is [c].
        int length = domainInfo.getIps().size() < disables.length ? domainInfo.getIps().size() : disables.length;
        for (int i = idx; i < length; i++) {
            if (!disables[i]) {
                result.add(domainInfo.getIps().get(i));
            }
        }

        return result;
    }

    @Override
    public boolean hasDomain(String domain) {
        return domains.containsKey(domain);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isExpired(String domain) {
        Map<String, Object> info = (Map<String, Object>) domains.get(domain);
        if (info != null) {
            long insertTime = (long) info.get("insertTime");
            String ttl = "0";
            Domain domainInfo = (Domain) info.get("domain");
            if (StringUtils2.isNotEmpty(domainInfo.getTtl())) {
                ttl = domainInfo.getTtl();
            }
            // Works in whole seconds, and an empty TTL counts as 0. For an insert at 10 500 ms
            // with TTL "60", 70 + 60 gives a limit of 70, so the entry is expired from 71 000 ms
            // on. A TTL that is not a number throws NumberFormatException.
            if (System.currentTimeMillis() / 1000 > (insertTime / 1000 + Integer.valueOf(ttl))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isExhausted(String domain) {
        Map<String, Object> info = (Map<String, Object>) domains.get(domain);
        // An unknown domain, or one with no index, reads as not exhausted.
        if (info == null || info.get("idx") == null) {
            return false;
        }

        int idx = (int) info.get("idx");

        return idx == -1 || idx < 0;
    }
}
