package cn.brivovia.im.biz.friend.model.pojo;

/**
 * A message that came with a stranger's friend request (see StrangerInfo.messageList).
 */
public class FriendMessage {
}
