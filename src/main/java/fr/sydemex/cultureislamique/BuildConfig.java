package fr.sydemex.cultureislamique;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
