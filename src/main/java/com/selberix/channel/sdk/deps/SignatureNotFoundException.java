package com.selberix.channel.sdk.deps;

/**
 * The file has no APK Signing Block in front of its central directory.
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
