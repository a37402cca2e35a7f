/*
 * Binds to JunkScannerService, starts scans there and relays the service's start and finish events
 * to one ScanServiceCallback. The caller binds, waits for onServiceReady, which onServiceConnected
 * triggers, and then calls scan. scan throws IllegalStateException before the service has
 * connected or after it disconnects.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerListener;
import com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerService;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

public class JunkScannerConnection implements ServiceConnection {
	
	private static final String TAG = LogHelper.makeLogTag(JunkScannerConnection.class);
	
	public interface ScanListener {
		
		/**
		 * Listeners that only wait for the end leave this as it is.
		 */
		default void onScanStarted() {
		}
		
		void onScanFinished();
	}
	
    public interface ScanServiceCallback extends ScanListener {
        public void onServiceReady();

        public void onServiceError();
    }
    
    private boolean bound;

    private Context context;
    
    private IJunkScannerService service;

    private ScanServiceCallback callback;
    
    /**
     * One stub is shared by every scan, so events from overlapping scans reach the same callback
     * and, carrying no arguments, cannot be told apart.
     */
    private final IJunkScannerListener.Stub listener = new IJunkScannerListener.Stub() {

        @Override
        public void onScanFinished() throws RemoteException {
        	ScanServiceCallback callback = JunkScannerConnection.this.callback;
        	if (callback != null) {
        		callback.onScanFinished();
        	}
        }

        @Override
        public void onScanStarted() throws RemoteException {
        	ScanServiceCallback callback = JunkScannerConnection.this.callback;
        	if (callback != null) {
        		callback.onScanStarted();
        	}
        }
        
    };
    
	public JunkScannerConnection(Context context, ScanServiceCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	public void bind() {
		synchronized (this) {
			if (!bound) {
				QdLog.d(TAG, "Start connecting...");
				Intent intent = new Intent(context, JunkScannerService.class);
				context.bindService(intent, this,
						Context.BIND_AUTO_CREATE);				
								
				// Marked bound whatever bindService returns; it stays true until unbind.
				bound = true;
			}
		}
	}
	
	/**
	 * 扫描指定文件
	 * @param path
	 * @param junk  true扫描垃圾，false扫描安装包
	 */
	public void scan(Context context, String []path, boolean junk) {
		synchronized (this) {
			if ((service == null) || (!bound)) {
				throw new IllegalStateException("not connected to JunkScannerService");
			}
			
			try {
			    // One type per path: 0 for every path when junk is true, -1 otherwise, so an empty
			    // path array sends two empty arrays.
			    int []type = new int[path.length];
			    for (int i = 0; i < type.length; i++) {
			        type[i] = junk ? 0 : -1;
			    }
			    
				// A RemoteException is dropped, so the caller gets neither an error nor
				// onScanFinished for this scan.
				service.startScan(path, type, listener);
			} catch (RemoteException e) {
			}
		}
	}
	
	public void unbind() {
		
		synchronized (this) {
			if (bound) {
				try {
					// An IllegalArgumentException for a connection that is not registered is
					// ignored; bound is cleared either way.
					context.unbindService(this);
				} catch (IllegalArgumentException ex) {
				}
				bound = false;
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
	    
	    QdLog.d(TAG, "Connected to Media Scanner");

		synchronized (this) {
			this.service = IJunkScannerService.Stub.asInterface(service);

			if (this.service != null) {
				ScanServiceCallback callback = this.callback;
	        	if (callback != null) {
	        		callback.onServiceReady();
	        	}
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		synchronized (this)	{
			// bound stays true, so scan throws until onServiceConnected sets service again, and
			// bind will not rebind meanwhile.
			this.service = null;
		}
	}
}
