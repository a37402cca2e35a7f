/*
 * Rebuilds a Post from a Parcel by reading each field in a fixed sequence and allocates typed Post
 * arrays. Parcel values carry no field names, so the read sequence here must match, type for type,
 * the sequence in which a Post was written. Any mismatch shifts every later read onto the wrong
 * data.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import java.util.ArrayList;

final class PostCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields not read here keep whatever the no-argument constructor gives them.
        Post post = new Post();
        post.tid = parcel.readInt();
        post.pid = parcel.readInt();
        post.author = parcel.readInt();
        post.authorName = parcel.readString();
        post.dateline = parcel.readInt();
        post.nowTime = parcel.readInt();
        post.message = parcel.readString();
        post.messageList = parcel.createTypedArrayList(PostsThreadContent.CREATOR);
        post.groupTitle = parcel.readString();
        post.floor = parcel.readInt();
        post.commentRemain = parcel.readInt();
        post.isMark = parcel.readInt();
        post.pageNum = parcel.readInt();
        // The two flags were written as single bytes, and any non-zero byte reads as true.
        boolean z = false;
        post.jumpAnimation = parcel.readByte() != 0;
        if (parcel.readByte() != 0) {
            z = true;
        }
        post.isTemporary = z;
        post.banned = parcel.readInt();
        post.level = parcel.readInt();
        post.vipLevel = parcel.readInt();
        post.levelName = parcel.readString();
        post.liked = parcel.readInt();
        post.likes = parcel.readInt();
        post.remarkUrl = parcel.readInt();
        post.portalId = parcel.readString();
        post.authorAvatarUrl = parcel.readString();
        // Post's class loader is passed so that the Comment, Medal and Attachment elements can be
        // resolved when the arrays are unparcelled.
        ClassLoader classLoader = Post.class.getClassLoader();
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        // A null array and an empty array both give 0 here, and the list is then left as the
        // constructor set it rather than replaced with an empty one.
        int length = readParcelableArray == null ? 0 : readParcelableArray.length;
        if (length > 0) {
            post.commentList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // Each element is cast to Comment, so an element of another type throws a
                // ClassCastException. For example, an array of two Comments yields a list of size
                // 2 in the same order.
                post.commentList.add((Comment) readParcelableArray[i]);
            }
        }
        // The medal array is read next with the same null and empty handling as the comment array.
        Parcelable[] readParcelableArray2 = parcel.readParcelableArray(classLoader);
        int length2 = readParcelableArray2 == null ? 0 : readParcelableArray2.length;
        if (length2 > 0) {
            post.medalList = new ArrayList(length2);
            for (int i = 0; i < length2; i++) {
                post.medalList.add((Medal) readParcelableArray2[i]);
            }
        }
        // Attachments are read last of the three arrays, again leaving the list untouched when the
        // array is null or empty.
        Parcelable[] readParcelableArray3 = parcel.readParcelableArray(classLoader);
        int length3 = readParcelableArray3 == null ? 0 : readParcelableArray3.length;
        if (length3 > 0) {
            post.attachmentList = new ArrayList(length3);
            for (int i = 0; i < length3; i++) {
                post.attachmentList.add((Attachment) readParcelableArray3[i]);
            }
        }
        post.attachment = parcel.readInt();
        post.honourInfos = parcel.createTypedArrayList(HonourInfo.CREATOR);
        return post;
    }

    @Override
    public final Object[] newArray(int i) {
        return new Post[i];
    }
}
