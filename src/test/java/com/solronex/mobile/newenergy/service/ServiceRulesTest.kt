package com.solronex.mobile.newenergy.service

import android.net.ConnectivityManager
import android.os.Looper
import com.fasterxml.jackson.core.JsonParseException
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateResponse
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.SessionInfo
import com.solronex.mobile.newenergy.service.ReqServiceException.ErrorType.BUSINESS_ERROR
import com.solronex.mobile.newenergy.service.ReqServiceException.ErrorType.NETWORK_ERROR
import com.solronex.mobile.newenergy.service.ReqServiceException.ErrorType.NETWORK_UNAVALIABLE
import com.solronex.mobile.newenergy.service.ReqServiceException.ErrorType.PARSE_ERROR
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServiceRulesTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun summary(e: Throwable) = BaseService.errorTransform(e).let { "${it.type} ${it.code} ${it.message}" }
    private fun http(code: Int) = summary(HttpException(Response.error<Any>(code, "".toResponseBody())))

    @Test
    fun errorsMapToTypesCodesAndMessages() {
        val given = ReqServiceException(BUSINESS_ERROR, 401, "x")
        assertSame(given, BaseService.errorTransform(given))
        val (e404, e408, e500, eDefault) = listOf(R.string.net_err_404, R.string.net_err_408, R.string.net_err_500, R.string.net_err_default).map { app.getString(it) }
        assertEquals(
            listOf("$NETWORK_ERROR 408 $e408", "$NETWORK_ERROR 504 $e408", "$NETWORK_ERROR 403 $e404", "$NETWORK_ERROR 404 $e404",
                "$NETWORK_ERROR 500 $e500", "$NETWORK_ERROR 503 $e500", "$NETWORK_ERROR 401 $eDefault"),
            listOf(408, 504, 403, 404, 500, 503, 401).map { http(it) })
        for (e in listOf(ConnectException(), SocketTimeoutException(), UnknownHostException())) assertEquals("$NETWORK_UNAVALIABLE -1 $eDefault", summary(e))
        assertEquals(PARSE_ERROR, BaseService.errorTransform(JsonParseException(null, "bad")).type)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("$NETWORK_UNAVALIABLE 504 $eDefault", http(504))
    }

    @Test
    fun envelopeCodesGiveDataOrABusinessErrorWithoutTheirPrefix() {
        val mapper = AppPortalService.ResultMapper<String>()
        assertEquals("d", mapper.apply(UpdateResponse(0, "success", "d")))
        val expired = assertThrows(ReqServiceException::class.java) { mapper.apply(UpdateResponse(10401, "expired", null)) }
        assertEquals("$BUSINESS_ERROR 401 expired", "${expired.type} ${expired.code} ${expired.message}")
        val fallback = AppPortalService.ResultMapper<String> { _, _ -> "" }
        assertEquals("server", assertThrows(ReqServiceException::class.java) { fallback.apply(UpdateResponse(10403, "server", null)) }.message)
        assertThrows(RuntimeException::class.java) { mapper.apply(UpdateResponse(7, "short", null)) }

        // A refresh token the server rejects ends the session refresh with the expiry tip.
        UserModel.getInstance().setSessionInfo(SessionInfo("u", "1", "a").apply { setRefreshToken("revoked", System.currentTimeMillis() + 86_400_000) })
        var error: ReqServiceException? = null
        AppPortalService.getInstance().autologin().subscribe({}, { error = BaseService.errorTransform(it) })
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (error != null) return@repeat; Thread.sleep(20) }
        assertEquals("$BUSINESS_ERROR 401 ${app.getString(R.string.refresh_token_expired_tip)}", "${error?.type} ${error?.code} ${error?.message}")
    }
}
