/*
 * Queues dump texts in memory and writes each one to its own timestamped file on a background
 * thread. enqueue starts the thread when none is running. The thread takes the oldest entry each
 * time until the queue is empty, then clears its flags so that a later enqueue starts a new
 * thread. Before each write it prunes the dump directory down to the newest files.
 */
package cn.brivovia.im.biz.monitor;

import android.text.TextUtils;

import cn.brivovia.library.security.SecurityUtils;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class DumpWriter implements Runnable {
	private static final String DUMP_PREFIX = "BrivoviaIMCoreDump";
	private static final String DUMP_SUFFIX = ".dmp";
	private static final int MAX_DUMPS = 20;

	private static volatile DumpWriter instance;

	private List<String> pending = new ArrayList<String>();
	private boolean running = false;
	private boolean drained = false;

	public static DumpWriter getInstance(){
		if(instance == null){
			synchronized (DumpWriter.class) {
				if(instance == null){
					instance = new DumpWriter();
				}
			}
		}
		return instance;
	}

	private DumpWriter(){
	}

	protected void enqueue(String content){
		ensureRunning();
		synchronized (pending) {
			pending.add(content);
		}
	}

	/**
	 * Synchronized so that two callers cannot both start a thread. While a thread runs, or after
	 * the queue has drained but before the thread has reset, no new thread starts.
	 */
	private synchronized void ensureRunning(){
		if(running || drained){
			return;
		}
		running = true;
		new Thread(this).start();
	}

	private void writeDump(String content) {
		if(TextUtils.isEmpty(content)){
			return;
		}

		try {
			// 插入时间戳
			DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// The timestamp pattern sorts in time order, so Arrays.sort puts the oldest dumps
			// first.
			String timeTag = new String(DUMP_PREFIX + '_' + format.format(new Date()) + DUMP_SUFFIX);

			String dir = FileUtils2.getCacheDir(GlobalContext.getInstance().getApplication()).getPath() + DUMP_PREFIX + '/';
			File dirFile = new File(dir);
			if (dirFile.exists() == false) {
				dirFile.mkdir();
			} else {
				// 删除过期的Dumps
				String[] files = dirFile.list(new FilenameFilter(){
					@Override
					public boolean accept(File dir, String filename) {
						return filename.endsWith(DUMP_SUFFIX);
					}
				});
				// With 25 dumps, end is 5 and indices 0 to 5 are deleted, which leaves 19.
				// Together with the new file that makes 20.
				if (files != null && files.length >= MAX_DUMPS) {
					Arrays.sort(files);
					final int end = files.length - MAX_DUMPS;

					for (int i = 0; i <= end; ++i) {
						File file = new File(dir + files[i]);
						file.delete();
					}
				}
			}

			FileOutputStream fos = new FileOutputStream(dir + timeTag);
			fos.write(SecurityUtils.process(content.getBytes(), SecurityUtils.KEY));
			fos.close();

		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	private void writeNext() throws Exception{
		String content;
		synchronized (pending) {
			if(pending.isEmpty()){
				// An empty queue marks the thread drained, and run then stops.
				drained = true;
				content = null;
			}else{
				content = pending.get(0);
				pending.remove(0);
			}
		}
		if (null != content) {
			writeDump(content);
		}
	}

	@Override
	public void run() {
		try {
			for(;running;){
				writeNext();
				if(drained){
					break;
				}
			}
		} catch (Exception e) {
			NgLog.warn(e);
		}
		// Both flags are reset even after an exception, so the next enqueue can start a fresh
		// thread.
		running = drained = false;
	}
}
