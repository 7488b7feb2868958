/*
 * Scenery screen saver item with an id, a title and a picture string. The protocol's image URL is
 * the picture. Its toString leaves out the inherited type and jump config.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

/**
 * 风景图片
 */
public class ScreenSaverScenery extends ScreenSaverFeedItem {
    private Integer id;
    private String pic;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Hands back pic unchanged; an unset picture yields null as the image.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return getPic();
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ScreenSaverScenery{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
