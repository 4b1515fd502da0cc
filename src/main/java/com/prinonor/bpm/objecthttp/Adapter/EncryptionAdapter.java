/*
 * Declares parameterless encryption and decryption hooks for implementations to supply.
 */
package com.prinonor.bpm.objecthttp.Adapter;

/**
 * 加密解密适配器
 */

public interface EncryptionAdapter {
    void encryption();
    void decrypt();
}
