/*
 * Holds the Domain model, a host with its ttl and its ips. The holder itself cannot be created and
 * only serves as the enclosing class.
 */
package com.brivovia.base.httpdns.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the domain model stored by DomainCache.
 */
public final class ApkZipHolder {

    private ApkZipHolder() {
    }

    /**
     * One resolved domain: host, ttl in seconds and its ips.
     */
    public static class Domain {

        private String host;
        private String ttl;
        /**
         * Null when the answer carried no ips.
         */
        private List<String> ips;

        public Domain() {
        }

        public Domain(String host, String ttl, List<String> ips) {
            this.host = host;
            this.ttl = ttl;
            this.ips = ips;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getTtl() {
            return ttl;
        }

        public void setTtl(String ttl) {
            this.ttl = ttl;
        }

        public List<String> getIps() {
            return ips;
        }

        public void setIps(List<String> ips) {
            this.ips = ips;
        }

        /**
         * Gives the copy its own ips list, so adding or removing ips on the copy leaves this
         * domain unchanged; the strings themselves are shared.
         */
        public Domain copy() {
            return new Domain(host, ttl, ips == null ? null : new ArrayList<String>(ips));
        }

        @Override
        public String toString() {
            return host + " ttl=" + ttl + " ips=" + ips;
        }
    }
}
