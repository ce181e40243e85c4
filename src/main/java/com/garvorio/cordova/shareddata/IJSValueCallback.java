/*
 * Callback contract that receives one resolved value as a plain Object.
 */
package com.garvorio.cordova.shareddata;

public interface IJSValueCallback {
    public void onResolveValue(Object value);
}
