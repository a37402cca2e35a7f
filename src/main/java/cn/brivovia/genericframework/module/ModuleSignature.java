/*
 * Stores the signature of one module as a property keyed by the module id, in the signature file
 * that ModuleStorage gives for that id. ModuleLoader2 compares the stored value with the expected
 * one to decide whether old version data is deleted.
 */
package cn.brivovia.genericframework.module;

import android.util.Log;

import cn.brivovia.genericframework.storage.ModuleStorage;
import cn.brivovia.genericframework.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class ModuleSignature {

    private static final String TAG = "ModuleSignature";
    private String moduleId;

    public ModuleSignature(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     *
     * @return string if signature file is exists and there is signature; null otherwise
     */
    public String readSignature() {
        File signFile = ModuleStorage.getInstance().getSignatureFile(moduleId);
        if (signFile.exists()) {
            return FileUtil.readProperty(signFile, moduleId);
        }
        return null;
    }

    public void writeSignature(String signature) {
        Log.d(TAG, String.format("updateSignature, moduleId=%s, signature=%s", moduleId,
                signature));
        File signFile = ModuleStorage.getInstance().getSignatureFile(moduleId);
        // The first write creates the parent directories and an empty file. A createNewFile
        // failure is only printed, and the property write is still attempted.
        if (!signFile.exists()) {
            // create parent dir
            File signFileParent = signFile.getParentFile();
            if (signFileParent != null && !signFileParent.exists()) {
                signFileParent.mkdirs();
            }
            try {
                signFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // write sign
        FileUtil.writeProperty(signFile, moduleId, signature);
    }
}
