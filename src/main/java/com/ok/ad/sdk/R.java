package com.ok.ad.sdk;

/**
 * Written by hand: only the layout and ids the native ad presenter uses, their values
 * taken from the app's R. No nested drawable class, which would clash with R$drawable.java.
 */
public final class R {
  public static final class layout {
    public static final int admob_native = com.garralia.chromer.R.layout.admob_native;
  }

  public static final class id {
    public static final int ad_media = com.garralia.chromer.R.id.ad_media;
    public static final int ad_headline = com.garralia.chromer.R.id.ad_headline;
    public static final int ad_body = com.garralia.chromer.R.id.ad_body;
    public static final int ad_call_to_action = com.garralia.chromer.R.id.ad_call_to_action;
    public static final int ad_app_icon = com.garralia.chromer.R.id.ad_app_icon;
  }
}
