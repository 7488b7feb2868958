package app.jump3;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump2.JumpLauncher;

public class CalneNorNavigatorImpl implements CalneNorNavigator {
    /**
     * Parameter keys shared by both methods; KEY_ID carries the caller's type argument, not a
     * separate id.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_TOP_ID = "top_id";

    @Override
    public void openKtvGroupRank(Context context, String type, String groupId, String topId) {
        // Type 105 is the only difference from openKtvTopRank, which sends 104 with the same other
        // three parameters.
        JumpConfig jumpConfig = new JumpConfig("music://ktv-rank-list");

        // 跳转类型
        jumpConfig.addParameter(KEY_TYPE, String.valueOf(105));
        // 分组参数
        jumpConfig.addParameter(KEY_ID, type);
        jumpConfig.addParameter(KEY_GROUP_ID, groupId);
        jumpConfig.addParameter(KEY_TOP_ID, topId);

        JumpLauncher.startActivity(context, jumpConfig);
    }

    @Override
    public void openKtvTopRank(Context context, String type, String groupId, String topId) {
        JumpConfig jumpConfig = new JumpConfig("music://ktv-rank-list");
        // 1. 设置跳转原始类型
        jumpConfig.addParameter(KEY_TYPE, String.valueOf(104));
        // 2. 设置type
        jumpConfig.addParameter(KEY_ID, type);
        // 3, 设置groupId
        jumpConfig.addParameter(KEY_GROUP_ID, groupId);
        // 4, 设置topId
        jumpConfig.addParameter(KEY_TOP_ID, topId);
        JumpLauncher.startActivity(context, jumpConfig);
    }
}
