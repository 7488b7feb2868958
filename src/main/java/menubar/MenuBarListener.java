/*
 * Menu bar callbacks: item clicks with title index, list and position, item and menu selection,
 * centre selection, and related-item clicks by position.
 */
package menubar;

import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;

import java.util.List;

public interface MenuBarListener {

    void onMenuBarClickListener(int titleIndex, List<BaseContentVm> list,
                                int position, BaseContentVm contentVm);

    void onSelectItem(int titleIndex, int position);

    void onSelectMenu();

    void onSelectCenter();

    void onSelectRelated(int relatedClickPosition);
}
