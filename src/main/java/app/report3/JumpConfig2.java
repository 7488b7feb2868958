/*
 * Supplies a jump target's id, name, type and type name, which the reporters copy into page
 * fields.
 */
package app.report3;

/**
 * 跳转至信息接口 用于上报使用
 */
public interface JumpConfig2 {
    String jumpConfigId();

    String jumConfigIdName();

    String jumpConfigType();

    String jumpConfigTypeName();
}
