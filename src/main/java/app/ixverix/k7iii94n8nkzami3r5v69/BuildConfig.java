package app.ixverix.k7iii94n8nkzami3r5v69;

/**
 * Automatic build configuration file.
 * Contains generated information about the build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.ixverix.k7iii94n8nkzami3r5v69";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.13";
}
