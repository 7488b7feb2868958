package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * The single item of the related-videos menu bar; the list of videos is its own view.
 */
public class RelatedVideoVm extends BaseContentVm {

    public RelatedVideoVm() {
        super(0);
    }
}
