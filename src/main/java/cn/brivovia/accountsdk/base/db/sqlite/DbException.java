/*
 * Checked exception that TableInfo throws when an entity class has no TableName annotation.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

/**
 * 封装的数据库异常
 */
public final class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException() {
	}

	public DbException(String detailMessage) {
		super(detailMessage);
	}
}
