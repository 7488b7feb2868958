/*
 * Exposes a pit's id and name for report records.
 */
package app.report3;

/**
 * 坑位信息接口 用于上报使用
 */
public interface PitInfo {
    String getPitId();

    String getPitName();
}
