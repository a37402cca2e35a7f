/*
 * Holds the generated integer resource ID of the backup rules XML resource; neither class can be
 * instantiated.
 */
package com.ali.money.shield.sdk.cleaner;

public final class CleanerResources {
    private CleanerResources() {
    }
    public static final class XmlResources {
        private XmlResources() {
        }
        public static final int backup_rules = 2131820544;
    }
}
