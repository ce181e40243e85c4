package com.solronex.mobile.newenergy;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.solronex.mobile.newenergy";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_channel = "google";

  public static final String buglyAppId = "YOUR_BUGLY_APP_ID";

  public static final boolean isPrivate = false;

  public static final String injectJS = "foo=\"bar\";hello=123";

  public static final boolean uiEnvEnabled = true;

  public static final boolean uiAgreementEnabled = true;

  public static final int VERSION_CODE = 217036830;

  public static final String VERSION_NAME = "2.17.1";

  public static final String FLAVOR_target = "production";

  public static final String FLAVOR = "productionGoogle";
}
