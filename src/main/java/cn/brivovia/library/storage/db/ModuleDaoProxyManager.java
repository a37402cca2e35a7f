/*
 * Singleton that forwards database create, upgrade and downgrade callbacks to registered DaoProxy
 * modules. When no proxy is registered yet, it records the callback as a PendingOperation and
 * passes it to a ProxyStateStore. Each later getReadableDatabase or getWritableDatabase call
 * replays that operation to the proxies. The operation is cleared only when a replay reports
 * success, so a failed replay is tried again on the next database access.
 */
package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;

import java.util.ArrayList;
import java.util.List;

public class ModuleDaoProxyManager
        implements DaoProxy, ProxyDatabaseHelper {
    /**
     * Type 0 means nothing is pending; resetState always returns state to this same instance.
     */
    private final PendingOperation idleState = new PendingOperation(0);
    private List<DaoProxy> daoProxies;
    private PendingOperation state = this.idleState;
    private ProxyStateStore stateStore;

    public static ModuleDaoProxyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ModuleDaoProxyManager() {
        this.daoProxies = new ArrayList<>();
        this.stateStore = new DefaultStateStore();
        // A null from the store leaves the state idle.
        PendingOperation savedState = this.stateStore.getState();
        if (savedState != null) {
            this.state = savedState;
        }
    }

    /**
     * Duplicates are not checked, so a proxy registered twice receives every callback twice.
     */
    public void registerDaoProxy(DaoProxy proxy) {
        if (proxy != null) {
            this.daoProxies.add(proxy);
        }
    }

    public void unregisterDaoProxy(DaoProxy proxy) {
        if (proxy != null) {
            this.daoProxies.remove(proxy);
        }
    }

    private void updateState(PendingOperation operation) {
        // Comparison is by value, type and both versions, so an identical operation does not
        // trigger another store write.
        if (!operation.equals(this.state)) {
            this.state = operation;
            if (this.stateStore != null) {
                this.stateStore.setState(operation);
            }
        }
    }

    private void resetState() {
        this.state = this.idleState;
        if (this.stateStore != null) {
            this.stateStore.reset();
        }
    }

    // Replays a create/upgrade/downgrade that happened before any proxy was registered
    private void dispatchPendingOperation(SQLiteDatabase database) {
        // If no proxy is registered or the replay returns false, the state is kept and the next
        // database access tries again.
        if (this.state.type != 0) {
            switch (this.state.type) {
                case 1:
                    // Only the boolean of the last proxy in the list decides whether the pending
                    // create is cleared.
                    if ((!this.daoProxies.isEmpty()) && (callProxyCreate(database))) {
                        resetState();
                    }
                    break;
                case 2:
                    if ((!this.daoProxies.isEmpty()) && (callProxyUpgrade(database, this.state.oldVersion, this.state.newVersion)))
                        resetState();
                    break;
                case 3:
                    if ((!this.daoProxies.isEmpty()) && (callProxyDowngrade(database, this.state.oldVersion, this.state.newVersion)))
                        resetState();
                    break;
            }
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = DatabaseHelperProvider.getInstance(BrivoViaClientApplication.getInstance()).getReadableDatabase();
        dispatchPendingOperation(database);
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = DatabaseHelperProvider.getInstance(BrivoViaClientApplication.getInstance()).getWritableDatabase();
        dispatchPendingOperation(database);
        return database;
    }

    public boolean onCreate(SQLiteDatabase database) {
        if (this.daoProxies.isEmpty()) {
            // A create recorded now replaces any operation already pending, since updateState
            // overwrites the state.
            updateState(new PendingOperation(1));
        } else {
            callProxyCreate(database);
        }
        // True is returned whether the work was done now or deferred.
        return true;
    }

    public boolean onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Keep the oldest version of an upgrade still pending
        if (this.state.type != 0) {
            // For example, a pending upgrade from 1 to 2 followed by onUpgrade(db, 2, 3) with no
            // proxies is stored as an upgrade from 1 to 3.
            oldVersion = Math.min(oldVersion, this.state.oldVersion);
        }
        if (this.daoProxies.isEmpty()) {
            updateState(new PendingOperation(2, oldVersion, newVersion));
        } else {
            callProxyUpgrade(database, oldVersion, newVersion);
        }
        return true;
    }

    public boolean onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (this.daoProxies.isEmpty()) {
            updateState(new PendingOperation(3, oldVersion, newVersion));
        } else {
            callProxyDowngrade(database, oldVersion, newVersion);
        }
        return true;
    }

    public boolean callProxyCreate(SQLiteDatabase database) {
        int size = this.daoProxies.size();
        boolean result = true;
        for (int i = 0; i < size; i++) {
            // Every proxy is called even after one returns false, and only the last proxy's value
            // is returned; an empty list returns true.
            result = this.daoProxies.get(i).onCreate(database);
        }
        return result;
    }

    public boolean callProxyUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        int size = this.daoProxies.size();
        boolean result = true;
        for (int i = 0; i < size; i++) {
            result = this.daoProxies.get(i).onUpgrade(database, oldVersion, newVersion);
        }
        return result;
    }

    public boolean callProxyDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        int size = this.daoProxies.size();
        boolean result = true;
        for (int i = 0; i < size; i++) {
            result = this.daoProxies.get(i).onDowngrade(database, oldVersion, newVersion);
        }
        return result;
    }

    /**
     * Class initialization creates the single instance on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final ModuleDaoProxyManager INSTANCE = new ModuleDaoProxyManager();
    }

    public static final class PendingOperation {
        /**
         * 0 is idle, 1 is create, 2 is upgrade, 3 is downgrade; versions stay 0 for the
         * one-argument constructor.
         */
        final int type;
        int newVersion;
        int oldVersion;

        public PendingOperation(int type) {
            this.type = type;
        }

        public PendingOperation(int type, int oldVersion, int newVersion) {
            this.type = type;
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
        }

        public final boolean equals(Object o) {
            boolean result = true;
            if (this != o) {
                if (o != null && getClass() == o.getClass()) {
                    PendingOperation other = (PendingOperation) o;
                    if (this.type != other.type) {
                        result = false;
                    } else if (this.oldVersion != other.oldVersion) {
                        result = false;
                    } else if (this.newVersion != other.newVersion) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            return result;
        }

        public final int hashCode() {
            // Matches equals by using all three fields; for example, type 2 from 1 to 3 gives
            // 31*(2*31+1)+3 = 1956.
            return (31 * (this.type * 31 + this.oldVersion) + this.newVersion);
        }
    }

    /**
     * getState may return null for nothing saved, which the constructor treats as idle; reset is
     * called when a pending operation has been replayed successfully.
     */
    public static abstract interface ProxyStateStore {
        public abstract ModuleDaoProxyManager.PendingOperation getState();

        public abstract void setState(ModuleDaoProxyManager.PendingOperation operation);

        public abstract void reset();
    }
}
