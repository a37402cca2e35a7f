/*
 * Wraps SQLiteOpenHelper so that getting a readable or writable database waits out locks held by
 * other threads instead of failing. Each getter obtains the database once from the superclass,
 * returns it as soon as no other thread holds its lock, and otherwise sleeps 5 ms and checks
 * again. A locked-database exception is logged and retried; any other exception is logged and
 * rethrown.
 */
package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brivovia.library.stat.log.StatLog;

/**
 * 	为SQLiteOpenHelper提供更稳定的访问
 */
public abstract class LockRetryDatabaseHelper extends SQLiteOpenHelper{
	public LockRetryDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 当数据库锁定时，循环等待，知道真正被获取
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		// Loops with no upper bound: a caller blocks until a database is obtained that no other
		// thread holds locked.
		while(true){
			try{
				// Obtained once and reused on later passes; it stays null, and the superclass is
				// asked again, when the call itself threw because the database was locked.
				if(db==null){
					db = super.getReadableDatabase();
				}
				if(!db.isDbLockedByOtherThreads()){
					return db;
				}
			}catch(Exception e){
				StatLog.error(e);
				// Anything other than a lock error leaves the loop at once after logging.
				if(!(e instanceof SQLiteDatabaseLockedException)){
					throw e;
				}
			}
			try {
				// A 5 ms pause between checks; an interrupt is only logged and the wait goes on.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				StatLog.error(e);
			}
		}
	}
	
	/**
	 * 当数据库锁定时，循环等待，知道真正被获取
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		// Same wait-and-retry loop as getReadableDatabase, against the writable database.
		while(true){
			try{
				if(db==null){
					db = super.getWritableDatabase();
				}
				if(!db.isDbLockedByOtherThreads()){
					return db;
				}
			}catch(Exception e){
				StatLog.error(e);
				if(!(e instanceof SQLiteDatabaseLockedException)){
					throw e;
				}
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				StatLog.error(e);
			}
		}
		
	}
}
