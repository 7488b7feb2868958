/*
 * Groups jump target, content and pit accessors into one reportable item type.
 */
package app.report3;

public interface ContentItem extends JumpConfig2 , ContentInfo, PitInfo {
}
