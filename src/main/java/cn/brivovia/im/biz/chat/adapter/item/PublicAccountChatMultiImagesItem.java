package cn.brivovia.im.biz.chat.adapter.item;

/**
 * A set of articles of a public account, shown by its head article (title, picture, link).
 */
public class PublicAccountChatMultiImagesItem extends PublicAccountChatDefaultItem {
}
