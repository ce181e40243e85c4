/*
 * Checks that LoginUser.encryptRSA encrypts only the password with the key and strategy it is
 * given. It returns null for an unsupported strategy or a key it cannot use.
 */
package com.solronex.mobile.newenergy.bean

import com.solronex.mobile.newenergy.util.RSAUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.KeyPairGenerator
import java.util.Base64

class LoginUserTest {
    @Test
    fun encryptRSAEncryptsOnlyThePasswordForAnRSAStrategy() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val key = Base64.getEncoder().encodeToString(keys.public.encoded)
        val sent = LoginUser("demo", "Demo@2024").encryptRSA(PubKeyBean("RSA-OAEP-SHA256", key))
        assertEquals("demo", sent.account)
        // Decrypting with the matching private key must give back the plain password, so the
        // Base64 text is the ciphertext.
        assertEquals("Demo@2024", String(RSAUtil.decryptByPrivateKey(Base64.getDecoder().decode(sent.password), keys.private.encoded)))
        assertNull(LoginUser("demo", "Demo@2024").encryptRSA(PubKeyBean("SM2", key)))
        assertNull(LoginUser("demo", "Demo@2024").encryptRSA(PubKeyBean("RSA", "bm90IGEga2V5")))
    }
}
