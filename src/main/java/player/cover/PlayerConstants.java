/*
 * Groups the player's shared constants in nested interfaces. CoverKeys are the string keys under
 * which cover receivers are added to and removed from a receiver group. DataKeys adds named data
 * keys to those of DataKeysBase. PlayerEventCode adds negative error codes, positive play, pause
 * and stop state codes, and a custom start code to those of PlayerEvents; Reserved and Placeholder
 * declare nothing.
 */
package player.cover;

import playerevent.DataKeysBase;
import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;

/**
 * Interface fields are implicitly public static final, so every value here is a compile-time
 * constant usable as a switch case label.
 */
public interface PlayerConstants {

    /**
     * 保留
     */
    interface Reserved {

    }

    /**
     * 占位符
     */
    interface Placeholder {

    }

    /**
     * 封面id
     */
    interface CoverKeys {
        /**
         * Used by CoverViewFactory to register the screensaver cover and by
         * CoverController.showCover to add or remove it.
         */
        String SCREENSAVER_COVER = "screensaver_cover";
        //标题封面
        String MV_TITLE_COVER = "mv_title_cover";
        //加载loading
        String MV_LOADING_COVER = "mv_loading_cover";
        //下一个播放视频
        String MV_NEXT_PLAY_COVER = "mv_next_play_cover";
        //控制器
        String MV_CONTROLLER_COVER = "mv_controller_cover";
        //事件封面
        String MV_EVENT_COVER = "mv_event_cover";
        //错误封面
        String MV_ERROR_COVER = "mv_error_cover";
        //播放手势处理
        String GESTURE_COVER = "gesture_cover";
        //完成回调
        String COMPLETE_COVER = "complete_cover";
        //关闭回调
        String CLOSE_COVER = "close_cover";
    }

    /**
     * 数据key
     */
    interface DataKeys extends DataKeysBase {
        //播放数据源
        public static final String DATA_SOURCE = "data_source";
        //是否是网络资源
        public static final String NETWORK_RESOURCE = "network_resource";
        //显示错误信息展示
        public static final String ERROR_SHOW = "error_show";

        //播放的id
        public static final String MV_ID = "mv_id";
        //收藏状态
        public static final String MV_COLLECT_STATE = "mv_collect_state";
        //错误码
        public static final String MV_ERROR_CODE = "mv_error_code";
        //正在切换清晰度状态
        public static final String MV_SWITCH_QUALITY_STATE = "mv_switch_quality_state";
        //当前清晰度列表
        public static final String MV_PICTURE_QUALITY_LIST = "mv_picture_quality_list";
        //选择播放的清晰度
        public static final String MV_PICTURE_QUALITY = "mv_picture_quality";
        //影片基本信息
        public static final String MV_INFO = "mv_info";
        //试看
        public static final String MV_HAVE_A_TRY = "mv_have_a_try";
        //默认画质
        public static final String MV_DEFAULT = "mv_default";
        //数据来源
        public static final String MV_FORM_SOURCE = "mv_form_source";
        //影片清晰度
        public static final String MV_DEFINITION = "mv_definition";
        //刷新
        public static final String MV_REFRESH = "mv_refresh";
        //刷新信息
        public static final String MV_REFRESH_INFO = "mv_refresh_INFO";
        //消息
        public static final String MV_MSG = "mv_msg";
        //影片切换解码器
        public static final String MV_SWITCH_DECODER = "mv_switch_decoder";
    }


    /**
     * 事件code
     */
    interface PlayerEventCode extends PlayerEvents {
        //-----------------------------------------错误码-----------------------------------
        //播放下一个视频
        public static final int EVENT_NEXT_VIDEO = -100;

        /**
         * EVENT_NEXT_VIDEO, EVENT_ERROR_104 and EVENT_ERROR_111 have cases in
         * CoverController.onControllerEvent; two case labels with the same value would not
         * compile.
         */
        public static final int EVENT_ERROR_101 = -101;
        /**
         * CoverController answers this code by calling its listener's onStop.
         */
        public static final int EVENT_ERROR_104 = -104;
        /**
         * CoverController answers this code by resetting itself.
         */
        public static final int EVENT_ERROR_111 = -111;
        public static final int EVENT_ERROR_1111 = -1111;
        public static final int EVENT_ERROR_1112 = -1112;
        public static final int EVENT_ERROR_1113 = -1113;
        public static final int EVENT_ERROR_1114 = -1114;
        public static final int EVENT_ERROR_1116 = -1116;
        public static final int EVENT_ERROR_1118 = -1118;
        public static final int EVENT_ERROR_1119 = -1119;
        public static final int EVENT_ERROR_1120 = -1120;
        public static final int EVENT_ERROR_1121 = -1121;
        public static final int EVENT_ERROR_1124 = -1124;
        public static final int EVENT_ERROR_1125 = -1125;

        //-----------------------------------------代码状态-----------------------------------
        //播放中
        public static final int EVENT_PLAY_STATE = 1130;
        //暂停
        public static final int EVENT_PAUSE_STATE = 1131;
        //播放结束
        public static final int EVENT_STOP_STATE = 1140;


        //自定义事件code
        int EVENT_START_CODE = 2000;
    }
}
