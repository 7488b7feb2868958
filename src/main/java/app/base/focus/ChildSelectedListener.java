package app.base.focus;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid's child-selection listener whose hook is onChildSelected: subclasses override it to follow
 * the selected row (the KTV right panel moves its pages with the selected tab).
 */
public class ChildSelectedListener extends OnChildViewHolderSelectedListener {

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        onChildSelected(parent, child, position, subposition);
    }

    public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
    }
}
