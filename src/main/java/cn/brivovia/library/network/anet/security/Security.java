package cn.brivovia.library.network.anet.security;

import java.io.IOException;

/**
 * Protects the bodies the network layer sends and reads: request bodies are encrypted, response
 * bodies decrypted.
 */
public interface Security {

    byte[] encrypt(byte[] targets) throws IOException;

    byte[] decrypt(byte[] response) throws IOException;
}
