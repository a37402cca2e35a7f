/*
 * Empty package-private class with no members or behaviour.
 */
package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video;

final class VideoPlaylistMarker {
}
