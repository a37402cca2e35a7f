/*
 * Base type for the identity of the current IM peer or conversation; subclasses supply the peer
 * id, name, avatar, group flag and validity check. The conversation id and type are plain mutable
 * fields kept on the base. copy() freezes the four abstract values into an immutable private
 * Snapshot, and sameAs compares keys on those same four values. getUserId, getId, getUcid and
 * getTargetId all return getPeerId().
 */
package cn.brivovia.im.base.contract;

import android.text.TextUtils;

public abstract class ConversationKey {

    private long conversationId;

    private int type;

    public ConversationKey copy() {
        // The snapshot carries only peer id, name, avatar and group flag; its conversation id and
        // type start at 0.
        return new Snapshot(getPeerId(), getName(), getAvatar(), isGroup());
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns true when o is a ConversationKey that differs in peer id, group flag, avatar or
     * name; returns false for null, for non-keys, and for a key equal on all four.
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean sameAs(Object o) {
        if (o == null) return false;
        if (o instanceof ConversationKey) {
            ConversationKey other = (ConversationKey) o;
            if (other.getPeerId() != getPeerId()) return true;
            if (other.isGroup() != isGroup()) return true;
            if (!TextUtils.equals(other.getAvatar(), getAvatar())) return true;
            if (!TextUtils.equals(other.getName(), getName())) return true;
        }
        return false;
    }

    public abstract boolean isValid();

    public abstract boolean isGroup();

    public abstract long getPeerId();

    /** The id of the signed-in user (same as getPeerId). */
    public long getUserId() {
        return getPeerId();
    }

    public long getId() {
        return getPeerId();
    }

    public long getUcid() {
        return getPeerId();
    }

    public long getTargetId() {
        return getPeerId();
    }

    @Deprecated
    public abstract String getName();

    public abstract String getAvatar();

    private static final class Snapshot extends ConversationKey {

        private final long peerId;

        private final String name;

        private final String avatar;

        private final boolean group;

        public Snapshot(long peerId, String name, String avatar, boolean group) {
            this.peerId = peerId;
            this.name = name;
            this.avatar = avatar;
            this.group = group;
        }

        @Override
        public boolean isValid() {
            // Valid only with a positive peer id and a non-empty avatar and name.
            return peerId > 0 && !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(name);
        }

        @Override
        public boolean isGroup() {
            return group;
        }

        @Override
        public long getPeerId() {
            return peerId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
