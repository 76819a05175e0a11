package sp.game.spiceinspace;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
