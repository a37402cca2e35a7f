/*
 * Singleton that hands out the settings store for the running process; only the main process has
 * one.
 */
package cn.brivovia.library.storage.process;

import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.storage.process.main.MainProcessPrefs;

public class ProcessPrefsManager {	
	private ProcessPrefsManager() {

	}
	
    private static ProcessPrefsManager instance = null;

    public synchronized static ProcessPrefsManager getInstance() {
        if (instance == null) {
            instance = new ProcessPrefsManager();
        }
        return instance;
    }
	
	public ProcessPrefStore getPrefs() {
		// Any other process gets a RuntimeException rather than a store.
		if (IPCProcessState.getInstance().isMainProcess()) {
			return MainProcessPrefs.getSharedPrefs();
		}
		else {
			throw new RuntimeException("can not find current process sharepref manager");
		}
	}
}
