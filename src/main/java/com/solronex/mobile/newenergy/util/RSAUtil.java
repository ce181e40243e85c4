/*
 * RSA encryption with an X.509-encoded public key and decryption with a PKCS#8-encoded private
 * key, both with OAEP padding using SHA-256 for the digest and for MGF1. Both methods share
 * TRANSFORMATION and identical OAEP parameters, so output from one can be read by the other with a
 * matching key pair. Each call rebuilds the key and the Cipher and keeps no state between calls.
 */
package com.solronex.mobile.newenergy.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RSAUtil {

    public static final String RSA = "RSA";
    public static final String TRANSFORMATION = "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING";

    public static byte[] encryptByPublicKey(byte[] text, byte[] publicKey) throws Exception{
        // 得到公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PublicKey pubKey = kf.generatePublic(keySpec);
        // 加密数据
        Cipher cp = Cipher.getInstance(TRANSFORMATION);

        // The explicit parameters set MGF1 to SHA-256 as well, since a provider's default for this
        // transformation may use SHA-1 for MGF1.
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
        cp.init(Cipher.ENCRYPT_MODE, pubKey, oaepParams);
        // The whole input is encrypted as one block, so it must fit the key size minus the OAEP
        // overhead. A 2048-bit key takes at most 256 - 2*32 - 2 = 190 bytes, and longer input
        // throws.
        return cp.doFinal(text);
    }

    public static byte[] decryptByPrivateKey(byte[] text, byte[] privateKey) throws Exception {
        // 得到私钥
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PrivateKey privKey = kf.generatePrivate(keySpec);
        // 解密数据
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        // These parameters must match the ones used for encryption, or the padding check fails and
        // doFinal throws.
        cp.init(Cipher.DECRYPT_MODE, privKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cp.doFinal(text);
    }
}
