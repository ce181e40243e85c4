/*
 * Empty subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.garvorio.cordova.camera;

public class FileProvider extends androidx.core.content.FileProvider {

}
