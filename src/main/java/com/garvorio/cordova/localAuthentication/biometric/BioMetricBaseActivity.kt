/*
 * Base screen for biometric flows that decides its content in onCreate. It runs the capability
 * check, picks fingerprint or face resources through overridable hooks, then calls initUI or
 * invalidUI. The resource hooks run before initUI, so any fields a subclass fills there are ready
 * when the UI is built. showDialog shows an error dialog whose icon comes from errImgResource.
 */
package com.garvorio.cordova.localAuthentication.biometric

import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.solronex.mobile.newenergy.R

abstract class BioMetricBaseActivity : AppCompatActivity() {

    /**
     * Set only in onCreate; fingerprint hardware is checked first, so a device with both reports
     * fingerprint.
     */
    @BioMetric.BioType
    var type = BioMetric.BIOMETRIC_TYPE_UNKNOWN
        private set
    protected var errImgResource = R.drawable.red_finger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the default strong authenticators; the status code in the triple is discarded.
        val (canAuthenticate, noBioEnrolled) = BioMetric().canAUtherticate(this)
        if (BioMetric.isSupportFingerprint(this)) {
            initFingerprintResource()
            type = BioMetric.BIOMETRIC_TYPE_FINGERPRINT
        } else if (BioMetric.isSupportFace(this)) {
            initFaceidResource()
            type = BioMetric.BIOMETRIC_TYPE_FACEID
        } else {
            // Any other biometric shows the fingerprint texts, as the icons default to it.
            initFingerprintResource()
            type = BioMetric.BIOMETRIC_TYPE_UNKNOWN
        }
        // canAuthenticate is also true when nothing is enrolled, so initUI receives noBioEnrolled
        // to tell the two cases apart.
        if (canAuthenticate) {
            initUI(noBioEnrolled)
        } else {
            invalidUI()
        }
    }

    open fun initFingerprintResource() {}

    /**
     * Overrides must call super, or the error icon stays the fingerprint one.
     */
    open fun initFaceidResource() {
        errImgResource = R.drawable.red_faceid
    }

    abstract fun initUI(needEnroll: Boolean)

    open fun invalidUI() {}

    open fun showDialog(msg: String, okHandler: () -> Unit = {}) {
        val view = layoutInflater.inflate(R.layout.bio_dialog, null)
        view.findViewById<TextView>(R.id.tv_err).text = msg
        view.findViewById<ImageView>(R.id.biodialog_img_errtype).setImageResource(errImgResource)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()
        // The dialog is dismissed before okHandler runs, so the handler can open another dialog or
        // finish.
        view.findViewById<TextView>(R.id.bio_dia_ok).setOnClickListener {
            dialog.dismiss()
            okHandler()
        }
        // Must be requested before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

}
