/*
 * Response wrapper whose single public field, notify, carries the command batch.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * notify.checkCmd 接口的返回：指令批次在 notify 字段下。
 */
@ModelRef
public class NotifyCmdsResult {

    public NotifyCmds notify;
}
