/*
 * Uses ContentItemHolder unchanged, only fixing its type parameter to ContentVm.
 */
package menubar;

import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

public class PlainContentItemHolder extends ContentItemHolder<ContentVm> {
    public PlainContentItemHolder(ItemSelectListener<ContentVm> callback) {
        super(callback);
    }
}
