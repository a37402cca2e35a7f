package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * 跨进程业务请求的处理者（在接收进程中按类名创建），同{@link IpcRequest}
 */
public interface BusinessHandler {

    Bundle handleBusiness(Bundle params, BusinessContext context);

    /** The handler that serves the requests (the process's shared one). */
    BusinessHandler getBusiness();
}
