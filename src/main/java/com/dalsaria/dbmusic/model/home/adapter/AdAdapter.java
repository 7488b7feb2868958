package com.dalsaria.dbmusic.model.home.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

/**
 * The adapter of an ad dialog's items. Its binders launch an item's jump only inside an AdAdapter,
 * adding fromSource as the "from" parameter of VIP links; type and the title texts tell which
 * dialog the items belong to.
 */
public class AdAdapter extends MultiTypeAdapter {

    private String fromSource;
    private String type;
    private String titleText;
    private String subtitleText;

    public String getFromSource() {
        return fromSource;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getType() {
        return type;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setType(String type) {
        this.type = type;
    }
}
