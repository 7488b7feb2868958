/*
 * Fixed names and relative paths for the two bundled default videos, with URI forms built from
 * those paths for loading them from the app's assets.
 */
package app.util2;

public class DefaultVideoPaths {
  public static final String DEFAULT_VIDEO_DIR = "defaultVideo";
  public static final String VIDEO1_NAME = "video1.mp4";
  public static final String VIDEO2_NAME = "video2.mp4";
  public static final String VIDEO1_PATH = "defaultVideo" + "/" + "video1.mp4";
  public static final String VIDEO2_PATH = "defaultVideo" + "/" + "video2.mp4";
  public static final String ASSET_VIDEO1_URI = "assets:///" + VIDEO1_PATH;
  public static final String ASSET_VIDEO2_URI = "assets:///" + VIDEO2_PATH;
}
