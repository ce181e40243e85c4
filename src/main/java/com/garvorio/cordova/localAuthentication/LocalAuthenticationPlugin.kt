/*
 * A Cordova plugin that maps JavaScript actions to screens or storage changes. Enabling pattern
 * lock or biometrics starts an activity for a result, and onActivityResult later answers the
 * stored callback. Disabling deletes the matching Storage entry and answers at once. The companion
 * helpers read the same Storage list to report what is supported, what is set up and in which
 * priority order.
 */
package com.garvorio.cordova.localAuthentication

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.R
import com.garvorio.cordova.localAuthentication.biometric.BioMetric
import com.garvorio.cordova.localAuthentication.biometric.BioMetricSettingActivity
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockLandingPage
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONObject

class LocalAuthenticationPlugin : CordovaPlugin() {

  /**
   * Replaced on every execute call. A second call made before a started screen returns takes over
   * the reply that onActivityResult sends.
   */
  private var callbackCtx: CallbackContext? = null

  /**
   * Returns true for the four known actions, even when the argument check fails, because the error
   * has already been sent. Any other action returns false.
   */
  override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
    var handleSuccess = false
    callbackCtx = callbackContext
    when (action) {
      "setupPatternLock" -> {
        if (args != null && args.length() >= 1) {
          setupPatternLock(args.getBoolean(0))
        } else {
          callbackContext?.error("expect one arguments")
        }
        handleSuccess = true
      }
      "modifyPatternLock" -> {
        modifyPatternLock()
        handleSuccess = true
      }
      "setupBiometric" -> {
        if (args != null && args.length() >= 2) {
          setupBiometric(args.getInt(0), args.getBoolean(1))
        } else {
          callbackContext?.error("expect two arguments")
        }
        handleSuccess = true
      }
      "getLocalAuthSupport" -> {
        val result = getLocalAuthSupport(cordova.activity)
        when (callbackContext) {
          null -> {}
          else -> {
            // Each Bean becomes a JSONObject such as {"type":0,"enabled":true}, and the whole list
            // is sent as one JSON array.
            val arr = mutableListOf<JSONObject>()
            for (item in result) {
              arr.add(item.toJSONObject())
            }
            callbackContext.success(JSONArray(arr))
          }
        }
        handleSuccess = true
      }

    }
    return handleSuccess
  }

  /**
   * One supported method and whether Storage already holds an entry for it.
   */
  data class Bean(val type: Int, var enabled: Boolean = false) {
    fun toJSONObject(): JSONObject = JSONObject().apply {
      put("type", type)
      put("enabled", enabled)
    }
  }


  /**
   * Both flags are set, so the landing page opens in result mode and in modify mode. Its outcome
   * arrives through onActivityResult.
   */
  fun modifyPatternLock() {
    cordova.activity.let {
      val intent = Intent(it, PatternLockLandingPage::class.java)
          .putExtra(PatternLockLandingPage.INTENT_KEY_FOR_RESULT_MODE, true)
          .putExtra(PatternLockLandingPage.INTENT_KEY_MODIFY_MODE, true)
      cordova.startActivityForResult(this, intent, REQ_CODE_MODIFY_PATTERN_LOCK)
    }
  }

  /**
   * When enable is false, the BIO_METRIC entry is deleted and success is sent whether or not an
   * entry existed.
   */
  fun setupBiometric(type: Int, enable: Boolean) {
    cordova.activity.run {
      when (enable) {
        true -> {
          val (isBioMetricSupport, isBioMetricSetup) = BioMetric().canAUtherticate(this)
          // The second flag is true when none is enrolled, so the settings screen opens only when
          // biometrics are supported and enrolled; otherwise the dialog is shown and the callback fails.
          if (isBioMetricSupport && !isBioMetricSetup) {
            val intent = Intent(this, BioMetricSettingActivity::class.java)
                .putExtra(BioMetricSettingActivity.INTENT_KEY_FOR_RESULT_MODE, true)
            cordova.startActivityForResult(this@LocalAuthenticationPlugin, intent, REQ_CODE_SETUP_BIOMETRIC)
          } else {
            val errText = getString(R.string.bio_verify_err_not_enrolled)
            AlertDialog.Builder(this).setMessage(errText)
                .setPositiveButton(android.R.string.ok) { dialog, which -> dialog?.dismiss() }
                .create().show()
            callbackCtx?.error(errText)
          }
        }
        else -> {
          Storage(this).deleteDataOfType(LocalAuthentication.BIO_METRIC)
          callbackCtx?.success()
        }
      }

    }
  }

  /**
   * Enabling waits for the pattern-lock screen's result. Disabling removes the PATTERN_LOCK entry
   * and succeeds at once.
   */
  fun setupPatternLock(enabled: Boolean) {
    cordova.activity.run {
      when (enabled) {
        true -> {
          val intent = Intent(this, PatternLockLandingPage::class.java)
              .putExtra(PatternLockLandingPage.INTENT_KEY_FOR_RESULT_MODE, true)
          cordova.startActivityForResult(this@LocalAuthenticationPlugin, intent, REQ_CODE_SETUP_PATTERN_LOCK)
        }
        else -> {
          Storage(this).deleteDataOfType(LocalAuthentication.PATTERN_LOCK)
          callbackCtx?.success()
        }
      }

    }
  }

  /**
   * All three request codes are handled the same way. RESULT_OK resolves the stored callback, and
   * any other result code, including a cancel, sends "Canceled".
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> callbackCtx?.success()
      else -> callbackCtx?.error("Canceled")
    }
  }

  companion object {
    /**
     * The three codes are consecutive and distinct, counting down from 65535.
     */
    const val REQ_CODE_SETUP_PATTERN_LOCK = 0xFFFF  //65535
    const val REQ_CODE_MODIFY_PATTERN_LOCK = REQ_CODE_SETUP_PATTERN_LOCK - 1 // 65534
    const val REQ_CODE_SETUP_BIOMETRIC = REQ_CODE_MODIFY_PATTERN_LOCK - 1 //65533

    /**
     * Returns the type of the higher-priority stored entry. For example, pattern lock plus
     * biometric gives BIO_METRIC (3), and an empty store gives NOT_SETUP.
     */
    fun isLocalAuthset(ctx: Context): Int {
      val list = Storage(ctx).getLocalAuthencications()
      return if (list != null && list.size > 0) {
        // Also NOT_SETUP when more than two entries are stored, since getFirstPriorityLA then
        // returns null.
        LocalAuthentication.getFirstPriorityLA(list)?.type ?: LocalAuthentication.NOT_SETUP
      } else LocalAuthentication.NOT_SETUP
    }

    /**
     * Sorted by type, largest first, so stored [PATTERN_LOCK, BIO_METRIC] comes back as
     * [BIO_METRIC, PATTERN_LOCK].
     */
    @JvmStatic fun getPrioritiedLocalAuthList(ctx: Context): List<LocalAuthentication> {
      val set = Storage(ctx).getLocalAuthencications()
      return set.sortedByDescending { it.type }
    }

    @JvmStatic fun clearLocalAuthSetup(ctx: Context) {
      Storage(ctx).clearStorage()
    }

    /**
     * Pattern lock is always listed first. Its enabled flag and the biometric flags are set by
     * changing the Bean objects after they are created.
     */
    fun getLocalAuthSupport(ctx: Context): List<Bean>{
      val result = mutableListOf<Bean>()
      val defaultBioItem = Bean(LocalAuthentication.BIO_FINGER, false)
      val defaultFaceIdItem = Bean(LocalAuthentication.BIO_FACEID, false)
      val defaultPartternItem = Bean(LocalAuthentication.PATTERN_LOCK, false)

      result.add(defaultPartternItem)
      // when takes only the first true branch, so face support is listed only on devices without
      // fingerprint support.
      when {
        BioMetric.isSupportFingerprint(ctx) ->
          result.add(defaultBioItem)
        BioMetric.isSupportFace(ctx) ->
          result.add(defaultFaceIdItem)
      }

      // BIO_METRIC entries are split by subType into fingerprint or face. Other types, such as
      // PASSWORD, are skipped. A flag may be set on a Bean that was never added to result.
      Storage(ctx).getLocalAuthencications()?.let {
        for (la in it) {
          when (la.type) {
            LocalAuthentication.BIO_METRIC -> {
              if (la.subType == LocalAuthentication.BIO_FINGER)
                defaultBioItem.enabled = true
              else if (la.subType == LocalAuthentication.BIO_FACEID)
                defaultFaceIdItem.enabled = true
            }
            LocalAuthentication.PATTERN_LOCK -> defaultPartternItem.enabled = true
          }
        }
      }
      return result
    }
  }
}
