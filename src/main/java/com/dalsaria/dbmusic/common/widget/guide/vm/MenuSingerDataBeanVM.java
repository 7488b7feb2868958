package com.dalsaria.dbmusic.common.widget.guide.vm;

/**
 * One singer of a song's singer menu. An entry without a singer id is an empty place holder.
 */
public class MenuSingerDataBeanVM {

    private String singerId;
    private String singerName;

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
