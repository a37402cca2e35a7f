/*
 * Read-only content provider. Its query builds an in-memory cursor of the accounts of the app's
 * own account type, fetched from the system AccountManager on each call. The uri, projection,
 * selection and sort arguments are ignored. The cursor is registered for change notifications on
 * CONTENT_URI, so observers can query again when that uri is notified.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import elritia.wk.R;

/**
 * Content authority of the system account sync. It lists the app's system accounts (name, type);
 * NGSyncService notifies CONTENT_URI after each sync. Accounts are changed only through
 * AccountManager, so writes are refused.
 */
public class NGAccountProvider extends ContentProvider {
    /**
     * AuthSyncHelper passes this constant to setIsSyncable, setSyncAutomatically and requestSync,
     * so those calls and this provider refer to the same authority.
     */
    public static final String AUTHORITY = "elritia.wk.account.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/account");

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_TYPE = "type";

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true reports that the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The columns are always name and type, whatever projection the caller asks for.
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_NAME, COLUMN_TYPE});
        // The account type comes from the account_auth_type string resource. With no such
        // accounts, the cursor is empty.
        Account[] accounts = AccountManager.get(getContext())
                .getAccountsByType(getContext().getString(R.string.account_auth_type));
        for (Account account : accounts) {
            cursor.addRow(new Object[]{account.name, account.type});
        }
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets the same directory MIME type because the provider exposes only one
        // collection.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
