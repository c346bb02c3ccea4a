package com.selvoro.talking.baum.TalkingAlanAlien;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
