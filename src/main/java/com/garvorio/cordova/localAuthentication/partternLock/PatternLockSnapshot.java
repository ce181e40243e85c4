/*
 * Draws a fixed, non-interactive grid of mDotCount by mDotCount circles. Selected cells use the
 * correct color and the rest use the normal color. Count, colors and dot size come from XML
 * attributes, with defaults from resources. setPatternSelection turns flat cell indices into a
 * row/column lookup and redraws. onSizeChanged splits the padded area into equal cells, and
 * onMeasure forces a square. Cell sizes stay zero until the first layout, so circles drawn before
 * then have zero size.
 */
package com.garvorio.cordova.localAuthentication.partternLock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils;

import java.util.List;

public class PatternLockSnapshot extends View {

    // 密码盘位数
    private final int DEFAULT_PATTERN_DOT_COUNT = 3;
    // 密码盘位数
    private int mDotCount;
    // 正常状态
    private int mNormalStateColor;
    // 选中状态
    private int mCorrectStateColor;
    // 小圆的直径 px
    private int mDotNormalSize;
    // 每个单元格的宽高 px
    private float mCellWidth;
    private float mCellHeight;
    // 选中的密码位
    private boolean[][] mPatternDrawLookup;
    private Paint mDotPaint;

    public PatternLockSnapshot(Context context) {
        this(context, null);
    }

    public PatternLockSnapshot(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PatternLockSnapshot);

        try {
            mDotCount = typedArray.getInt(
                    R.styleable.PatternLockSnapshot_pl_count,
                    DEFAULT_PATTERN_DOT_COUNT);
            mNormalStateColor = typedArray
                    .getColor(
                            R.styleable.PatternLockSnapshot_pl_normalColor,
                            ResourceUtils.getColor(getContext(),
                                    R.color.pattern_lock_normal));

            mCorrectStateColor = typedArray
                    .getColor(
                            R.styleable.PatternLockSnapshot_pl_correctColor,
                            ResourceUtils.getColor(getContext(),
                                    R.color.pattern_lock_correct));

            // getDimension yields pixels as a float, and the fraction is dropped by the int cast.
            mDotNormalSize = (int) typedArray.getDimension(
                    R.styleable.PatternLockSnapshot_pl_dotNormalSize,
                    ResourceUtils.getDimensionInPx(getContext(), R.dimen.pattern_lock_dot_size));
        } finally {
            typedArray.recycle();
        }

        // Indexed as [row][column], with mDotCount cells on each side.
        mPatternDrawLookup = new boolean[mDotCount][mDotCount];

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
    }

    /**
     * <p>
     * 设置选中密码盘, 设置 null 相当于 clear
     * </p>
     */
    public void setPatternSelection(List<Integer> patternSelection) {
        if (patternSelection == null) {
            mPatternDrawLookup = new boolean[mDotCount][mDotCount];
            invalidate();
            return;
        }
        // A fresh array replaces the old selection, so earlier selections never carry over. A
        // duplicate index just marks the same cell again.
        mPatternDrawLookup = new boolean[mDotCount][mDotCount];
        // For mDotCount 3 this is 8.
        final int maxValue = (mDotCount * mDotCount) - 1;
        for (int i = 0; i <= patternSelection.size() - 1; i++) {
            int curPatternBit = patternSelection.get(i);
            // Only values above maxValue are rejected here, with a RuntimeException whose message
            // ends with the value.
            if (curPatternBit > maxValue) {
                throw new RuntimeException("\u8d85\u51fa\u624b\u52bf\u5bc6\u7801\u6700\u5927\u503c " + curPatternBit);
            }
            // Indices run row by row. With 3 columns, index 5 gives row 1, column 2.
            int row = curPatternBit / mDotCount;
            int column = curPatternBit % mDotCount;
            mPatternDrawLookup[row][column] = true;
        }
        invalidate();
    }

    public void clear() {
        setPatternSelection(null);
    }

    private void drawCircle(Canvas canvas, float centerX, float centerY,
                            float size, int color, float alpha) {
        mDotPaint.setColor(color);
        // Alpha in 0..1 is scaled to 0..255; the 1f passed from onDraw gives 255.
        mDotPaint.setAlpha((int) (alpha * 255f));
        // size is a diameter, so half of it is passed as the radius.
        canvas.drawCircle(centerX, centerY, size / 2, mDotPaint);
    }

    private float getCenterXForColumn(int column) {
        // Column center is padding plus whole cells plus half a cell. With padding 10 and width
        // 100, column 2 gives 10 + 200 + 50 = 260.
        return getPaddingLeft() + column * mCellWidth + mCellWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mCellHeight + mCellHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diameter is capped by the cell height and the configured dot size; cell width is not
        // considered.
        float circleSize = Math.min(mCellHeight, mDotNormalSize);
        for (int i = 0; i < mDotCount; i++) {
            float centerY = getCenterYForRow(i);
            for (int j = 0; j < mDotCount; j++) {
                final boolean isCurItemSelect = mPatternDrawLookup[i][j];
                int color = isCurItemSelect ? mCorrectStateColor : mNormalStateColor;

                // All dots are drawn fully opaque, selected or not.
                float alpha = 1f;
                float centerX = getCenterXForColumn(j);
                drawCircle(canvas, centerX, centerY, circleSize, color,
                        alpha);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int width = w - getPaddingLeft() - getPaddingRight();
        // For example, w = 300 with no padding and 3 dots gives 100 px per cell.
        mCellWidth = (float) width / (float) mDotCount;

        final int height = h - getPaddingTop() - getPaddingBottom();
        mCellHeight = (float) height / (float) mDotCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced below, but a measured size is still set on every path.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = resolveMeasured(widthMeasureSpec, getSuggestedMinimumWidth());
        int height = resolveMeasured(heightMeasureSpec, getSuggestedMinimumHeight());
        // The smaller side is used so the grid is square. Exact specs of 400 wide and 300 high
        // give 300 by 300.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private int resolveMeasured(int measureSpec, int desired) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // For wrap_content, the suggested minimum is used, capped by the parent's limit.
                result = Math.min(specSize, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
        }
        return result;
    }

}
