/*
 * Runs one blocking APK verification at a time against ApkVerifyService, over a bound connection
 * that is kept for reuse. verify holds the class lock for the whole call and either reuses the
 * static instance or creates, binds and stores a new one. It then waits on the request's condition
 * until a service callback signals it. Service results reach the connection's stub, which forwards
 * them to the VerifyRequest last given to requestVerify; that request records a result code, wakes
 * the waiter and passes the call on to the caller's listener. After a successful call a 90-second
 * timer unbinds the idle connection; after a failed call it is dropped at once.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyListener;
import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyService;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ApkVerifyConnection implements ServiceConnection {
	
	private static final String TAG = LogHelper.makeLogTag(ApkVerifyConnection.class);
	
    public static interface ConnectionCallback {
        void onConnected();
    }
    
    public static interface VerifyListener {
        void onVerifyDone(String filePath);
        
        void onVerifyEntity(String filePath, int type, ApkEntity info);

        void onVerifyError(String filePath);
    }
    
    /**
     * Set true right after bindService is called and false after unbindService, so it tracks the
     * bind request rather than whether the service is actually connected.
     */
    private boolean bound;

    private Context context;
    
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; requestVerify refuses to
     * send while it is null.
     */
    private IApkVerifyService service;

    /**
     * Told when the binder arrives; in verify this is the VerifyRequest that created the
     * connection, which then sends its own request.
     */
    private ConnectionCallback callback;
    
    /**
     * Replaced by every requestVerify call, so service callbacks reach only the most recent
     * request.
     */
    private VerifyListener listener;
    
    /**
     * A single binder stub is passed with every verifyApk call and routes each service callback to
     * whichever listener is current.
     */
    private final IApkVerifyListener.Stub verifyListener = new IApkVerifyListener.Stub() {

        @Override
        public void onVerifyStart(String filePath) throws RemoteException {
            
            // The service callbacks map as follows: start is not forwarded, result goes to
            // onVerifyEntity, and finish to onVerifyError. onVerifyEntity is what wakes the
            // waiter in verify.
        }

        @Override
        public void onVerifyResult(String filePath, int type, ApkEntity info) throws RemoteException {
            // Copied to a local so the null check and the call use the same listener, even if
            // requestVerify swaps it meanwhile.
            VerifyListener listener = ApkVerifyConnection.this.listener;
            if (listener != null) {
                listener.onVerifyEntity(filePath, type, info);
            }
        }

        @Override
        public void onVerifyFinish(String filePath) throws RemoteException {
            VerifyListener listener = ApkVerifyConnection.this.listener;
            if (listener != null) {
                listener.onVerifyError(filePath);
            }
        }
    };
    
	/**
	 * verify一个文件时，会实例化本对象通信、发起请求，
	 * 为了多次扫描时节省连接所用时间而不是每次新建一个
	 */
    static ApkVerifyConnection instance = null;
    // 最后一次verify的定时器，过一段时间后如果无请求，断开与Service的连接
    static Timer timeoutTimer = null;
	
    /**
     * Uses the same class lock as verify, so it cannot run in the middle of a verify call; a
     * pending timer is not cancelled and finds instance null when it fires.
     */
    public static void release() {
        synchronized (ApkVerifyConnection.class) {
            if (instance != null) {
                instance.unbind();
                instance = null;
            }
        }
    }
	
	/**
	 * 同步阻塞请求VerifyService去校验文件
	 * 最好放到线程中使用
	 * 
	 * @param context
	 * @param filePath
	 * @param type
	 * @param listener
	 */
    public static boolean verify(Context context, final String filePath, int type, final VerifyListener listener) {
        
        // The whole call runs under the class lock, so concurrent verify calls are serialized and
        // each waits up to its own timeout in turn.
        synchronized (ApkVerifyConnection.class) {

			// 有新的文件需要verify，就先不停止Service
			if (timeoutTimer != null) {
				// Cancelling the idle timer keeps the connection from being unbound while this
				// request uses it; a new timer is scheduled in the finally block.
				timeoutTimer.cancel();
				timeoutTimer = null;
			}

            VerifyRequest request = new VerifyRequest(filePath, type, listener);
            
            boolean success = false;
            boolean finished = false;
            // The request lock is taken before binding or sending, so a callback that arrives
            // early blocks until await releases the lock, and its signal is not lost.
            request.lock.lock();
            try {
                if (instance == null) {
                    QdLog.d(TAG, "New connection to Verifying file: " + filePath);
                    ApkVerifyConnection s = new ApkVerifyConnection(context, request);
                    request.connection = s;
                    // bindService returns immediately; the request is sent later from
                    // onServiceConnected through VerifyRequest.onConnected.
                    s.bind();
                    instance = s;
                    
                    // Ten seconds covers both connecting and verifying; a send refused after
                    // connecting also signals, through onVerifyDone with result 255, so it counts
                    // as success too.
                    if (request.condition.await(10, TimeUnit.SECONDS)) {
                        success = true;
                    } else {
                        QdLog.d(TAG, "wait condition failed");
                    }
                } else {
                    QdLog.d(TAG, "Connection exists, verifying file: " + filePath);
                    // On an existing connection the request is sent directly; false means the
                    // service is gone or the call threw, and the connection is then dropped below.
                    if (instance.requestVerify(filePath, type, request)) {
                        // The shorter wait covers only the verify itself, since the binder is
                        // already connected.
                        if (request.condition.await(5, TimeUnit.SECONDS)) {
                            success = true;
                        } else {
                            QdLog.d(TAG, "wait condition failed");
                        }
                    } else {
                        QdLog.d(TAG, "verify apk file error (use exist connection)");
                    }
                }
                // finished stays false only when an unchecked exception leaves the try block; that
                // case keeps the connection, schedules the timer, and the exception propagates
                // after finally.
                finished = true;
            } catch (InterruptedException e) {
                QdLog.w(TAG, "wait for verify result error.", e);
                finished = true;
            } finally {
                request.lock.unlock();
                QdLog.d(TAG, "Verified result: " + request.result);

                // The task reads and clears the static instance rather than the connection used
                // here, so whichever connection is current when it runs gets unbound.
                TimerTask task = new TimerTask() {
                    public void run() {
                        ApkVerifyConnection s = instance;
                        QdLog.d(TAG, "Verify timer: disconnect service");
                        instance = null;
                        if (s != null) {
                            s.unbind();
                            QdLog.d(TAG, "Verify timer: disconnected");
                        } else {
                            QdLog.d(TAG, "Verify timer: not connected");
                        }
                    }
                };

                // Example: a signaled await gives success true and schedules unbinding in 90000
                // ms; a timed-out wait, a refused send or an interrupt gives finished true and
                // success false, so the task runs now and the next verify binds anew.
                if (success || !finished) {
                    // 设置service自动停机定时器
                    timeoutTimer = new Timer();
                    timeoutTimer.schedule(task, TimeUnit.SECONDS.toMillis(90));
                } else {
                    // 校验未成功，立即断开连接
                    task.run();
                }
            }

            // Reports only whether a callback signaled in time; the verification outcome reaches
            // the caller through its listener.
            return success;
        }
    }
			
    /**
     * Per-call bridge that acts as a new connection's callback and as the listener handed to
     * requestVerify, and owns the lock and condition that verify waits on.
     */
    static class VerifyRequest implements ConnectionCallback, VerifyListener {

        ApkVerifyConnection connection;
        
        /**
         * Stays 7 until a callback replaces it with the reported type or with 255; verify only
         * logs it.
         */
        int result = 7;
        
        final VerifyListener listener;
        
        String filePath;
        int type;
        
        ReentrantLock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        
        
        VerifyRequest(String path, int t, VerifyListener l) {
            filePath = path;
            type = t;
            listener = l;
        }
        
        /**
         * Runs inside onServiceConnected under the connection's monitor, which the synchronized
         * block in requestVerify re-enters; a refused send is reported as done so the waiter wakes
         * instead of timing out.
         */
        public void onConnected() {
            if ((connection != null) && (!connection.requestVerify(filePath, type, this))) {
                onVerifyDone(filePath);
            }
        }

        /**
         * Signals under the lock, then calls the caller's listener outside it, so that listener
         * does not run while the lock is held.
         */
        public void onVerifyDone(String filePath) {
            lock.lock();
            result = 255;
            condition.signal();
            lock.unlock();
            
            if (listener != null) {
                listener.onVerifyDone(filePath);
            }
        }
        
        public void onVerifyEntity(String filePath, int type, ApkEntity info) {
            lock.lock();
            result = type;
            condition.signal();
            lock.unlock();
            
            if (listener != null) {
                listener.onVerifyEntity(filePath, type, info);
            }
        }

        /**
         * Only forwards: nothing is signaled here, so a verify that ends without a result entity
         * leaves the waiter blocked until its timeout.
         */
        public void onVerifyError(String filePath) {
            if (listener != null) {
                listener.onVerifyError(filePath);
            }
        }
    }
	/**
	 * 连接一个扫描服务
	 * @param context
	 * @param callback
	 */
    public ApkVerifyConnection(Context context, ConnectionCallback callback) {
        this.context = context;
        this.callback = callback;
    }
  	
	/**
	 * 对指定文件进行校验，校验结果通过VerifyListener回调
	 * 
	 * 如果成功发起校验请求，不保证校验结果，校验结果
	 * 通过VerifyListener回调
	 * @param filePath
	 * @param type
	 * @param callback
	 * @return
	 */
    public boolean requestVerify(String filePath, int type, VerifyListener callback) {
        // Synchronized with onServiceConnected and onServiceDisconnected, so service and bound are
        // checked together with the send.
        synchronized (this) {
            if ((service == null) || (!bound)) {
                return false;
            }
            
            QdLog.d(TAG, "Request verifying...");
            
            // Set before the remote call so callbacks that arrive during or right after verifyApk
            // find this listener.
            this.listener = callback;

            try {
                // A RemoteException here, such as from a dead service, makes the method report
                // false.
                service.verifyApk(filePath, type, verifyListener);
            } catch (RemoteException e) {
                QdLog.w(TAG, "remote error occurred when verifying in service.", e);
                return false;
            }

            return true;
        }
    }
    
	public void bind() {
		synchronized (this) {

			if (!bound) {
                QdLog.d(TAG, "Start connecting...");
				// Explicit intent to the local ApkVerifyService; BIND_AUTO_CREATE starts the
				// service if it is not running.
				Intent intent = new Intent(context, ApkVerifyService.class);
				context.bindService(intent, this,
						Context.BIND_AUTO_CREATE);				
								
				// Set regardless of bindService's return value, so a refused bind still counts as
				// bound until unbind.
				bound = true;
			}
		}
	}
	
	public void unbind() {
		
		synchronized (this) {
			if (bound) {
			    QdLog.d(TAG, "Disconnecting from Verify service");
				try {
					// unbindService throws IllegalArgumentException when this connection is not
					// registered; that is logged and bound is still cleared.
					context.unbindService(this);
				} catch (IllegalArgumentException ex) {
				    QdLog.d(TAG, "disconnect failed: " + ex);
				}
				bound = false;
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
	    
	    QdLog.d(TAG, "Connected to Verify Service");

		synchronized (this) {
			// asInterface turns the raw binder into the service interface; the callback runs only
			// when that yields non-null.
			this.service = IApkVerifyService.Stub.asInterface(service);

			if (this.service != null) {
				ConnectionCallback callback = this.callback;
	        	if (callback != null) {
	        		callback.onConnected();
	        	}
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
	    QdLog.d(TAG, "Disconnected from Verify Service");
		synchronized (this)	{
			// bound stays true, so requestVerify now returns false and bind will not rebind;
			// clearing instance makes the next verify create a fresh connection.
			service = null;
			
			if (ApkVerifyConnection.instance == this) {
			    ApkVerifyConnection.instance = null;
			}
		}
	}
}
