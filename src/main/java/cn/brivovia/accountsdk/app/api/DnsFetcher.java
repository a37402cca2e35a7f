package cn.brivovia.accountsdk.app.api;

import cn.brivovia.accountsdk.app.callback.DnsResolver2;

/**
 * DNS获取的抽象
 * 
 */
public interface DnsFetcher extends DnsResolver2 {
}
