// Stand-in for the WA stats SDK's uploader: nothing leaves the device here; upload writes the
// records kept so far to the data folder through the app's handler (see WaEntry.flush).
package com.wa.base.wa;

public class WaUploader {
    public static void upload(int reason) {
        WaEntry.flush(reason);
    }
}
