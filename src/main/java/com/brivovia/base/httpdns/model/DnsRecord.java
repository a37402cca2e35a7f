package com.brivovia.base.httpdns.model;

/**
 * Answer of the HTTP-DNS server as read by HttpDNS; the entries are DnsResult host entries.
 */
public class DnsRecord extends DnsResult {

    public class Entry extends HostEntry {
    }
}
