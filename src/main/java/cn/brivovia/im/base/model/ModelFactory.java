/*
 * Creates and caches one ChatCacheModel instance per model class, each built reflectively through
 * a constructor that takes the ImManager held here. The typed getters and get() all go through
 * getModel(), and getDao() also routes model classes there while sending any other class to the
 * chat database's DaoFactory.
 */
package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.model.db.DaoFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 负责ChatCacheModel实例化操作
 *
 */
public class ModelFactory {

    /**
     * Keyed by the hash of the class's simple name, so two classes with the same simple name share
     * one cached entry.
     */
    private SparseArrayCompat<ChatCacheModel> models = new SparseArrayCompat();

    private final ImManager imContext;

    public ModelFactory(ImManager chatContext) {
        this.imContext = chatContext;
    }

    @Nullable
    public <T> T get(Class<T> clazz) {
        return getModel(clazz);
    }

    @Nullable
    public FriendListModel getFriendListModel() {
        return getModel(FriendListModel.class);
    }

    @Nullable
    public ChatUserModel getChatUserModel() {
        return getModel(ChatUserModel.class);
    }

    /**
     * Builds the model on first request. If finding or invoking the ImManager constructor fails,
     * the exception is swallowed, nothing is cached and null is returned, so the next call tries
     * again. Synchronized so that concurrent first calls build only one instance.
     */
    @Nullable
    public synchronized <T> T getModel(Class<T> clazz) {
        int key = clazz.getSimpleName().hashCode();
        ChatCacheModel model = models.get(key);
        if (model == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor(ImManager.class);
                constructor.setAccessible(true);
                model = (ChatCacheModel) constructor.newInstance(imContext);
                models.put(key, model);
            } catch (InstantiationException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (IllegalArgumentException ignore) {
            } catch (NoSuchMethodException ignore) {
            } catch (InvocationTargetException e) {
            }
        }
        return (T) model;
    }

    /**
     * A model, or a table of the chat database for the database types (null while the database is
     * not created).
     */
    @Nullable
    public <T> T getDao(Class<T> clazz) {
        if (ChatCacheModel.class.isAssignableFrom(clazz)) {
            return getModel(clazz);
        }
        DaoFactory database = imContext.getChatDatabase();
        return database != null ? database.getDao(clazz) : null;
    }
}
