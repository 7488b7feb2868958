package com.zaltatro.common.eq.multitrack;

import com.zaltatro.common.eq.entity.TrackSettingEntity;

import java.util.List;

/**
 * 音轨数据通用处理
 */
public interface TrackDataSource {
    /**
     * 尝试支持该音轨
     *
     * @param effectName 音轨名称
     * @return 是否支持
     */
    boolean support(String effectName);

    /**
     * 根据音轨名称获取每一个音轨的实体
     *
     * @param name 音轨名称
     * @return 音轨实体列表
     */
    List<TrackSettingEntity> getEntityList(String name);

    /**
     * 获取该音轨的数据原类型： 0：MultiTrackDataSource
     *
     * @return 原类型
     */
    int getType();

    /**
     * 初始化获取数据
     */
    void init();

    /**
     * Gives the new effect name and its per-track entities. Afterwards these become the current
     * state returned for that name.
     */
    void onUpdate(String effectName, List<TrackSettingEntity> entityList);

    /**
     * @param effectName 音轨名称
     */
    void onRelease(String effectName);
}
