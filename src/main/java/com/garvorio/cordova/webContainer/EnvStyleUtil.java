/*
 * Looks up the resource id that a theme attribute refers to, either in an explicit theme style or
 * in the context's current theme, and returns -1 when the attribute is unset or is not a resource
 * reference.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.HashMap;
import java.util.Map;

public class EnvStyleUtil {

    public static Integer getStyleByAttr(Context ctx,int themeRes,int attr){
        // The map only ever holds this one entry, so the result equals styleId.
        Map<Integer, Integer> styleMaps = new HashMap();
        TypedArray typedArray = ctx.obtainStyledAttributes(themeRes, new int[]{attr});
        int styleId = typedArray.getResourceId(0, -1);
        styleMaps.put(attr, styleId);
        // The TypedArray is recycled only after styleId is read, because reading from it after
        // recycle is not allowed.
        typedArray.recycle();
        return  styleMaps.get(attr);
    }

    public static Integer getStyleByAttr(Context ctx,int attr){
        Map<Integer, Integer> styleMaps = new HashMap();
        // With no theme argument, the lookup uses the context's current theme.
        TypedArray typedArray = ctx.obtainStyledAttributes(new int[]{attr});
        int styleId = typedArray.getResourceId(0, -1);
        styleMaps.put(attr, styleId);
        typedArray.recycle();
        return  styleMaps.get(attr);
    }
}
