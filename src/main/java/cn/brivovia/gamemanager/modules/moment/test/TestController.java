package cn.brivovia.gamemanager.modules.moment.test;

import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.moment.controller.MomentController;

/**
 * The moment comment actions sent as messages (the danmaku menu sends "msg_moment_comment_like" through
 * sendMessage, the comment rows send notifications): handled as {@link MomentController} handles them.
 */
@RegisterMessages(value = {"msg_moment_comment_like", "msg_moment_comment_delete"})
public class TestController extends MomentController {
}
