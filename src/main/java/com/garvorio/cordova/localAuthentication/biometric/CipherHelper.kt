/*
 * Supplies a Cipher bound to an AES/CBC/PKCS7 key kept in the Android keystore, which can be used
 * only after user authentication. The key is made on first use under a fixed alias. If
 * initialising the cipher fails because the key was permanently invalidated, the entry is deleted
 * and a new key is generated once. The public createCipher turns every failure into null, and the
 * private overload throws.
 */
package com.garvorio.cordova.localAuthentication.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

@RequiresApi(value = Build.VERSION_CODES.M)
class CipherHelper {

    private val _keystore: KeyStore = KeyStore.getInstance(KEYSTORE_NAME)
    init{
        // An AndroidKeyStore instance must be loaded before isKeyEntry or getKey can be called,
        // and loading with null passes no stream or password.
        _keystore.load(null)
    }

    //region Cipher Creation
    fun createCipher(): Cipher? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                // Returns null below API 23 or when any exception is thrown, including the one
                // thrown after a failed retry.
                return createCipher(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    private fun createCipher(retry: Boolean): Cipher {
        val key = GetKey()
        var cipher = Cipher.getInstance(TRANSFORMATION)
        try {
            cipher.init(Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE, key)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Deleting the alias makes the next GetKey generate a fresh key, and retry=false
            // allows just one regeneration before the exception is thrown.
            _keystore.deleteEntry(KEY_NAME)
            if (retry) {
                return createCipher(false)
            }
            throw Exception("Could not create the cipher for fingerprint authentication.", e)
        }
        return cipher
    }
    //endregion

    //region Encryption Key Creation
    private fun GetKey(): Key {
        if (!_keystore.isKeyEntry(KEY_NAME))
            CreateKey()

        // Keystore-backed keys take no password, so null is passed.
        return _keystore.getKey(KEY_NAME, null)
    }

    private fun CreateKey() {
        val generator = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME)
        val builder = KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(BLOCK_MODE)
            .setEncryptionPaddings(ENCRYPTION_PADDING)
            .setUserAuthenticationRequired(true)
        generator.init(builder.build())
        generator.generateKey()
    }
    //endregion

    companion object{
        private const val KEYSTORE_NAME = "AndroidKeyStore"
        private const val KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val TRANSFORMATION = "$KEY_ALGORITHM/$BLOCK_MODE/$ENCRYPTION_PADDING"
        private const val KEY_NAME = "com.garvorio.cordova.biometric.cipherKey"
    }
}
