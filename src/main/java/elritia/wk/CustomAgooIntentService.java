package elritia.wk;

import cn.brivovia.library.agoo.AgooIntentService;

/**
 * Agoo消息接收服务（AgooAdapter通过TaobaoRegister.setAgooMsgReceiveService指定），
 * hands each push on as AgooIntentService does.
 */
public class CustomAgooIntentService extends AgooIntentService {
}
