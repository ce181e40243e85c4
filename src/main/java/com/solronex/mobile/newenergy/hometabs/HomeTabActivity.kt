/*
 * Hosts the app's home screen: a bottom tab bar of three tabs over a two-page pager of web view
 * fragments whose swiping is turned off. The launching intent supplies the route and title for the
 * first page, and the second page always shows the settings route. Tab 0 shows page 0 and tab 2
 * shows page 1. Tab 1 has no page: it opens the apps bottom sheet, and when the sheet is dismissed
 * the tab that was shown before it is selected again. A red dot on the last tab is set by an
 * update-available broadcast and cleared, and recorded as checked, when that tab is selected.
 */
package com.solronex.mobile.newenergy.hometabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solronex.mobile.newenergy.Constants
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.base.BaseActivity
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.broadcast.CheckUpdateNowBroadcast
import com.solronex.mobile.newenergy.databinding.HomeTabBinding
import com.solronex.mobile.newenergy.databinding.TabhomeBinding
import com.google.android.material.tabs.TabLayout
import com.gyf.barlibrary.ImmersionBar

class HomeTabActivity : BaseActivity() {
    /**
     * Per-tab label and icon pair. showRedDot is only the starting dot state copied into the tab's
     * binding.
     */
    data class TabInfo(
        val nameResIid:Int,
        val icon:Int,
        val iconSelected:Int,
        var showRedDot:Boolean=false
    )

    lateinit var bindding:TabhomeBinding
    lateinit var fragments:List<WebViewTabFragment>
    /**
     * Kept when the intent carries no route, so the first page opens the not-found route.
     */
    var homepath:String = Constants.ROUTER_ERROR_ROUTE_NOT_FOUND
    var tabTitle:String = ""
    /**
     * Order must match the tab order, because setTabState indexes this list by tab position. The
     * third tab's dot starts on until AppUpdateRecord says the tab was already checked.
     */
    val tabInfo = mutableListOf(
        TabInfo(R.string.tab_Home, R.drawable.home, R.drawable.home_blue),
        TabInfo(R.string.tab_Apps, R.drawable.app_entry, R.drawable.app_entry_open),
        TabInfo(R.string.tab_Me, R.drawable.mine, R.drawable.mime_blue,!AppUpdateRecord.isTabChecked)
    )

    /**
     * Filled in tabInfo order by initPageUI, so last() is the third tab's binding.
     */
    val tabBindings= mutableListOf<HomeTabBinding>()
    val updateAvailableBR = object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            tabBindings.last().showRedDot = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {bundle ->
            bundle.getString(INTENT_KEY_INDEX_URI)?.let {
                homepath = it
            }

            bundle.getString(INTENT_KEY_TAB_TITLE)?.let {
                tabTitle = it
            }
        }

