/*
 * Assigns each bindable property name a fixed integer id, numbered 0 to 29 in alphabetical order
 * of the names. The InnerBrLookup table in DataBinderMapperImpl maps the same numbers back to
 * these names, so any change here must be mirrored there.
 */
package com.solronex.mobile.newenergy;

public class BR {
  /**
   * Id 0 is the one the data binding library uses to report that all properties changed at once.
   */
  public static final int _all = 0;

  public static final int account = 1;

  public static final int agreeLogin = 2;

  public static final int agreementHidden = 3;

  public static final int downloaded = 4;

  public static final int downloading = 5;

  public static final int expanded = 6;

  public static final int inEditMode = 7;

  public static final int inPlaceHolderMode = 8;

  public static final int isAppError = 9;

  public static final int isForceUpdate = 10;

  public static final int isGroupLevl = 11;

  public static final int isInEditMode = 12;

  public static final int isLastInAppGroup = 13;

  public static final int isReachMaxCount = 14;

  public static final int isSelected = 15;

  public static final int isValid = 16;

  public static final int isWIFI = 17;

  public static final int loginUser = 18;

  public static final int newVersion = 19;

  public static final int password = 20;

  public static final int pkgSize = 21;

  public static final int progress = 22;

  public static final int selected = 23;

  public static final int showRedDot = 24;

  public static final int stage = 25;

  public static final int tip = 26;

  public static final int tipMsg = 27;

  public static final int type = 28;

  public static final int userName = 29;
}
