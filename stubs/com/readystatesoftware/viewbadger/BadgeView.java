/*
 * Stand-in for BadgeView (package com.readystatesoftware.viewbadger), which no public registry
 * serves. It has only the members BadgeUtil calls: a small TextView badge, on a rounded background,
 * shown over the top-right corner of its target view.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private final View mTarget;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mMarginHorizontal;
    private int mMarginVertical;

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        mBackground.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    /**
     * Distances from the target's right and top edges.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        mMarginHorizontal = horizontal;
        mMarginVertical = vertical;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            setLayoutParams(badgeParams());
        }
    }

    public void show() {
        if (getParent() == null) {
            attachOverTarget();
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Puts a FrameLayout holding the target and this badge where the target was.
     */
    private void attachOverTarget() {
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent != null) {
            int index = parent.indexOfChild(mTarget);
            ViewGroup.LayoutParams params = mTarget.getLayoutParams();
            parent.removeView(mTarget);
            parent.addView(container, index, params);
        }
        container.addView(mTarget, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, badgeParams());
    }

    private FrameLayout.LayoutParams badgeParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        params.setMargins(0, mMarginVertical, mMarginHorizontal, 0);
        return params;
    }
}
