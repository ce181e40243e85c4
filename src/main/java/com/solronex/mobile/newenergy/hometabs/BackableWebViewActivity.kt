/*
 * Hosts a web view screen with a draggable floating button (fab) and a home icon that opens
 * HomeTabActivity. A touch on the fab with no pixel movement opens the app entry bottom sheet; a
 * drag moves it, and on release it snaps to the nearer side edge and back inside the container's
 * vertical bounds. The snapped position and the usable zone height are written to UserModel, and
 * both the container's layout listener and onResume move the fab back to that saved position.
 * onCreate records the current menu app key from the router params in the launching intent.
 */
package com.solronex.mobile.newenergy.hometabs

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.base.BaseWindWebViewActivity
import com.garvorio.mobile.hybrid.router.RouterParams

open class BackableWebViewActivity : BaseWindWebViewActivity() {

    /**
     * Both views are assigned in onActivityCreate; onResume reads fab, so onActivityCreate must
     * have run before then.
     */
    lateinit var  fab: View
    lateinit var  env_container : View

    /**
     * Read only once, at the end of onActivityCreate, so a subclass must set it before that call
     * for it to take effect.
     */
    protected var isEasyMode = false

    /**
     * Holds the fab's saved left/top, its active zone height and whether a position has been saved
     * yet; the touch listener writes these and the layout listener and onResume read them.
     */
    val userModel = UserModel.getInstance()


    override fun onActivityCreate() {
        setContentView(R.layout.white_wind_activity_main)
        toolbar = findViewById<View>(R.id.toolbar_navigation) as Toolbar

        val linearLayout2 = findViewById<View>(R.id.linearLayout2)
        env_container = findViewById<View>(R.id.env_container)
        val homeClickable = findViewById<View>(R.id.left_second_icon_corner)

        val scale = resources.displayMetrics.density
        // Converted to pixels with scale, e.g. at density 2 the 34dp margin is 68px and the 16dp
        // side padding is 32px.
        val marginHeight = 34 //单位 dp
        val padding =  16 //单位 dp

        fab = findViewById(R.id.appEntryFAB)

        env_container.addOnLayoutChangeListener { v, left, top, right, bottom,
                                                  oldLeft, oldTop, oldRight, oldBottom ->
            userModel.setFabActiveZoneHeight(bottom - top - marginHeight * scale)
            // Nothing is moved until a first release has saved a position, so the fab keeps its
            // layout position until then.
            if (userModel.getFabPositionInited()) {
                fab.animate().x(userModel.getFabLeft()).y(userModel.getFabTop())
                    .setDuration(10).start()
            }
        }

        // 拖动监听（坐标）
        var tempX = 0
        var tempY = 0
        var isDrag = false

        homeClickable.setOnClickListener() {
            ActivityCompat.startActivity(this, Intent(this, HomeTabActivity::class.java), null)
        }


        fab.setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    tempX = event.rawX.toInt()
                    tempY = event.rawY.toInt()
                    // A gesture cancelled before UP leaves isDrag set, so each gesture starts clear.
                    isDrag = false
                }
                // Deltas are measured from the previous event, because tempX/tempY are updated on
                // every move, so each xBy/yBy adds only the latest step.
                MotionEvent.ACTION_MOVE -> {
                    val topRestrict = env_container.top + linearLayout2.top
                    val dx = (event.rawX - tempX).toInt()
                    val dy = (event.rawY - tempY).toInt()
                    // Any movement of one pixel or more marks the gesture as a drag, which stops
                    // the release from opening the bottom sheet.
                    if (dx != 0 || dy != 0) {
                        isDrag = true
                    }
                    tempX = event.rawX.toInt()
                    tempY = event.rawY.toInt()

                    // Only the vertical part is dropped here; the horizontal step still applies.
                    if (v.y + dy < topRestrict) { // 限制最小的y
                        v.animate().xBy(dx.toFloat()).setDuration(0).start()
                    } else {
                        v.animate().xBy(dx.toFloat()).yBy(dy.toFloat()).setDuration(0).start()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Example: a 1600px container at density 2 gives bh = 1532; with topRestrict
                    // 100 and a 120px fab the lowest allowed top is 100 + 1532 - 120 = 1512, so fy
                    // = 1600 gives endDy = -88.
                    val bh = env_container.height - marginHeight * scale
                    val bw = env_container.width

                    val topRestrict = env_container.top + linearLayout2.top

                    val fx = v.x.toInt()
                    val fy = v.y.toInt()
                    var endDx = 0
                    var  endDy =0
                    if (fy < topRestrict) { // fab 出现超出界首
                        endDy = topRestrict - fy;
                    }
                    if (fy > topRestrict + bh - v.height) { // fab 出现超出地部
                        endDy = (topRestrict + bh - v.height - fy).toInt();
                    }

                    // Example with bw = 1080, a 120px fab and 32px padding: fx = 300 has its
                    // centre at 360, at or left of 540, so endDx = 32 - 300 = -268; fx = 700 has
                    // its centre at 760, so the right branch gives endDx = 1080 - 32 - 120 - 700 =
                    // 228.
                    if (fx + v.width / 2 <= bw / 2) { //往左边吸
                        endDx = (padding * scale - fx).toInt();
                    }
                    if (fx + v.width / 2 > bw / 2) { //往右边吸
                        endDx = (bw - padding * scale - v.width - fx).toInt();
                    }
                    if (!isDrag) { //如果是点击的话
                        // 弹出 fab 对话框
                        val bottomSheetDialog = AppEntryBottomSheetDialogFragment()
                        bottomSheetDialog.show(supportFragmentManager, "")
                    }
                    // 保存位置
                    userModel.setFabLeft((fx + endDx * 1f))
                    userModel.setFabTop((fy + endDy * 1f))
                    userModel.setFabActiveZoneHeight(bh)
                    userModel.setFabPositionInited()
                    isDrag = false
                    v.animate().xBy(endDx.toFloat()).yBy(endDy.toFloat()).setDuration(100).start()

                }
            }
            return@setOnTouchListener true // 返回真的时候，不会执行onClick事件
        }

        // easy mode 下隐藏首页入口和浮动按钮
        if (isEasyMode) {
            homeClickable.setVisibility(View.INVISIBLE)
            fab.setVisibility(View.GONE)
        }


    }
    /**
     * Re-applies the saved position each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (userModel.getFabPositionInited()) {
            fab.animate().x(userModel.getFabLeft()).y(userModel.getFabTop())
                .setDuration(10).start()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = getIntent().getExtras()
        if (bundle != null) {
            val params = RouterParams.fromBundle(bundle)
            if (params != null) {
                // A missing bundle, a null RouterParams, or a URL with no non-empty mapping leaves
                // the previously stored key unchanged.
                val appkey = MenuAppIDMapping.getAppId(params.requestUrl)
                if (appkey != null && !appkey.equals("")) {  // 设置目前对应的 menu app key
                    UserModel.getInstance().setCurrentAppKey(appkey)
                }
            }

        }
    }

    /**
     * Both overrides have empty bodies, so these calls do nothing in this activity or in
     * subclasses that keep them.
     */
    override fun hideNaviBar() {

    }

    override fun showNaviBar() {

    }
}
