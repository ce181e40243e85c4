/*
 * Carries a finished pattern from the view's onComplete to Rx subscribers.
 */
package com.garvorio.cordova.localAuthentication.rxpatternlockview.events;

import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;

import java.util.List;

/**
 * The pattern a user finished drawing.
 */
public class PatternLockCompleteEvent {
    private final List<PatternLockView.Dot> mPattern;

    public PatternLockCompleteEvent(List<PatternLockView.Dot> pattern) {
        // When sent by PatternLockView, this is the copy made at touch-up, so a new drawing does
        // not change it.
        mPattern = pattern;
    }

    public List<PatternLockView.Dot> getPattern() {
        return mPattern;
    }
}
