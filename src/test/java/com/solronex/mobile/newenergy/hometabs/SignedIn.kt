/*
 * Helpers shared by the home and login tests. Every wait in them is a bounded poll: it advances
 * the Robolectric main looper in 50 ms steps and sleeps a little real time so that background
 * threads, such as network calls to the portal rule's server, can finish. signIn stores a
 * signed-in user with an org, home() then runs the app's own after-login routing, and the sheet
 * helpers reach the bottom sheet fragment and its rows.
 */
package com.solronex.mobile.newenergy.hometabs

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.LoginUser
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.util.afterLoginProcess
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test support for the home screens: a signed-in user, bounded waits on the main looper, sheet rows. */
object SignedIn {
    /**
     * At most 150 rounds of 50 ms looper time plus 20 ms of real sleep, which is about 7.5 s of
     * simulated time and 3 s of real time before the AssertionError. It checks after each idle, so
     * idleUntil { true } runs exactly one 50 ms step.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Keeps success or failure in a Result, so getOrThrow rethrows an error on the test thread
     * instead of leaving it inside the Rx callback.
     */
    fun <T : Any> Single<T>.result(): T {
        var r: Result<T>? = null
        subscribe({ r = Result.success(it) }, { r = Result.failure(it) })
        idleUntil { r != null }
        return r!!.getOrThrow()
    }

    /** Signs demo in and sets the org as the org page does; the menu cache starts empty as after a logout. */
    fun signIn(org: String = "org-north") {
        AppTest.beginBehindIntegrityCheck()
        clearMenuCache()
        // The logged-in user is stored in UserModel before setSession is called for the org.
        UserModel.getInstance().setUser(AppPortalService.getInstance().login(LoginUser("demo", "Demo@2024")).result())
        LoginPresenter().setSession(org).result()
    }

    /** Signs in, then the app's after-login routing opens home; returns the started HomeTabActivity. */
    fun home(): HomeTabActivity {
        signIn()
        var routed = false
        // The launched block runs on the main looper only while it is idled, so routed becomes
        // true only inside idleUntil.
        MainScope().launch { routed = MyApplication.instance.afterLoginProcess() }
        idleUntil { routed }
        return AppTest.next() as HomeTabActivity
    }

    /** The last activity the app started, leaving out the update dialog, which may come at any time. */
    fun started(): android.content.Intent {
        idleUntil { true }
        // Takes every queued started intent until the queue returns null, drops those for the
        // update dialog and keeps the last; last() throws if none are left.
        return generateSequence { shadowOf(MyApplication.instance).nextStartedActivity }
            .filter { it.component?.className != UpdateAppDialogActivity::class.java.name }.last()
    }

    /** The sheet's list, its adapter and a row scrolled into view, as the user sees them. */
    fun Activity.sheet() = supportSheet().dialog!!.findViewById<RecyclerView>(R.id.recyleView)
    /**
     * single() fails if no sheet fragment is attached, or if more than one is.
     */
    fun Activity.supportSheet() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<AppEntryBottomSheetDialogFragment>().single()
    val RecyclerView.data get() = (adapter as AppElemAdapter).dataset
    /**
     * Scrolls first, because the RecyclerView binds view holders only for rows on screen.
     */
    fun RecyclerView.row(i: Int): AppElemViewHolder {
        scrollToPosition(i)
        idleUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i) as AppElemViewHolder
    }
}
