package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

/**
 * 找游戏各数据源的请求参数类型；每个数据源只接受自己的参数类型。
 */
public interface IRequestParams {
}
