/*
 * Draws a 3x3 dot grid and turns one finger's drag into an ordered list of dots. Touch events go
 * to detectAndAdd, which hit-tests the point, fires onStarted at the first dot and appends through
 * addDot; addDot also takes a skipped middle dot. mPattern keeps the order and mSelected mirrors
 * it for quick checks. ACTION_UP hands a copy to onComplete, clearPattern empties both and fires
 * onCleared, and onDraw paints from the same state. Touch-driven callbacks run inside
 * onTouchEvent.
 */
package com.garvorio.cordova.localAuthentication.partternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.localAuthentication.partternLock.listener.PatternLockViewListener;
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Square grid of 3x3 dots on which the user draws a pattern with one finger. Dots are numbered
 * row by row from 0; listeners hear when drawing starts, each dot added, the finished pattern
 * and when it is cleared.
 */
public class PatternLockView extends View {

    // 正常绘制
    public static final int VIEW_MODE_CORRECT = 0;
    // 错误
    public static final int VIEW_MODE_WRONG = 2;

    /**
     * Dots per side. getDotCount exposes it, and PatternLockUtils multiplies the row by it to
     * number the cells.
     */
    private static final int DOT_COUNT = 3;

    /**
     * One cell of the grid; each view hands out the same instance for the same cell.
     */
    public static class Dot {
        private final int row;
        private final int column;

        /**
         * The constructor is private, so only this view creates dots. Its own constructor makes
         * the nine kept in mDots.
         */
        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Indexed [row][column]. mSelected marks exactly the cells in mPattern, so a dot is never
     * added twice.
     */
    private final Dot[][] mDots = new Dot[DOT_COUNT][DOT_COUNT];
    private final boolean[][] mSelected = new boolean[DOT_COUNT][DOT_COUNT];
    /**
     * Dots in the order they were taken. It is read by onDraw and copied for onProgress and
     * onComplete.
     */
    private final ArrayList<Dot> mPattern = new ArrayList<>();
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mNormalColor;
    private final int mCorrectColor;
    private final int mWrongColor;
    private final float mDotSize;
    private int mViewMode = VIEW_MODE_CORRECT;
    /**
     * True from the first dot hit until touch-up or a reset. It gates onStarted, onComplete and
     * the trailing line to the finger.
     */
    private boolean mInProgress;
    private float mCellWidth;
    private float mCellHeight;
    /**
     * Last touch position, used only for the line from the last dot to the finger.
     */
    private float mFingerX;
    private float mFingerY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < DOT_COUNT; i++) {
            for (int j = 0; j < DOT_COUNT; j++) {
                mDots[i][j] = new Dot(i, j);
            }
        }
        mNormalColor = ResourceUtils.getColor(context, R.color.pattern_lock_normal);
        mCorrectColor = ResourceUtils.getColor(context, R.color.pattern_lock_correct);
        mWrongColor = ResourceUtils.getColor(context, R.color.pattern_lock_wrong);
        // Normal dots are drawn with the dimension as radius and selected ones with 1.5 times it,
        // and the path is a third of mDotSize wide. A 10px dimension gives radii 10 and 15 and a
        // stroke of about 6.7px.
        mDotSize = 2 * ResourceUtils.getDimensionInPx(context, R.dimen.pattern_lock_dot_size);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeWidth(mDotSize / 3);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public int getViewMode() {
        return mViewMode;
    }

