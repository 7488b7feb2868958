/*
 * String identifiers for the visualizer themes.
 */
package visualizer;

public class VisualizerTheme {
  public static final String THEME_ECLIPSE = "eclipse";
  public static final String THEME_COLOR_TUNNEL = "color_tunnel";
  public static final String THEME_WHITE_RIPPER = "white_ripper";
}
