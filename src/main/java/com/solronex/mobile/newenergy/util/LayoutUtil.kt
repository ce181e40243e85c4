/*
 * Adds views to a ConstraintLayout and constrains them through a ConstraintSet, and builds a
 * spinning loading icon on top of that. The loading helper creates a 24dp ImageView with a fresh
 * id and attaches it through addViewToConstraintLayout. It then starts an endlessly repeating
 * rotation and returns both the view and the animator, so the caller can remove the view and stop
 * the animation.
 */
package com.solronex.mobile.newenergy.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.solronex.mobile.newenergy.R
import com.garvorio.cordova.webContainer.DensityUtil

class LayoutUtil {
    companion object {

        fun addViewToConstraintLayout(
            root: ConstraintLayout,
            view: View,
            constraint: ((set: ConstraintSet, view: View) -> Unit)
        ) {
            // The view is added before cloning, so the cloned set already contains it and the
            // caller's constraints on its id take effect.
            root.addView(view)
            val set = ConstraintSet()
            set.clone(root)
            constraint(set, view)
            set.applyTo(root)
        }

        fun addLoadingAnimateToConstraintLayout(
            ctx: Context,
            root: ConstraintLayout,
            constraint: ((set: ConstraintSet, view: View) -> Unit)
        ): Pair<ImageView, Animator> {
            val view = ImageView(ctx)
            view.setImageResource(R.mipmap.loading)
            // ConstraintSet keys its constraints by view id, so the new view needs a unique id
            // before it is constrained.
            view.id = View.generateViewId()
            view.layoutParams = ViewGroup.LayoutParams(
                DensityUtil.dip2px(ctx, 24f),
                DensityUtil.dip2px(ctx, 24f)
            )
            addViewToConstraintLayout(root, view, constraint)

            // Ending at 359 rather than 360 keeps the last frame from matching the 0-degree first
            // frame when each cycle restarts.
            val anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 359f).apply {
                // The caller must cancel the returned animator to stop it.
                repeatCount = ValueAnimator.INFINITE
                // With the linear interpolator, this gives one full turn every 2000 ms at constant
                // speed.
                duration = 2000
                interpolator = LinearInterpolator()
            }
            anim.start()

            return Pair(view, anim)
        }
    }

}
