package cn.brivovia.accountsdk.app.api;

import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;

/**
 * DNS获取的抽象
 * 
 */
public interface DnsFetcher extends IDNSFetcher {
}
