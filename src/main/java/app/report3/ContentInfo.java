/*
 * Exposes the id and name of a content item for report records.
 */
package app.report3;

/**
 * 内容信息接口 用于上报使用
 */
public interface ContentInfo {
    String getContentId();

    String getContentName();
}
