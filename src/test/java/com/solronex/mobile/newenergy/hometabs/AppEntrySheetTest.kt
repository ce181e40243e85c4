/*
 * Tests the app-entry bottom sheet opened from the second home tab, against the local PortalServer
 * with a session signed in through SignedIn. It covers the list of app elements, rows that load
 * when bound, menu taps that route to pages, the favourites editor with its limit and its restore
 * on discard, and error tips. It also checks how menus become rows and how URLs map to app ids.
 * The helpers read the RecyclerView's data and rows and tap row views directly, and
 * LoginPresenter.setSession switches the organisation, which changes what later requests return.
 */
package com.solronex.mobile.newenergy.hometabs

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import com.garvorio.mobile.hybrid.router.RouterParams
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.MenuItem
import com.solronex.mobile.newenergy.hometabs.SignedIn.data
import com.solronex.mobile.newenergy.hometabs.SignedIn.idleUntil
import com.solronex.mobile.newenergy.hometabs.SignedIn.result
import com.solronex.mobile.newenergy.hometabs.SignedIn.row
import com.solronex.mobile.newenergy.hometabs.SignedIn.sheet
import com.solronex.mobile.newenergy.hometabs.SignedIn.supportSheet
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.solronex.mobile.newenergy.service.AppPortalService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppEntrySheetTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Selecting tab 1 shows the sheet as a fragment dialog. The wait ends once that dialog is
     * showing, and the sheet's list is returned.
     */
    private fun HomeTabActivity.openSheet() = run {
        bindding.tabLayout.getTabAt(1)!!.select()
        idleUntil { supportFragmentManager.fragments.any { it is AppEntryBottomSheetDialogFragment && it.dialog?.isShowing == true } }
        sheet()
    }
    private fun names(list: androidx.recyclerview.widget.RecyclerView) = list.data.map { it.name }
    private fun click(list: androidx.recyclerview.widget.RecyclerView, i: Int) = (list.row(i) as MenuItemViewHolder).binding.menuItemLayout.performClick()
    /**
     * The opened page is read from the RouterParams carried in the last started intent's extras.
     */
    private fun opened() = RouterParams.fromBundle(SignedIn.started().extras!!)!!.requestUrl

    @Test
    fun sheetShowsTheAppsLoadsARowWhenShownAndOpensATappedMenu() {
        val home = SignedIn.home()
        var list = home.openSheet()
        // Index 0 is the favourites collection, so the apps and their menus start at 1.
        assertEquals(listOf("Operations", "Overview", "Alarms", "Active alarms", "Alarm history", "Energy"), names(list).subList(1, 7))
        // app-energy starts as a placeholder, and binding its row starts the load that replaces it
        // with Yield and Forecast.
        assertEquals(AppElem.AppToBeLoad("app-energy"), list.data[7])
        list.row(7)
        idleUntil { names(list).subList(7, 9) == listOf("Yield", "Forecast") }

        click(list, 5) // Alarm history: no local page
        assertEquals(app.getString(R.string.Fast_ModuleNotExist), ShadowToast.getTextOfLatestToast())
        // The dialog is taken before the tap so that its dismissal can be awaited after Forecast
        // routes.
        val dialog = home.supportSheet().dialog!!
        click(list, 8) // Forecast: its module is here, its route is not
        assertEquals("/setting/error.html?type=3&desc=", opened())
        idleUntil { !dialog.isShowing }

        // The sheet is opened again because the earlier tap closed it.
        list = home.openSheet()
        click(list, 2)
        // The routed URL gains appId and menuCode query parameters.
        assertEquals("/app/index.html#/overview?appId=app-ops&menuCode=ops.overview", opened())
    }

    @Test
    fun favouritesAreEditedSavedPerOrgAndUserAndRestoredWhenNotSaved() {
        val home = SignedIn.home()
        val list = home.openSheet()
        val edit = { (list.row(0) as MenuCollectionViewHolder).binding.editMenu.performClick() }
        val favourites = { (list.data[0] as AppElem.MenuCollection).lists.map { it.data.id } }
        // In edit mode a tap on a menu row adds it to favourites instead of opening it, and Save
        // stores them on the UserModel.
        edit(); click(list, 2); click(list, 4)
        home.supportSheet().dialog!!.findViewById<View>(R.id.saveBtn).performClick()
        assertEquals(listOf("m-101", "m-111"), UserModel.getInstance().menuFavorities.map { it.id })

        // Tapping m-101 again removes it. Back on the sheet dialog is consumed and asks whether to
        // save, and the negative button discards the change.
        edit(); click(list, 2)
        assertEquals(listOf("m-111"), favourites())
        assertTrue(home.supportSheet().dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        // Discarding restores the saved list and marks the row as selected again.
        assertEquals(listOf("m-101", "m-111"), favourites())
        assertTrue((list.data[2] as AppElem.Menu).isSelected)

        // A different organisation starts with no favourites, because they are kept per
        // organisation and user.
        LoginPresenter().setSession("org-harbour").result()
        assertTrue(UserModel.getInstance().menuFavorities.isEmpty())
    }

    @Test
    fun favouritesStopAtEightAndMenusWithoutARowRestore() {
        val home = SignedIn.home()
        val list = home.openSheet()
        // helper is private, so it is read by reflection in order to call its add and delete
        // methods directly.
        val helper = AppEntryBottomSheetDialogFragment::class.java.getDeclaredField("helper").apply { isAccessible = true }.get(home.supportSheet()) as AppEntryContentHelper
        (list.row(0) as MenuCollectionViewHolder).binding.editMenu.performClick()
        val menus = (1..9).map { AppElem.Menu(MenuItem().apply { id = "x$it"; name = "M$it"; url = "/app/x$it" }) }
        // Eight adds succeed and the ninth returns false, after which the adapter reports the
        // limit as reached.
        assertEquals(List(8) { true } + false, menus.map { helper.addMenuToFavorate(it, 2) })
        assertTrue((list.adapter as AppElemAdapter).isReachMaxCount)
        // Deleting one menu brings the count below eight again.
        helper.deleteMenuFromFavorate(menus[0], -1)
        assertFalse((list.adapter as AppElemAdapter).isReachMaxCount)
        // With unsaved changes this asks whether to save. The negative button discards them, and
        // the never-saved collection is left empty.
        helper.compareAndExit!!()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        assertEquals(0, (list.data[0] as AppElem.MenuCollection).getSize())
    }

    @Test
    fun errorTipsForNoMenuAndNoAppAndAFailedRowReloadsOnTap() {
        val home = SignedIn.home()
        LoginPresenter().setSession("org-empty").result() // the server's org now has no app
        val list = home.openSheet()
        assertEquals(AppElem.AppErrorTip(AppElem.AppErrorTip.NOMENU), list.data[2])
        // Binding row 4 loads app-energy, which fails under this organisation and becomes
        // AppLoadFailed.
        list.row(4)
        idleUntil { list.data[4] == AppElem.AppLoadFailed("app-energy") }
        // After switching to an organisation that has the app, a tap on the failed row loads it
        // again.
        LoginPresenter().setSession("org-north").result()
        (list.row(4) as LoadFailedViewHolder).binding.loadFailedLayout.performClick()
        idleUntil { names(list).subList(4, 6) == listOf("Yield", "Forecast") }

        LoginPresenter().setSession("org-empty").result()
        // With org-empty's app list fetched, a new view model shows the NOAPP tip right after the
        // favourites entry.
        AppPortalService.getInstance().userAppList.result()
        assertEquals(listOf(AppElem.AppErrorTip(AppElem.AppErrorTip.NOAPP)), AppDataViewModle().initData.subList(1, 2))
    }

    @Test
    fun menusBecomeRowsAndUrlsMapToTheirApp() {
        SignedIn.signIn()
        AppPortalService.getInstance().userAppList.result()
        val vm = AppDataViewModle()
        // An empty menu list becomes a single error tip with code 2.
        assertEquals(listOf(AppElem.AppErrorTip(2)), vm.convertMenuItemToAppElem(emptyList()))
        fun item(id: String, url: String?, vararg kids: MenuItem) = MenuItem().apply { this.id = id; name = id; this.url = url; appIdBelonging = "A"; children = kids.toList() }
        // A menu already in menuCollection is reused: rows[2] is this same object, not a new one.
        val fav = AppElem.Menu(item("b", "/app/index.html#/b"), false, true).also { vm.menuCollection.add(it) }
        val rows = vm.convertMenuItemToAppElem(listOf(item("g", null, item("a", "/app/index.html#/a?x=1"), item("b", "/app/index.html#/b")), item("c", "/app/c.html")))
        // Groups flatten depth-first: the group row, then its children, then the next top-level
        // menu.
        assertEquals(listOf("g", "a", "b", "c"), rows.map { it.name })
        // The first row opens the app group and the last row closes it, and a top-level menu is
        // marked isGroupLvl.
        assertTrue(rows[0] is AppElem.MenuGroup && rows[0].isFirstInAppGroup && rows[3].isLastInAppGroup && (rows[3] as AppElem.Menu).isGroupLvl)
        assertSame(fav, rows[2])

        // This URL was already mapped to "A" by the converted rows, and a later put does not
        // replace that entry.
        MenuAppIDMapping.put("/app/index.html#/a?x=1", "B")
        MenuAppIDMapping.put("/app/index.html#/d", "D")
        assertEquals("A", MenuAppIDMapping.getAppId("/app/index.html#/a?x=1"))
        // Lookup ignores the query after the hash route, so a?y=2 finds the entry made for a?x=1.
        assertEquals("A", MenuAppIDMapping.getAppId("/app/index.html#/a?y=2"))
        // An unknown hash route on a mapped page still resolves, here to D, while a page that was
        // never mapped gives null.
        assertEquals("D", MenuAppIDMapping.getAppId("/app/index.html#/elsewhere"))
        assertEquals(null, MenuAppIDMapping.getAppId("/other/index.html"))
    }
}
