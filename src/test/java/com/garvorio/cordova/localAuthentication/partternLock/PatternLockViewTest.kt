/*
 * Tests PatternLockView's touch handling and PatternLockSnapshot drawing. A view is laid out at
 * 300x300 so the dot centres fall at 50, 150 and 250 on each axis. RxPatternLockView's completion
 * stream is collected through PatternLockUtils.patternToString. A path that crosses dots is
 * checked to include the dots passed over, and a disabled view is checked to report nothing. The
 * snapshot test passes as long as selecting and drawing do not throw.
 */
package com.garvorio.cordova.localAuthentication.partternLock

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.garvorio.cordova.localAuthentication.partternLock.utils.PatternLockUtils
import com.garvorio.cordova.localAuthentication.rxpatternlockview.RxPatternLockView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PatternLockViewTest {
    @Test
    fun drawnPatternIsReportedAsRowMajorDigitsTakingSkippedDots() {
        // Built in code with no attribute set, then measured exactly and laid out so each cell is
        // 100 px square.
        val view = PatternLockView(RuntimeEnvironment.getApplication(), null)
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 300, 300)
        val patterns = mutableListOf<String>()
        // Every completed pattern is appended as its row-major digit string.
        RxPatternLockView.patternComplete(view).subscribe { patterns += PatternLockUtils.patternToString(view, it.pattern) }

        // 0 → 2 passes over 1, 2 → 8 over 5; 7 is then reached directly.
        listOf(MotionEvent.ACTION_DOWN to (50f to 50f), MotionEvent.ACTION_MOVE to (250f to 50f),
            MotionEvent.ACTION_MOVE to (250f to 250f), MotionEvent.ACTION_MOVE to (150f to 250f),
            MotionEvent.ACTION_UP to (150f to 250f)).forEach { (action, xy) ->
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, xy.first, xy.second, 0))
        }
        // The crossed dots 1 and 5 are included in order, giving one six-digit pattern.
        assertEquals(listOf("012587"), patterns)

        // A disabled view ignores drawing.
        view.isEnabled = false
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0))
        // The disabled view reported no second pattern.
        assertEquals(1, patterns.size)
    }

    @Test
    fun snapshotMadeInCodeTakesAndDrawsASelection() {
        // The snapshot is made without layout attributes, given cells 0, 4 and 8, laid out and
        // drawn into a 300x300 bitmap.
        val snapshot = PatternLockSnapshot(RuntimeEnvironment.getApplication())
        snapshot.setPatternSelection(listOf(0, 4, 8))
        snapshot.layout(0, 0, 300, 300)
        snapshot.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)))
    }
}
