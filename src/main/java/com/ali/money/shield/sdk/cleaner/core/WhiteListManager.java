/*
 * Keeps three whitelists, for paths, APK files and apps, each as an in-memory list of PathInfo
 * backed by a JSON array file in a whitelist folder under the app's files directory. Each getter
 * loads its list from file on first use and then returns the same cached list. The add and remove
 * methods change that list and, unless told not to, rewrite the whole file. Path and APK entries
 * are matched by path, and app entries by package name.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;

import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.JSONWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WhiteListManager {
    public static final String TAG = LogHelper.makeLogTag(WhiteListManager.class);
    
    public static final int WhiteListTypeDir = 0;
    public static final int WhiteListTypeFile = 1;
    public static final int WhiteListTypeApk = 2;
    public static final int WhiteListTypeApp = 3;
    
    public final static String sWhiteListDir = "whitelist";
    public final static String sPathListFile = "paths";
    public final static String sApkListFile = "apks";
    public final static String sAppListFile = "apps";
    
    public final static String sKeyApp = "name";
    public final static String sKeyPkg = "pkg";
    public final static String sKeyPath = "path";
    public final static String sKeyDesc = "desc";
    
	/**
	 * One whitelist entry; which fields are filled depends on type: app entries are created with
	 * no path, and only path entries get a desc from the add methods.
	 */
	public static class PathInfo {
		public int type;
		public String name;
		public String pkg;
		public String path;
		public String desc;
		
		public PathInfo() {
			
		}
		
		public PathInfo(int t, String n, String p, String path, String d) {
			type = t;
			name = n;
			pkg = p;
			this.path = path;
			desc = d;
		}
		
		/**
		 * Keys absent from the object read as null from getString; any exception yields null
		 * instead of a partial entry.
		 */
		public static PathInfo fromJson(int type, JSONObject json) {
            PathInfo info = null;
		    try {
		        info = new PathInfo();
		        info.type = type;
		        info.name = json.getString(sKeyApp);
		        info.pkg = json.getString(sKeyPkg);
		        info.path = json.getString(sKeyPath);
		        info.desc = json.getString(sKeyDesc);
		    } catch (Exception e) {
		        info = null;
		    }

		    return info;
		}
		
		/**
		 * Nulls are written as empty strings, so they read back as "" after a save and reload;
		 * e.g. an app entry with path null is stored with path "".
		 */
		public JSONObject toJson() {
		    JSONObject json = new JSONObject();
		    json.put(sKeyApp, name == null ? "" : name);
		    json.put(sKeyPkg, pkg == null ? "" : pkg);
		    json.put(sKeyPath, path == null ? "" : path);
		    json.put(sKeyDesc, desc == null ? "" : desc);
		    return json;
		}
	}
	
    Context context = null;
	
	/**
	 * Each list stays null until its getter first runs; saveList uses that null to tell an
	 * unloaded list from an empty one.
	 */
	ArrayList<PathInfo> pathList;
	ArrayList<PathInfo> apkList;
	ArrayList<PathInfo> appList;
	
	public WhiteListManager(Context context) {
		this.context = context;
	}
    

	/**
	 * 判断list中是否包含path的条目
	 * @param path
	 * @return
	 */
	private int indexOfPath(ArrayList<PathInfo> list, String path) {
	    // A null or empty path never matches and gives -1; otherwise the first entry with an equal
	    // path wins, by a linear scan.
	    if (list != null && path != null && path.length() != 0) {
	        for (int i = 0; i < list.size(); i++) {
	            if (path.equals(list.get(i).path)) {
	                return i;
	            }
	        }
	    }
	    
	    return -1;
	}
	
    /**
     * Appends to the given list rather than replacing it; on failure the entries read so far
     * remain in it.
     */
    private boolean loadList(ArrayList<PathInfo> list, String file, int type) {
        File f = getListFile(file);
        
        JSONReader jsonReader = null;
        
        boolean success = true;
        
        try {
            // When the file does not exist yet this throws, and the method logs and returns false,
            // leaving the list empty.
            FileInputStream fis = new FileInputStream(f);
            InputStreamReader isw = new InputStreamReader(fis, "utf-8");
            
            jsonReader = new JSONReader(isw);
            
            // 逐个读取条目
            jsonReader.startArray();
            while (jsonReader.hasNext()) {
                Object obj = jsonReader.readObject();
                // Array elements that are not JSON objects are skipped.
                if (obj instanceof JSONObject) {
                    list.add(PathInfo.fromJson(type, (JSONObject) obj));
                }
            }
            jsonReader.endArray();
            
        } catch (Exception e) {
            QdLog.w(TAG, "Load whitelist file error: " + file);
            success = false;
        } finally {
            if (jsonReader != null) {
                jsonReader.close();
            }
        }
		
		return success;
	}
    
    /**
     * 判断list中是否包含pkg的条目
     * @param pkg
     * @return
     */
    private int indexOfPkg(ArrayList<PathInfo> list, String pkg) {
        // Same rule keyed on pkg: a null or empty pkg never matches.
        if (list != null && pkg != null && pkg.length() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (pkg.equals(list.get(i).pkg)) {
                    return i;
                }
            }
        }
        
        return -1;
    }
	
	private boolean saveList(ArrayList<PathInfo> list, String file) {
		File f = getListFile(file);

		// A null list was never loaded, and writing it would replace the file's entries with
		// nothing; this is how saveAll skips lists it never touched.
		if (list == null) {
		    // 列表未加载时不改写文件
		    QdLog.w(TAG, "Save whitelist file error: " + file);
		    return false;
		}
		
		JSONWriter jsonWriter = null;

        boolean success = true;
		
        try {
            // Opening the stream truncates the file at once, so an error while writing leaves it
            // short or empty.
            FileOutputStream fos = new FileOutputStream(f);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
            
            jsonWriter = new JSONWriter(osw);
            // 依次写入每个条目
            jsonWriter.startArray();
            
            for (PathInfo info : list) {
                jsonWriter.writeValue(info.toJson());
            }
            
            jsonWriter.endArray();
        } catch (Exception e) {
            QdLog.w(TAG, "Save whitelist file error: " + file);
            success = false;
        } finally {
            if (jsonWriter != null) {
                try {
                    // Closing the writer also closes the underlying stream; an error here is only
                    // logged and does not change the returned value.
                    jsonWriter.close();
                } catch (Exception e) {
                    QdLog.w(TAG, "Close whitelist file error.");
                }
            }
        }
		
		return success;
	}
	
	/**
	 * 添加APK文件到白名单
	 * @param name
	 * @param pkg
	 */
	public boolean addApkToWhiteList(String name, String pkg, String path) {
	    return addApkToWhiteList(name, pkg, path, true);
	}
	
	/**
     * 添加APK文件到白名单
     * @param name
     * @param pkg
     */
    public boolean addApkToWhiteList(String name, String pkg, String path, boolean save) {
        // Getting the list loads it first, so an add on a fresh manager keeps the entries already
        // on file.
        ArrayList<PathInfo> l = getApkWhiteList();
        
        int index = indexOfPath(l, path);
        // Null or empty paths never match, so each such call appends another entry.
        if (index == -1) {
            // 没有找到，直接添加到白名单
            l.add(new PathInfo(WhiteListTypeApk, name, pkg, path, null));
        } else {            // 否则修改一下条目的信息
            // Only name and pkg are updated; path is the key and desc is left as it was.
            PathInfo info = l.get(index);
            info.name = name;
            info.pkg = pkg;
        }
        
        if (save) {
            // The save result is ignored; the method returns true even when writing fails.
            saveList(l, sApkListFile);
        }
        
        return true;
    }
    
    /**
     * 添加应用到白名单
     * @param name
     * @param pkg
     */
    public boolean addAppToWhiteList(String name, String pkg) {
        return addAppToWhiteList(name, pkg, true);
    }
    
    /**
     * 添加应用到白名单
     * @param name
     * @param pkg
     */
    public boolean addAppToWhiteList(String name, String pkg, boolean save) {
        ArrayList<PathInfo> l = getAppWhiteList();
        
        // Apps are keyed by package, so adding the same pkg under a new name updates that entry in
        // place.
        int index = indexOfPkg(l, pkg);
        if (index == -1) {
            // 没有找到，直接添加到白名单
            l.add(new PathInfo(WhiteListTypeApp, name, pkg, null, null));
        } else {            // 否则修改一下条目的信息
            PathInfo info = l.get(index);
            info.name = name;
            info.pkg = pkg;
        }
        
        if (save) {
            saveList(l, sAppListFile);
        }
        
        return true;
    }
    
	/**
	 * 添加指定位置到白名单
	 * @param name   文件或文件夹名称
	 * @param pkg    文件或文件夹所属的packageName
	 * @param path   完整路径
	 */
	public boolean addPathToWhiteList(String name, String pkg, String path, String desc) {
	    return addPathToWhiteList(name, pkg, path, desc, true);
	}
	
    /**
     * 添加指定位置到白名单
     * @param name   文件或文件夹名称
     * @param pkg    文件或文件夹所属的packageName
     * @param path   完整路径
     */
    public boolean addPathToWhiteList(String name, String pkg, String path, String desc, boolean save) {
        ArrayList<PathInfo> l = getPathWhiteList();

        int index = indexOfPath(l, path);
        if (index == -1) {
            // 没有找到，直接添加到白名单
            l.add(new PathInfo(WhiteListTypeDir, name, pkg, path, desc));
        } else {            // 否则修改一下条目的信息
            PathInfo info = l.get(index);
            info.name = name;
            info.pkg = pkg;
        }

        if (save) {
            saveList(l, sPathListFile);
        }
        
        return true;
    }
    
	/**
	 * 得到APK文件的白名单列表
	 * 列表中每个条目为一PathInfo对象
	 * @return
	 */
	public ArrayList<PathInfo> getApkWhiteList() {
		// The list is created before loading, so a failed load still leaves a non-null list and is
		// not retried.
		if (apkList == null) {
			apkList = new ArrayList<PathInfo>();
			loadList(apkList, sApkListFile, WhiteListTypeApk);
		}

		return apkList;
	}

    /**
     * 得到应用的白名单列表
     * 列表中每个条目为一PathInfo对象
     * @return
     */
    public ArrayList<PathInfo> getAppWhiteList() {
        if (appList == null) {
            appList = new ArrayList<PathInfo>();
            loadList(appList, sAppListFile, WhiteListTypeApp);
        }

        return appList;
    }
    
    /**
     * 得到应用的白名单列表
     * 列表中每个条目为一String对象，info.pkg
     * @return
     */
    public ArrayList<String> getAppWhiteListString() {
        ArrayList<PathInfo> list = getAppWhiteList();
        ArrayList<String> pkgs = new ArrayList<String>();
        // Entries saved with a null pkg read back as "" after a reload and appear here as empty
        // strings.
        for (PathInfo info : list) {
            pkgs.add(info.pkg);
        }
        return pkgs;
    }
	
    /**
     * 得到文件路径的白名单列表
     * 列表中每个条目为一PathInfo对象
     * @return
     */
    public ArrayList<PathInfo> getPathWhiteList() {
        if (pathList == null) {
            pathList = new ArrayList<PathInfo>();
            loadList(pathList, sPathListFile, WhiteListTypeDir);
        }

        return pathList;
    }
    
	public boolean removeApkFromWhiteList(String path) {
	    return removeApkFromWhiteList(path, true);
	}
	
    public boolean removeApkFromWhiteList(String path, boolean save) {
        ArrayList<PathInfo> l = getApkWhiteList();

        // 先得到要删除的条目索引
        int index = indexOfPath(l, path);
        // Only the first matching entry is removed; later entries with the same path stay.
        if (index == -1) {
            return false;
        }

        l.remove(index);
        // Saving happens only after an actual removal, and its result is ignored.
        if (save) {
            saveList(l, sApkListFile);
        }
        
        return true;
    }
    
    public boolean removeAppFromWhiteList(String pkg) {
        return removeAppFromWhiteList(pkg, true);
    }
    
    public boolean removeAppFromWhiteList(String pkg, boolean save) {
        ArrayList<PathInfo> l = getAppWhiteList();
        
        // 先得到要删除的条目索引
        int index = indexOfPkg(l, pkg);
        if (index == -1) {
            return false;
        }
        
        l.remove(index);
        if (save) {
            saveList(l, sAppListFile);
        }
        
        return true;
    }
    
	/**
	 * path对应的条目如果在白名单中，则移除之
	 * @param path
	 * @return 
	 */
	public boolean removePathFromWhiteList(String path) {
	    return removePathFromWhiteList(path, true);
	}
	
    /**
     * path对应的条目如果在白名单中，则移除之
     * @param path
     * @return 
     */
    public boolean removePathFromWhiteList(String path, boolean save) {
        ArrayList<PathInfo> l = getPathWhiteList();

        // 先得到要删除的条目索引
        int index = indexOfPath(l, path);
        if (index == -1) {
            return false;
        }

        l.remove(index);
        if (save) {
            // savePathWhiteList writes pathList, which is the list l that was just changed.
            savePathWhiteList();
        }
        
        return true;
    }

    /**
     * saveList skips lists that were never loaded; the individual results are ignored and true is
     * returned in every case.
     */
    public boolean saveAll() {
        savePathWhiteList();
        saveApkWhiteList();
        saveAppWhiteList();
        
        return true;
    }
    
    public boolean saveApkWhiteList() {
        return saveList(apkList, sApkListFile);
    }
    
    public boolean saveAppWhiteList() {
        return saveList(appList, sAppListFile);
    }   
    
    public boolean savePathWhiteList() {
        return saveList(pathList, sPathListFile);
    }
    
	/**
	 * 得到白名单目录下名为file的文件，目录不存在时先创建
	 * @param file
	 * @return
	 */
    private File getListFile(String file) {
        
        // Built on each call; mkdirs creates the whitelist folder if needed and its result is
        // ignored, so a failure shows up only when the file is opened. Example: a file named apks
        // resolves to files dir/whitelist/apks.
        File dir = new File(context.getFilesDir().getAbsolutePath() + "/" + sWhiteListDir);
        dir.mkdirs();
        String dirStr = dir.getAbsolutePath();
        
        String fullName = dirStr + "/" + file;
        File f = new File(fullName);
        return f;
    }
}
