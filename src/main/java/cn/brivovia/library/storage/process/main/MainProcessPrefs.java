/*
 * Lazily created singleton of PrefsBase whose local SharedPreferences file is named
 * "main_process".
 */
package cn.brivovia.library.storage.process.main;

public class MainProcessPrefs extends PrefsBase {
	
	private static final String PREFS_NAME = "main_process";
	
    private MainProcessPrefs() {
    	
    }

    private static MainProcessPrefs instance = null;

    public synchronized static MainProcessPrefs getSharedPrefs() {
        if (instance == null) {
            instance = new MainProcessPrefs();
        }
        return instance;
    }

	@Override
	protected String getPrefsName() {
		return PREFS_NAME;
	}
}
