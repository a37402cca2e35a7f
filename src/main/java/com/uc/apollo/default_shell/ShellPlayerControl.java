/*
 * Adapts the video shell to the dlna MediaPlayerControl interface. get answers string queries by
 * key, reading the shell's player, uri, title and headers through the ControlHolder. pause acts
 * only when something is playing.
 */
package com.uc.apollo.default_shell;

import android.net.Uri;

import com.uc.apollo.media.dlna.MediaPlayerControl;

import java.util.Locale;
import java.util.Map;

final class ShellPlayerControl implements MediaPlayerControl {
    final VideoDefaultShell.ControlHolder holder;
    ShellPlayerControl(VideoDefaultShell.ControlHolder holder) {
        this.holder = holder;
    }

    @Override
    public final String get(String key) {
        // Unknown keys, and httpHeaders with nothing to report, return null.
        String result = null;

        if ("pos".equals(key)) {
            // With no player or no controller, the position reads as "0".
            result = holder.shell.player != null && holder.shell.player.getController() != null ?
                     Integer.toString(holder.shell.player.getController().getCurrentPosition()) : "0";
        } else if ("url".equals(key)) {
            result = holder.shell.uri == null ? "" : holder.shell.uri.toString();
        } else if ("title".equals(key)) {
            result = holder.shell.title == null ? "" : holder.shell.title.toString();
        } else if ("httpHeaders".equals(key)) {
            // userAgentSet becomes true once a header whose lower-cased name is referer is seen.
            // If none is seen, a Referer line is built from the shell's url.
            boolean userAgentSet = false;
            StringBuilder sb = new StringBuilder();
            if (null != holder.shell.headers && holder.shell.headers.size() > 0) {
                for (Map.Entry<String, String> e : holder.shell.headers.entrySet()) {
                    String k = e.getKey();
                    // Entries with a null or empty name are skipped. Values are appended as they
                    // are, so a null value becomes the text null.
                    if (null == k || 0 == k.length()) {
                        continue;
                    }

                    if (k.toLowerCase(Locale.getDefault()).equals("referer")) {
                        userAgentSet = true;
                    }

                    sb.append(k).append("=").append(e.getValue()).append("\n");
                }
            }
            if (!userAgentSet) {
                Uri u = Uri.parse(holder.shell.url);
                String scheme = u.getScheme();
                if (scheme != null) {
                    scheme = scheme.toLowerCase(Locale.getDefault());
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        sb.append("Referer=")
                          .append(scheme + ":" + u.getEncodedSchemeSpecificPart())
                          .append("\n");
                    }
                }
            }

            if (sb.length() > 0) {
                // Drops the trailing newline, so lines are joined by \n with none after the last.
                sb.setLength(sb.length() - 1);
                result = sb.toString();
            }
        }

        return result;
    }

    @Override
    public final void pause() {
        // Every link in the chain is checked, so a missing player or controller, or one not
        // playing, makes this a no-op.
        if (holder.shell.player != null &&
                holder.shell.player.getController() != null &&
                holder.shell.player.getController().isPlaying()) {

            holder.shell.player.getController().pause();
        }
    }
}
