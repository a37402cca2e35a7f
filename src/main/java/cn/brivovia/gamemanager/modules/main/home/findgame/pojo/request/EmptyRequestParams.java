/*
 * Shared parameter object for sources that need none; the private constructor leaves instance() as
 * the only way to obtain it.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

/**
 * 无参数的请求，全局共用一个实例。
 */
public final class EmptyRequestParams implements IRequestParams {

    private static final EmptyRequestParams INSTANCE = new EmptyRequestParams();

    private EmptyRequestParams() {
    }

    public static EmptyRequestParams instance() {
        return INSTANCE;
    }
}
