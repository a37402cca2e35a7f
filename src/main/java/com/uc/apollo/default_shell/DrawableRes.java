/*
 * Holds the player shell's icons as Base64 text, decoded into PNG byte arrays when the class is
 * first initialized, so each image is decoded once and every reader gets the same array. The class
 * is final, has a private constructor and only package-private members, so it serves as a constant
 * holder for code in this package.
 */
package com.uc.apollo.default_shell;

import android.util.Base64;

/**
 * The player shell's images as encoded PNG bytes, read through DrawableCache. Each is a plain
 * shape in a colour that tells the controls apart.
 */
final class DrawableRes {

    /**
     * Private so the class is never instantiated; it only carries static data.
     */
    private DrawableRes() {
    }

    /**
     * Decodes with Base64.DEFAULT; malformed text throws IllegalArgumentException. Since png runs
     * in the static field initializers, that exception would make the class fail to load with
     * ExceptionInInitializerError.
     */
    static byte[] png(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /** white play triangle */
    static final byte[] PLAY = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAaUlEQVR42u3YQQ6AIAwFUe5/6e/GpYkxAnbsvBtMQqB0DEmSBJITPgAbkQv4AFRIbuADyofkIXxAuYi8gA8oEZJJ8AGfhWQRfMC2CAP+doS8Rn3IOowSjtN+aLp8KV2ruNjqsFqUJEkTHXY0ctQUkTHLAAAAAElFTkSuQmCC");

    /** two white bars */
    static final byte[] PAUSE = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAO0lEQVR42u3PsQkAAAjAMP9/Wj8QHESQZO/QCAAARrKx2RowYMCAAQMGDBgwYMCAAQMGDBi4HQAAeKIAscw7DJoX4dAAAAAASUVORK5CYII=");

    /** white square frame */
    static final byte[] FULLSCREEN = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAPUlEQVR42u3XwQkAAAwCMfdfut2iWMgNIORpIkmSHjTHAQC0A77tAwAAAAAAAAAAAAAAAAA49QAAkiSppgXql/pMiwYqfAAAAABJRU5ErkJggg==");

    /** three white dots */
    static final byte[] EXTRA = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAQ0lEQVR42u3UMQ4AIAgEMP//ad1N1EHRSNr5ErgBSgEAAACmaud1fmv51ZDo/JHlR0Oi8woocLvA90ec4o0CAABAQg0cz22vzCF/8wAAAABJRU5ErkJggg==");

    /** faint white track */
    static final byte[] SEEKBAR_BACKGROUND = png("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAYAAACzzX7wAAAAEklEQVR42mP4//9/KD7MQHsFAIZ5akGcNhwPAAAAAElFTkSuQmCC");

    /** half-white buffered track */
    static final byte[] SEEKBAR_SECONDARY_PROGRESS = png("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAYAAACzzX7wAAAAEklEQVR42mP4////KnyYgfYKADP2dOF9pQ2lAAAAAElFTkSuQmCC");

    /** orange played track */
    static final byte[] SEEKBAR_PROGRESS = png("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAYAAACzzX7wAAAAEklEQVR42mP4Vq35Hx9moL0CAHNvUyGRImiRAAAAAElFTkSuQmCC");

    /** white disc */
    static final byte[] SEEKBAR_THUMB = png("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAARElEQVR42mNgGAzgPw5AE0OpYtl/MgFNDSfKkv9UAjQ1HKclQ9uC/zQCoxaMJAtGMxrdy6OBK67pUuHQpcqkS6VPLQAAWMr6TO6FelsAAAAASUVORK5CYII=");

    /** white three-quarter ring (turned by the view) */
    static final byte[] LOADING_SPINNER = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAsUlEQVR42u2ZwRXAIAhD2X9peumxh6rREEwGKHx9UggRVnPlK3mAL8kDSIDkgOQBSoLkpOQBYBCrH8pFwU6PeSuwIFIV6uTjggMwKgQUglXiIHHZ9Xk5vjRAlb/jdB6tASTmCAMwAaq1t8P5GMAAgHxchQywEcC90C0d6d3zQIuRkuUoH3cmkBBHfSEkCMWdQwSh+aMM0S1yevIsiHLLilLbGdnEd4EEW/KLvD9QYTXVA6jQIXp6yYyRAAAAAElFTkSuQmCC");

    /** green dot */
    static final byte[] NETWORK_WIFI = png("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATElEQVR42mNgGAyA6/jS/9gwTQylimWkGk6SJeQaTpQllBqO1xJqGY7TkqFtAbUNx7Bk1IIRYMFoRqN7eTRwxTVdKhy6VJl0qfSpBQDwmK+uIpXetgAAAABJRU5ErkJggg==");

    /** blue dot */
    static final byte[] NETWORK_MOBILE = png("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATElEQVR42mNgGAxAf9L//9gwTQylimWkGk6SJeQaTpQllBqO1xJqGY7TkqFtAbUNx7Bk1IIRYMFoRqN7eTRwxTVdKhy6VJl0qfSpBQCqLx69BNVw8QAAAABJRU5ErkJggg==");

    /** gray dot */
    static final byte[] NETWORK_NONE = png("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVR42mNgGAxg5syZ/7FhmhhKFctINZwkS8g1nChLKDUcryXUMhynJUPbAmobjmHJqAUjwILRjEb38mjgimu6VDh0qTLpUulTCwAA9OMvPSq/wJkAAAAASUVORK5CYII=");

    /** white double arrow right */
    static final byte[] FORWARD_ICON = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAArUlEQVR42u2YSQ6AIBAE+f+n1YuJMW4wxUhr192m2rjAlGKMMcZ8lWlhhIzQ4lEBIiO8eESAyEAKtAoQGViBFgEiAy1QK0Bk4AVqJKLXdy3wRIK4CV0L3EkQGd0LXAkQGSkFzgSIjLQCRwJERmqBvQCRkV5gK0BkvFJgFSAyXOB3j5D0Syz9GZX+kUlvJaQ3c9LbadkDjfSRUvpQLz1WkR5sSY8WpYe7xhhjzOjMvbr4athFTLIAAAAASUVORK5CYII=");

    /** white double arrow left */
    static final byte[] BACKWARD_ICON = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAq0lEQVR42u2YQQ6AIBAD+f+n0YuJMagIw6K184BOTRSXTckYY4wxZfLKGzKaxb1yIqNL3CMnMrrFrXIiAynfIicysPJP5UQGWr5Wnm+YVr5GniuYUrxGTmQMLX8lJzKGlz+TExkh5UtyIiOs/FFOZISW38uJjPDym5zI+O8DfP4VkviIJY5RiR+ZxCghMcxJjNMyFxqJK6XEpV5irSKx2JJYLUosd40xxpgIFvEY+Gone3PmAAAAAElFTkSuQmCC");

    /** yellow disc */
    static final byte[] BRIGHTNESS_ICON = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAcklEQVR42u3Y0Q2AIAwAUfbfxrVcQjcwESnQ+i7h/+6rtK0BAIBCnEe7nl5a8W1D3opvFfJVfmnEKPklEaPlp0ZEyU+LSB0QLR8ekTpglnxYhAABAgQIMInTB/iNVt8JrJS/WupLnFVKHLbKnBYBAEAHN649QuuEhO7YAAAAAElFTkSuQmCC");

    /** white speaker */
    static final byte[] VOLUME_ICON = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAZUlEQVR42u3YsRHAMAgEQfpvGjtU4vEo06PdCrgMqAIA9vUrevjYgF7EDh4X0B+ih48I6B+xgx8d0BuOHUyAAAECBAgQIGBaQPwyd806PeKgGXNSjjjqR7xVRjy2xrwW14gCgNs9RjeStJencg4AAAAASUVORK5CYII=");

    /** translucent black */
    static final byte[] CONTROL_BAR_BACKGROUND = png("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEUlEQVR42mNgYGCYiYZJFQAANxsJkS7CY8UAAAAASUVORK5CYII=");

    /** translucent white */
    static final byte[] DIVIDER = png("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mP4//9/GggzwBgAfZQNjRpK5xgAAAAASUVORK5CYII=");

    /** white chevron left */
    static final byte[] BACK_ICON = png("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAYUlEQVR42u3PwQmEUBTAwNd/018vwiLqTdzApILMjNRv7aXns4D1U3o+B1gXpeczgPVQev7vAebNmzdv3rx58+YBICAgICAgICAgIF5CTKU84A4xtfKAM2Kq5QEHYqRv2gBsVVvd78z+mQAAAABJRU5ErkJggg==");
}
