/*
 * Exposes a module's id, name, type and position, each as a string.
 */
package app.report3;

/**
 * 模块信息接口
 */
public interface ModeInfo {
    String getModeId();

    String getModeName();

    String getModelType();

    String getModePosition();
}
