package com.garvorio.cordova.localAuthentication.partternLock.listener;

import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;

import java.util.List;

/**
 * Pattern lock view listener that can be used to get updates of pattern drawing
 */
public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    /**
     * Both list callbacks pass PatternLockView.Dot objects, not the integer cell indices
     * PatternLockSnapshot takes.
     */
    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
