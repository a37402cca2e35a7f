package cn.brivovia.accountsdk.library.network.hijack;

import android.support.annotation.Keep;

import java.util.List;

/**
 * An interface to do dns pre-resolving
 *
 */
@Keep
public interface IDNSFetcher {

    /**
     * @param host will fetch dns this host
     * @return this host of ip address
     */
    List<String> preResolve(String host);
}
