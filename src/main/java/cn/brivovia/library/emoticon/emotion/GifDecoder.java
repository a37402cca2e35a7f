/*
 * Turns a GIF stream into evenly spaced still frames for a frame animation, sampling Android's
 * Movie player at fixed steps rather than using the GIF's own frame delays.
 */
package cn.brivovia.library.emoticon.emotion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF into frames taken every FRAME_DELAY ms over its play time; a GIF always gives at
 * least two frames (a still GIF gives its picture twice).
 */
public final class GifDecoder {
    static final int FRAME_DELAY = 100;

    private GifDecoder() {
    }

    public static GifFile.GifFrame[] decode(InputStream is) throws IOException {
        // Movie.decodeByteArray needs the whole file, so the stream is first read to its end into
        // memory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] data = out.toByteArray();
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("not a gif");
        }
        int duration = movie.duration();
        // Example: a 750 ms GIF gives 7 frames at 0 to 600 ms, with the last 50 ms dropped; a
        // duration of 0 or under 200 ms still gives 2 frames.
        int count = Math.max(2, duration / FRAME_DELAY);
        GifFile.GifFrame[] frames = new GifFile.GifFrame[count];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            // The modulo wraps sample times past a short GIF's end back to its start, and a zero
            // duration samples time 0 for every frame.
            movie.setTime(duration > 0 ? (i * FRAME_DELAY) % duration : 0);
            movie.draw(new Canvas(bitmap), 0, 0);
            frames[i] = new GifFile.GifFrame(bitmap, FRAME_DELAY);
        }
        return frames;
    }
}
