/*
 * Internal string constants naming report topics: init, device info, navigation, search, pay,
 * playback, pop-up, H5, ad and else. The report builders here pass them to setTopic. Because the
 * class is internal, only code in the same module can use them.
 */
package app.report3

/**
 * topic 名称
 */
internal class TopicNames {


    companion object TopicsCompanion{

        const val TOPIC_INIT_NEW = "dbyy_init_new"

        const val TOPIC_DEV_INFO = "dbyy_dev_info"

        /**
         * 首页菜单导航栏
         */
        const val TOPIC_HOME_NAV = "dbyy_home_nav"


        /**
         * 列表导航
         */
        const val TOPIC_LIST_NAV = "dbyy_list_nav"

        /**
         * 搜索
         */
        const val TOPIC_SEARCH = "dbyy_search"


        const val TOPIC_PAY_FROM = "dbyy_pay_from"

        const val TOPIC_SEC_NAV = "dbyy_sec_nav"


        const val TOPIC_MUSIC_PLAY = "dbyy_music_play"

        const val TOPIC_KARAOKE_PLAY = "dbyy_karaoke_play"

        //弹窗
        const val TOPIC_POP_UP = "dbyy_pop_up"

        const val TOPIC_H5_SEND = "dbyy_h5_send"

        const val TOPIC_ELSE = "dbyy_else"

        const val TOPIC_ADV = "dbyy_adv"



    }



}
