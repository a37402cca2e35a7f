/*
 * Checks module files for the framework and reports whether the device is rooted. Both answers
 * come from SecurityGuard.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.basic.FileVerifier;
import cn.brivovia.genericframework.util.FileUtil;
import cn.brivovia.library.security.SecurityGuard;
import cn.brivovia.library.util.DensityUtil;

import java.io.File;

public final class ModuleFileVerifier implements FileVerifier
{
    @Override
    public final boolean verify(String str)
    {
        String str2 = null;
        try
        {
            // Any exception while computing the checksum leaves str2 null, and verify then returns
            // false.
            str2 = String.valueOf(FileUtil.checksum(new File(str)));
        }
        catch (Exception e)
        {
        }
        if (str2 != null)
        {
            // The path is hashed to form the key and the checksum text is the value. The result is
            // whatever storeString returns for that pair.
            return SecurityGuard.storeString(DensityUtil.hash(str), str2);
        }
        return false;
    }

    @Override
    public final boolean isDeviceRooted()
    {
        return SecurityGuard.isRooted();
    }
}
