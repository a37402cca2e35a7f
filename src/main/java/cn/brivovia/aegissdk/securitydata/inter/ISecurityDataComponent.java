package cn.brivovia.aegissdk.securitydata.inter;

import cn.brivovia.aegissdk.request.TextFetcher;

/**
 * The security data the challenge pages ask for (device and environment info for a token).
 */
public interface ISecurityDataComponent extends TextFetcher {
}
