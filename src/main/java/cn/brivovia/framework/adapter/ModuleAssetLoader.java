/*
 * Reads an encrypted module configuration from the app's assets and decrypts it with AES. It then
 * parses the result into an array of module definitions.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;

import cn.brivovia.genericframework.module.ModuleDefinition;
import cn.brivovia.genericframework.module.ModuleConfigParser;
import cn.brivovia.genericframework.util.IoUtil;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ModuleAssetLoader
{
    public static ModuleDefinition[] loadedModules;

    /**
     * Returns the parsed modules, or null if opening, reading, decrypting, parsing or the cast
     * fails.
     */
    public static ModuleDefinition[] loadModules(Context context, String assetPath)
    {
        ModuleDefinition[] modules = null;
        InputStream in = null;
        try
        {
            in = context.getAssets().open(assetPath);
            // The whole asset is read until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks and writes only the n bytes each read returned, so a short
            // last chunk adds no stale bytes.
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            byte[] b = out.toByteArray();
            ModuleConfigParser parser = new ModuleConfigParser();
            new ModuleFileVerifier();
            // Decryption has to run before parsing because the asset is stored encrypted.
            byte[] decryptBytes = AesUtil.decryptBytes(b, AesUtil.secretKey);
            // parseBytes fills a ModuleDefinition array.
            modules = (ModuleDefinition[]) parser.parseBytes(decryptBytes);
        }
        catch (Throwable throwable)
        {
            // Every Throwable is caught, including errors, and is only logged, so the caller sees
            // null rather than an exception.
            StatLogger.logError(throwable);
        }
        finally
        {
            // The stream is closed whether or not loading succeeded.
            IoUtil.close(in);
        }
        return modules;
    }
}