    /**
     * {@link #VIEW_MODE_WRONG} paints the drawn pattern in the wrong colour until it is cleared.
     */
    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        mListeners.remove(listener);
    }

    public void clearPattern() {
        resetPattern();
        // Iterates a copy, so a listener may remove itself during the callback, as a disposed Rx
        // subscription does, without a ConcurrentModificationException.
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onCleared();
        }
    }

    /**
     * The silent form of clearPattern: onTouchEvent uses it at each new touch, so a fresh drawing
     * starts without firing onCleared.
     */
    private void resetPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            java.util.Arrays.fill(row, false);
        }
        mViewMode = VIEW_MODE_CORRECT;
        mInProgress = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 300px-wide view with no padding gives 100px cells, so the dot centres fall at 50, 150
        // and 250.
        mCellWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * mCellWidth + mCellWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * mCellHeight + mCellHeight / 2f;
    }

    /**
     * The dot whose touch area (a third of its cell) holds the point, or null.
     */
    private Dot hitDot(float x, float y) {
        // With 100px cells the radius is about 33px. Touch areas of neighbouring dots, whose
        // centres are 100px apart, cannot overlap. Distances are compared squared, so no square
        // root is taken.
        float radius = Math.min(mCellWidth, mCellHeight) / 3f;
        for (int i = 0; i < DOT_COUNT; i++) {
            for (int j = 0; j < DOT_COUNT; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    return mDots[i][j];
                }
            }
        }
        return null;
    }

    private void addDot(Dot dot) {
        if (!mPattern.isEmpty()) {
            // A line across a free dot lying halfway between two dots takes it too.
            Dot last = mPattern.get(mPattern.size() - 1);
            int dRow = dot.row - last.row;
            int dColumn = dot.column - last.column;
            // In a 3x3 grid only a gap of two rows or columns, or both, has a middle dot. From
            // (0,0) to (0,2) the middle is (0,1), and from (2,2) to (0,0) it is (1,1). An odd gap
            // such as -1 gives a remainder of -1 in Java and is skipped.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                Dot middle = mDots[last.row + dRow / 2][last.column + dColumn / 2];
                // An already-taken middle is not added again; the line just crosses it.
                if (!mSelected[middle.row][middle.column]) {
                    mSelected[middle.row][middle.column] = true;
                    mPattern.add(middle);
                }
            }
        }
        mSelected[dot.row][dot.column] = true;
        mPattern.add(dot);
        // Listeners get a snapshot that later dots do not change.
        List<Dot> progress = new ArrayList<>(mPattern);
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onProgress(progress);
        }
    }

    private void detectAndAdd(float x, float y) {
        Dot dot = hitDot(x, y);
        // Points outside every touch area and dots already taken are ignored, so lingering on a
        // dot adds it only once.
        if (dot == null || mSelected[dot.row][dot.column]) {
            return;
        }
        // onStarted fires at the first dot hit, not at ACTION_DOWN. A touch that misses every dot
        // never starts a pattern and reports nothing at touch-up.
        if (!mInProgress) {
            mInProgress = true;
            for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                listener.onStarted();
            }
        }
        addDot(dot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass while the view is disabled, as when the verify screen
        // locks.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous drawing and any wrong mode before taking its
                // first dot.
                resetPattern();
                detectAndAdd(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Fast swipes batch several samples into one MOVE. Checking each of them keeps
                // dots between two reported positions from being skipped.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAdd(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAdd(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that took at least one dot reports. The drawing stays on screen
                // after release until clearPattern or the next touch.
                if (mInProgress) {
                    mInProgress = false;
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                        listener.onComplete(pattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The system took the gesture away, so the partial drawing is dropped and
                // listeners hear onCleared.
                clearPattern();
                break;
            default:
                // Other actions, such as a second finger's, are not handled and skip the redraw.
                return false;
        }
        mFingerX = event.getX();
        mFingerY = event.getY();
        invalidate();
        // Returning true for ACTION_DOWN makes Android deliver the following MOVE and UP events to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wrong mode colours both the path and the selected dots; unselected dots always keep
        // the normal colour.
        int selectedColor = mViewMode == VIEW_MODE_WRONG ? mWrongColor : mCorrectColor;
        mPathPaint.setColor(selectedColor);
        // One segment joins each pair of consecutive dots, so n dots give n-1 lines.
        for (int i = 1; i < mPattern.size(); i++) {
            Dot from = mPattern.get(i - 1);
            Dot to = mPattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row),
                    centerX(to.column), centerY(to.row), mPathPaint);
        }
        if (mInProgress && !mPattern.isEmpty()) {
            // The line follows the finger from the last dot while drawing.
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mFingerX, mFingerY, mPathPaint);
        }
        // Dots are painted after the lines, so each circle covers the line ends at its centre.
        for (int i = 0; i < DOT_COUNT; i++) {
            for (int j = 0; j < DOT_COUNT; j++) {
                boolean selected = mSelected[i][j];
                mDotPaint.setColor(selected ? selectedColor : mNormalColor);
                canvas.drawCircle(centerX(j), centerY(i), selected ? mDotSize * 0.75f : mDotSize / 2f, mDotPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, on the smaller side.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // For example, a measured 1080x1500 becomes 1080x1080.
        setMeasuredDimension(size, size);
    }
}
