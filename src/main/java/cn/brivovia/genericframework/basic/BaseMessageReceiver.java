package cn.brivovia.genericframework.basic;

/**
 * Same controller base as {@link BaseController}, under the name some controllers extend.
 */
public abstract class BaseMessageReceiver extends BaseController {
}
