/*
 * Holds the context, file name, directory and schema version used to open the account database,
 * plus a Builder that fills in defaults. getPath joins directory and name with java.io.File, so
 * the defaults yield ng_ac/ng_ac_dat, which is a relative path unless the directory is absolute.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class DbConfig {
    private final String name;
    private final String directory;
    private final int version;
    private final Context context;
    public static final String DEFAULT_NAME = "ng_ac_dat";
    public static final String DEFAULT_DIR = "ng_ac";
    public static final int DEFAULT_VERSION = 1;

    /**
     * Takes every value as given; only Builder.build applies defaults.
     */
    public DbConfig(Context context, String name, String directory, int version) {
        this.context = context;
        this.version = version;
        this.name = name;
        this.directory = directory;
    }

    public Context getContext() {
        return this.context;
    }

    public int getVersion() {
        return this.version;
    }

    public String getName() {
        return this.name;
    }

    public String getDirectory() {
        return this.directory;
    }

    public String getPath() {
        File path = new File(this.directory, this.name);
        return path.getPath();
    }

    public static class Builder {
        private int version;
        private String name;
        private String directory;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public DbConfig build() {
            // An empty or null name falls back to the same value as DEFAULT_NAME; the directory
            // below falls back to DEFAULT_DIR the same way.
            if (TextUtils.isEmpty(this.name)) {
                this.name = "ng_ac_dat";
            }

            if (TextUtils.isEmpty(this.directory)) {
                this.directory = "ng_ac";
            }

            // Only 0, the unset int default, becomes 1; negative versions pass through unchanged.
            if (this.version == 0) {
                this.version = 1;
            }

            // build writes the defaults back into the builder's own fields, so a second build call
            // sees them as already set.
            return new DbConfig(this.context, this.name, this.directory, this.version);
        }
    }
}
