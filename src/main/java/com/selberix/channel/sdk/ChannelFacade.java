package com.selberix.channel.sdk;

import com.selberix.channel.sdk.resource.Resource;
import com.selberix.channel.sdk.resource.ResourceRegistry;

import java.util.Map;

/**
 * Reads and writes the channel of an APK: in the APK Signing Block when the file is v2 signed,
 * otherwise in the archive of a v1 (jar) signed file. v3 signed files are not written.
 */
public final class ChannelFacade {

    private ChannelFacade() {
    }

    /**
     * Which signature schemes the file has; the result carries them in getSignatureInfo.
     */
    public static ChannelResult compareChannels(String file) {
        ChannelResult v1 = ResourceRegistry.createBundle(Resource.v1).check(file);
        ChannelResult v2 = ResourceRegistry.createBundle(Resource.v2).check(file);
        ChannelResult v3 = ResourceRegistry.createBundle(Resource.v3).check(file);
        boolean v1Signed = v1.isSuccess() && v1.getDetails().isSigned();
        boolean v2Signed = v2.isSuccess() && v2.getDetails().isSigned();
        boolean v3Signed = v3.isSuccess() && v3.getDetails().isSigned();
        ChannelResult result;
        if (v1Signed || v2Signed || v3Signed) {
            result = new ChannelResult();
            result.getDetails().setSigned(true);
        } else {
            // none found: the error of the v1 check (file missing, not an archive, ...)
            result = v1.isSuccess() ? new ChannelResult(-5, "not signed:" + file) : v1;
        }
        result.setSignatureInfo(new ChannelResult.SignatureInfo(v1Signed, v2Signed, v3Signed));
        result.setTrace(v1.getTrace() + v2.getTrace() + v3.getTrace());
        return result;
    }

    /**
     * The channel values: from the signing block of a v2 signed file, else from the archive.
     */
    public static ChannelResult readChannel(String file) {
        ChannelResult v2 = ResourceRegistry.createBundle(Resource.v2).read(file);
        Map<String, String> values = v2.getDetails().getValues();
        if (v2.isSuccess() && values != null && !values.isEmpty()) {
            return v2;
        }
        return ResourceRegistry.createBundle(Resource.v1).read(file);
    }

    /**
     * Writes the channel c and the extras, into the signing block of a v2 signed file or the
     * archive of a v1 signed one; a file that already holds a channel is not written again.
     */
    public static ChannelResult writeChannel(String file, byte[] c, Map<String, String> extras) {
        ChannelResult schemes = compareChannels(file);
        ChannelResult.SignatureInfo info = schemes.getSignatureInfo();
        ChannelResult result;
        if (info.isV3Signed()) {
            result = new ChannelResult(-12, "not support v3 sign:" + file);
        } else if (info.isV2Signed()) {
            result = ResourceRegistry.createBundle(Resource.v2).write(file, c, extras);
        } else if (info.isV1Signed()) {
            result = ResourceRegistry.createBundle(Resource.v1).write(file, c, extras);
        } else {
            result = schemes.isSuccess() ? new ChannelResult(-5, "not signed:" + file) : schemes;
        }
        result.setSignatureInfo(info);
        return result;
    }

    /**
     * writeChannel with the resource chosen from the file's signature schemes.
     */
    public static ChannelResult writeChannelDefault(String file, byte[] c, Map<String, String> extras) {
        return writeChannel(file, c, extras);
    }
}
