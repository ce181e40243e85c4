/*
 * Declares an empty public class with no fields or methods.
 */
package com.solronex.mobile.newenergy.bean;

public class Device_$$ExternalSynthetic0 {}
