/*
 * Styles a BadgeView with a fixed 10sp text size and theme colors, then shows or hides it
 * depending on the count string.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;
import android.util.TypedValue;

import com.solronex.mobile.newenergy.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class BadgeUtil {

    /**
     * Null or "0" hides the badge, "" shows an empty 10dp dot with a 10dp margin, and any other
     * text is shown as-is with a 6dp margin.
     */
    public static void showBadge(Context context, BadgeView badgeView, String number){
        if(badgeView != null){
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.env_navi_corner_color));
            badgeView.setTextColor(context.getResources().getColor(R.color.env_navi_corner_text_color));
            // The limits are reset first so that a view last used as a 10dp dot does not clip text
            // when it is reused.
            badgeView.setMaxWidth(Integer.MAX_VALUE);
            badgeView.setMaxHeight(Integer.MAX_VALUE);
            if(number != null){
                if(number.equals("0")){
                    badgeView.hide();
                }else if(number.equals("")){
                    badgeView.setBadgeMargin(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
                    badgeView.setMaxWidth(DensityUtil.dip2px(context, 10));
                    badgeView.setMaxHeight(DensityUtil.dip2px(context, 10));
                    badgeView.setText("");
                    badgeView.show();
                }else{
                    badgeView.setBadgeMargin(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 6));
                    badgeView.setText(number);
                    badgeView.show();
                }
            }else{
                badgeView.hide();
            }
        }
    }

    /**
     * The context is not used; only a non-null view is hidden.
     */
    public static void hideBadge(Context context, BadgeView badgeView){
        if(badgeView != null){
            badgeView.hide();
        }
    }



}
