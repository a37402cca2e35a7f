/*
 * A MessageStore subclass for sync data with no members of its own.
 */
package cn.brivovia.im.core.model.sync;

import cn.brivovia.im.core.model.MessageStore;

public class SyncModel extends MessageStore {
}
