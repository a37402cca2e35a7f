/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

public class PlayerPlaceholder {
}
