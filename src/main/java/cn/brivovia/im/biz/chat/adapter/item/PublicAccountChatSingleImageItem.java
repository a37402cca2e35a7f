package cn.brivovia.im.biz.chat.adapter.item;

/**
 * An article of a public account with one large picture (its single item).
 */
public class PublicAccountChatSingleImageItem extends PublicAccountChatDefaultItem {
}
