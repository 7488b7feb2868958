/*
 * Holds topic-name constants for play-page report records, plus one ad topic. The music and
 * karaoke values are also defined in TopicNames.
 */
package app.report3

class PlayTopics {
    companion object PlayTopicsCompanion{
        const val TOPIC_KARAOKE_PLAY = "dbyy_karaoke_play"
        const val TOPIC_MV_PLAY = "dbyy_MV_play"

        const val TOPIC_MUSIC_PLAY = "dbyy_music_play"


        //直播页
        const val TOPIC_LIVE_PLAY = "dbyy_live_play"

        /**
         * 飞屏广告
         */
        const val TOPIC_FLY_ADV = "fly_adv"
    }
}
