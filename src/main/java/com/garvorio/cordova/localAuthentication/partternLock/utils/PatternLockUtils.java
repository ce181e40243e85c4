/*
 * Turns a drawn pattern into the digit string that the verify screen compares with the stored
 * entry.
 */
package com.garvorio.cordova.localAuthentication.partternLock.utils;

import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * Each dot becomes its cell number, row * dotCount + column, with no separator: a 3x3 grid
     * gives one digit per dot, e.g. "0124".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // Dot (2,1) gives 2*3+1 = 7, and dot (0,0) gives 0.
            sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }
}
