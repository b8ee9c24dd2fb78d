package app.ixverix.k7iii94n8nkzami3r5v69;

/**
 * Automatic resources access file.
 * Contains IDs of the generated resources.
 */
public final class R {

  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f050035;

    private color() {}

  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f070060;
    public static int ic_stat_ride = 0x7f070065;

    private drawable() {}

  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_round = 0x7f0c0001;

    private mipmap() {}

  }

  public static final class style {
    public static int Theme_RorkApp = 0x7f0e010e;

    private style() {}

  }

}
