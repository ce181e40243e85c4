/*
 * Tests LoginPresenter.login's field check through a view built as a dynamic proxy, which logs the
 * name of every method called on it. An empty or null username shakes the username field even when
 * the password is empty too. A username with an empty or null password shakes the password field.
 * No other view method is called, so no request starts.
 */
package com.solronex.mobile.newenergy.login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    @Test
    fun validateShakesTheFirstEmptyFieldAndSendsNothing() {
        val calls = mutableListOf<String>()
        // The handler records the method name and returns null for every call.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginContract.View::class.java)) { _, m, _ -> calls += m.name; null }
        val presenter = LoginPresenter(view as LoginContract.View)
        presenter.login("", "")
        presenter.login(null, "pw")
        presenter.login("demo", null)
        presenter.login("demo", "")
        assertEquals(listOf("shakeUsernameEt", "shakeUsernameEt", "shakePasswordEt", "shakePasswordEt"), calls)
    }
}
