/*
 * Builds one pop-up show record under the pop-up topic and submits it. It always sends pop_type
 * "1" and an empty pop_name and pop_id.
 */
package app.report3

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

object PopUpReport {
    fun reportPopUpShow(data: ContentInfo, position: Int, index: Int) {
        MusicRecordWrapper.createRecord()
            .setTopic(TopicNames.TOPIC_POP_UP)
            .setFunction("pop_up")
            .setActionShow()
            .addParams("pop_type", "1")
            .addParams("pop_name", "")
            .addParams("pop_id", "")
            .submit()

    }
}
