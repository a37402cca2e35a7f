/*
 * Models the server's answer as one HostEntry per domain. HostEntry is an inner class, so each
 * entry is tied to an enclosing DnsResult and is created through an existing instance.
 */
package com.brivovia.base.httpdns.model;

import java.util.List;

/**
 * Answer of the HTTP-DNS server: one HostEntry per resolved domain.
 */
public class DnsResult {

    public class HostEntry {

        private String domain;
        /**
         * Kept as text in seconds; HostCache parses it and treats an unparsable value as 0.
         */
        private String ttl;
        private List<String> ips;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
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

        @Override
        public String toString() {
            return domain + " ttl=" + ttl + " ips=" + ips;
        }
    }
}
