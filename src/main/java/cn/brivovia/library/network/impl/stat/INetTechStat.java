/*
 * Hooks for reporting network request statistics at start, on success with the result text, and on
 * failure with code, description and result.
 */
package cn.brivovia.library.network.impl.stat;

import cn.brivovia.library.network.impl.NGRequest;

/**
 * 网络统计接口
 *
 */

public interface INetTechStat {

    void statRequestStartAsync(NGRequest request);

    void statRequestSuccessAsync(NGRequest request, String result);

    void statRequestFailureAsync(NGRequest request, String resultCode, String resultDesc, String result);
}
