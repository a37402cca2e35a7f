/*
 * Keeps one Item per domain, holding the server's HostEntry answer, the time it was stored and the
 * ips callers have reported as unusual. putAll and update replace whole items, getIps hands out
 * the usable ips, and isExpired and isIpError tell a caller when the answer needs to be fetched
 * again.
 */
package com.brivovia.base.httpdns.cache;

import com.brivovia.base.httpdns.model.DnsResult;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of HostEntry answers with their insert time; ips reported unusual are left out.
 */
public class HostCache implements DnsCache<DnsResult.HostEntry> {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one cache.
     */
    private static HostCache instance;

    /**
     * Keyed by the entry's domain; ConcurrentHashMap allows reads and writes from different
     * threads without extra locking.
     */
    private final Map<String, Item> items = new ConcurrentHashMap<>();

    public static synchronized HostCache getInstance() {
        if (instance == null) {
            instance = new HostCache();
        }
        return instance;
    }

    private static class Item {
        final DnsResult.HostEntry entry;
        final long insertTime = System.currentTimeMillis();
        /**
         * Synchronized because markUnusualIp and the readers can run on different threads for the
         * same item.
         */
        final Set<String> unusual = Collections.synchronizedSet(new HashSet<String>());

        Item(DnsResult.HostEntry entry) {
            this.entry = entry;
        }
    }

    @Override
    public void putAll(List<DnsResult.HostEntry> entries) {
        for (DnsResult.HostEntry entry : entries) {
            // Replacing the Item also resets its insert time and clears its unusual set, so a
            // fresh answer starts with all of its ips usable again.
            items.put(entry.getDomain(), new Item(entry));
        }
    }

    public void update(List<? extends DnsResult.HostEntry> entries) {
        // Copies into a List of HostEntry so lists of subclasses such as DnsRecord.Entry fit
        // putAll's parameter type.
        putAll(new ArrayList<DnsResult.HostEntry>(entries));
    }

    @Override
    public List<String> getIps(String host) {
        Item item = items.get(host);
        // Null means the host is unknown; an empty list means every ip has been marked unusual.
        if (item == null || item.entry.getIps() == null) {
            return null;
        }
        List<String> ips = new ArrayList<>();
        for (String ip : item.entry.getIps()) {
            if (!item.unusual.contains(ip)) {
                ips.add(ip);
            }
        }
        return ips;
    }

    @Override
    public List<String> getHosts() {
        return new ArrayList<>(items.keySet());
    }

    @Override
    public boolean contains(String host) {
        return items.containsKey(host);
    }

    @Override
    public boolean isExpired(String host) {
        Item item = items.get(host);
        if (item == null) {
            return false;
        }
        // A missing or unparsable ttl counts as 0, so the entry expires as soon as the clock moves
        // into the next second.
        long ttl = 0;
        if (StringUtils2.isNotEmpty(item.entry.getTtl())) {
            try {
                ttl = Long.parseLong(item.entry.getTtl().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // Compared in whole seconds, for example stored at 10500 ms with ttl "60" gives 10 + 60 =
        // 70, so it is expired from 71000 ms on. An unknown host is never reported expired.
        return System.currentTimeMillis() / 1000 > item.insertTime / 1000 + ttl;
    }

    @Override
    public boolean isIpError(String host) {
        Item item = items.get(host);
        // A host with no ips cannot be in ip error, so the caller's other checks decide what
        // happens next.
        if (item == null || item.entry.getIps() == null || item.entry.getIps().isEmpty()) {
            return false;
        }
        return item.unusual.containsAll(item.entry.getIps());
    }

    @Override
    public void markUnusualIp(String host, String ip) {
        Item item = items.get(host);
        // Unknown hosts and empty ips are ignored, so reports for dropped entries are harmless.
        if (item != null && StringUtils2.isNotEmpty(ip)) {
            item.unusual.add(ip);
        }
    }
}