        bindding = DataBindingUtil.setContentView(this,R.layout.tabhome)
        initPageUI()
        // Registered only after initPageUI has filled tabBindings, so the receiver's last() call
        // has a binding to act on. It is unregistered in onDestroy.
        registerReceiver(updateAvailableBR,  IntentFilter(CheckUpdateNowBroadcast.ACTION_UPDATE_AVAILABLE))
    }

    private fun initPageUI(){
        // Page 0 uses the intent's route and title, and page 1 is settings. There are two pages
        // for three tabs.
        fragments = listOf(
            WebViewTabFragment.getFragment(homepath, tabTitle),
            WebViewTabFragment.getFragment(Constants.ROUTER_SETTING_HOME, resources.getString(R.string.tab_Me))

        )

       bindding.viewPager.adapter = object:FragmentStateAdapter(this) {
           override fun getItemCount(): Int {
               // Must equal the size of fragments, or createFragment would index past the list.
               return 2
           }

           override fun createFragment(position: Int): Fragment {
                return fragments[position]
           }
       }

        // Paging happens only through tab selection, which keeps the tab and page mapping in step.
        bindding.viewPager.isUserInputEnabled = false
        bindding.viewPager.setCurrentItem(0)

        tabInfo.forEach { tab ->
            val tabLayout = bindding.tabLayout
            val tb = bindding.tabLayout.newTab()
            val tabBinding = HomeTabBinding.inflate(layoutInflater,tb.view as ViewGroup,false)
            tabBinding.label.text =resources.getString(tab.nameResIid)
            tabBinding.icon.setImageDrawable(ResourcesCompat.getDrawable(resources,tab.icon,null))
            tabBinding.setSelected(false)
            tabBinding.showRedDot = tab.showRedDot
            tabBindings.add(tabBinding)
            tb.tag = tabBinding
            tb.customView =  tabBinding.root
            tabLayout.addTab(tb)
        }

        bindding.tabLayout.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            // Last unselected tab other than the sheet tab, reselected when the sheet closes.
            var previousTabIndex:Int = 0
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setTabState(tab,true)
                    //selected must be 0,1,2
                    if(tab.position ==1){
                        // The sheet tab stays selected while the sheet is open. Dismissing the
                        // sheet selects the stored tab, which unselects tab 1 and restores that
                        // tab's page and icons.
                        AppEntryBottomSheetDialogFragment().apply {
                        addDismissBlock {
                            // the apps sheet is not a page, so go back to the tab shown before it
                            bindding.tabLayout.getTabAt(previousTabIndex)?.select()
                        }
                    }.show(supportFragmentManager,"")

                    }else if(tab.position ==0){
                        bindding.viewPager.setCurrentItem(0,true)
                    } else if(tab.position ==2){
                        // Tab 2 maps to page 1 because tab 1 has no page.
                        bindding.viewPager.setCurrentItem(1,true)
                        (tab.tag as HomeTabBinding)?.let {
                            if(it.showRedDot){
                                // Persisting the flag keeps the dot off for new instances, whose
                                // tabInfo reads it at construction.
                                AppUpdateRecord.isTabChecked = true
                                it.showRedDot = false
                            }

                        }
                    }

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Skips the sheet tab so it is never restored. For example, leaving tab 2 for
                    // tab 1 stores 2, and leaving tab 1 keeps 2.
                    previousTabIndex = (if(it.position ==1) null else  it.position) ?: previousTabIndex
                    setTabState(it,false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        bindding.tabLayout.getTabAt(0)?.let {
            it.select()
            // Applied directly so tab 0 gets its selected icon and style whether or not select()
            // reaches the listener.
            setTabState(it,true)
        }

         ImmersionBar.with(this).apply {
            statusBarColor(R.color.status_bar_color)
            statusBarDarkFont(true)
        }.init()
    }

    fun setTabState(tab:TabLayout.Tab,isSelected:Boolean){
        // The tab's position picks its TabInfo, and its tag holds the HomeTabBinding stored when
        // the tab was built.
        val tabInfo = tabInfo[tab.position]
        val icon = if(isSelected) tabInfo.iconSelected else tabInfo.icon
        (tab.tag as HomeTabBinding).let {
            it.icon.setImageDrawable(ResourcesCompat.getDrawable(resources,icon,null))
            it.setSelected(isSelected)
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        unregisterReceiver(updateAvailableBR)
    }

    override fun setNaviBarTitle(title: String?) {
        // Goes to the fragment of the visible page. A null title becomes an empty string.
        fragments[bindding.viewPager.currentItem].apply {
            setTitle(title?:"")
        }
    }

    override fun setNaviBarRightIcon(icon: String?) {
        // Same routing as the title. A null icon becomes an empty string.
        fragments[bindding.viewPager.currentItem].apply {
            setRightIcon(icon?:"")
        }
    }

    companion object{
        const val INTENT_KEY_INDEX_URI = "routePathOrURI"
        const val INTENT_KEY_TAB_TITLE = "routeTitle"

        /**
         * JvmOverloads also gives Java callers a two-argument form with an empty title.
         */
        @JvmStatic
        @JvmOverloads
        fun toHome(ctx:Context, routePathOrURI: String, title:String = ""){
            Intent(ctx,HomeTabActivity::class.java).apply {
                putExtra(INTENT_KEY_INDEX_URI,routePathOrURI)
                putExtra(INTENT_KEY_TAB_TITLE,title)
                // Clears the existing task, so this activity starts as its only activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.let {
                ActivityCompat.startActivity(ctx,it,null)
            }
        }
    }
}
