/*
 * A TextView subtype that adds no behaviour. Its three constructors mirror TextView's, so it can
 * be built in code, inflated from XML or given a default style attribute.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an icon glyph given as text (e.g. "\ue901"). No icon font is bundled, so the glyph is
 * drawn with the default typeface.
 */
public class EnvIconView extends TextView {

    public EnvIconView(Context context) {
        super(context);
    }

    public EnvIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnvIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
