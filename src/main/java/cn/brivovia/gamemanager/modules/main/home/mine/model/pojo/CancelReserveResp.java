package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

/**
 * 取消预约结果
 */
public class CancelReserveResp  {

    /**
     * 取消结果
     */
    public boolean success;
}
