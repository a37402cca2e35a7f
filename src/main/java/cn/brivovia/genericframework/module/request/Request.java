/*
 * Abstract module request whose getKey names the target the request is for.
 */
package cn.brivovia.genericframework.module.request;

/**
 * 模块请求：模块加载完成前缓存，加载后重放；getKey标识请求的目标
 */
public abstract class Request {

    public abstract String getKey();
}
