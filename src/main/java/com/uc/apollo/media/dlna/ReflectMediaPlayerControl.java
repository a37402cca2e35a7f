/*
 * Adapts any object to MediaPlayerControl by calling its get(String) and pause() methods through
 * reflection. wrap returns null for null input and returns objects that already implement the
 * interface unchanged. Otherwise it builds a wrapper only when both lookups succeed.
 */
package com.uc.apollo.media.dlna;

import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;

final class ReflectMediaPlayerControl implements MediaPlayerControl
{
    public static MediaPlayerControl wrap(final Object instance)
    {
        if (instance == null)
            return null;

        if (instance instanceof MediaPlayerControl)
            return (MediaPlayerControl)instance;

        final ReflectMediaPlayerControl wrapper = new ReflectMediaPlayerControl(instance);
        return wrapper.lookupMethods() ? wrapper : null;
    }

    private ReflectMediaPlayerControl(final Object instance)
    {
        target = instance;
    }

    private boolean lookupMethods()
    {
        try
        {
            final Class<?> type = target.getClass();

            // A NoSuchMethodException from either lookup makes lookupMethods return false, and
            // wrap then returns null instead of the wrapper.
            getMethod = ReflectUtil.getMethod2(type, "get", new Class<?>[] { String.class });
            pauseMethod = ReflectUtil.getMethod2(type, "pause", new Class<?>[] { });

            return true;
        }
        catch (final NoSuchMethodException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final String get(final String name)
    {
        return ReflectUtil.call(String.class, target, getMethod, name);
    }

    @Override
    public final void pause()
    {
        ReflectUtil.call(void.class, target, pauseMethod);
    }

    private Object target;
    private Method getMethod, pauseMethod;
}
