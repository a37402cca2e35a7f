package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;

import java.lang.ref.SoftReference;

/**
 * One emoticon of an emotion pack: the text it stands for, where its picture is, and how to load
 * it. kind is one of OnEmotionSelectListener's kinds, or 3 for a GIF picture.
 */
public abstract class Emoticon {
    public static final int KIND_GIF = 3;

    /** The code put into the text, e.g. ":)"; null for a blank cell. */
    public String text;
    /** Where the picture is: an assets: URI or a file path URI. */
    public String uri;
    public int kind;

    /** The decoded picture, kept until memory runs low or recycle() is called. */
    protected SoftReference<Bitmap> cache;

    public abstract Bitmap loadBitmap(Context context);

    public abstract Bitmap loadGifBitmap(Context context);

    public abstract AnimationDrawable loadAnimation(Context context);

    public abstract Bitmap loadScaledBitmap(Context context, int width, int height);

    public abstract Bitmap loadScaledGifBitmap(Context context, int width, int height);

    public abstract void recycle();
}
