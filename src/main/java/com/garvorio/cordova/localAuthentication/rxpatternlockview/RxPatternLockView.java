/*
 * Adapts PatternLockView's listener interface to an RxJava Observable that carries only finished
 * patterns.
 */
package com.garvorio.cordova.localAuthentication.rxpatternlockview;

import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;
import com.garvorio.cordova.localAuthentication.partternLock.listener.PatternLockViewListener;
import com.garvorio.cordova.localAuthentication.rxpatternlockview.events.PatternLockCompleteEvent;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class RxPatternLockView {

    /**
     * Emits each pattern the user finishes on the view; disposing removes the listener.
     */
    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView patternLockView) {
        // Each subscription adds its own listener, so two subscribers see the same patterns
        // independently. Patterns finished before subscribing are not replayed.
        return Observable.create(emitter -> {
            PatternLockViewListener listener = new PatternLockViewListener() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgress(List<PatternLockView.Dot> progressPattern) {
                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {
                    // Emits on the thread that calls onComplete, the one running the view's
                    // onTouchEvent. The stream never completes or errors on its own.
                    emitter.onNext(new PatternLockCompleteEvent(pattern));
                }

                @Override
                public void onCleared() {
                }
            };
            // The listener is added when subscribe is called, not when the Observable is created.
            patternLockView.addPatternLockListener(listener);
            emitter.setCancellable(() -> patternLockView.removePatternLockListener(listener));
        });
    }
}
