/*
 * An empty public class with no fields, methods or constructors declared.
 */
package com.solronex.mobile.newenergy;

public class DataBindingTriggerClass { }
