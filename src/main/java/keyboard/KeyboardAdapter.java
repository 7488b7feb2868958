/*
 * Binds one string per keyboard cell into a single text view. initViewHolder wires the click and
 * focus handling and onBindViewHolder only sets the key text. A click reports the holder's
 * position to the registered ItemClickListener. A focus change lets the shared focus helper handle
 * the view, then switches the text between medium and light weight.
 */
package keyboard;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public class KeyboardAdapter extends BaseItemBinder<String> {

    /**
     * Stays null until setItemClickListener is called, and null makes clicks do nothing.
     */
    public ItemClickListener itemClickListener;

    private void onItemClick(CommonViewHolder viewHolder, View view) {
        if (itemClickListener != null) {
            // The position is read when the click happens rather than captured at bind time, so it
            // reflects where the holder sits now.
            itemClickListener.onItemClickListener(viewHolder.getLayoutPosition());
        }
    }

    /**
     * Static and given both the text view and the view whose focus changed; focused text is set
     * medium and unfocused text light, after ViewFocusHelper has handled the view.
     */
    public static void applyFocusStyle(MTypefaceTextView simpleSelectTextView, View view, boolean hasFocus) {
        ViewFocusHelper.handleFocusChange(view, hasFocus);
        if (hasFocus) {
            simpleSelectTextView.setMedium();
        } else {
            simpleSelectTextView.setLight();
        }
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {

        // Listeners are set once per holder here rather than in onBindViewHolder, so rebinding never
        // registers them again.
        MTypefaceTextView simpleSelectTextView = (MTypefaceTextView) viewHolder.getView(R.id.item_keyboard_text_bt);
        simpleSelectTextView.setOnClickListener(view -> onItemClick(viewHolder, view));
        simpleSelectTextView.setOnFocusChangeListener((view, hasFocus) -> applyFocusStyle(simpleSelectTextView, view, hasFocus));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String key) {
        ((MTypefaceTextView) holder.getView(R.id.item_keyboard_text_bt)).setText(key);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_keyboard;
    }

    /**
     * Replaces any earlier listener, and passing null turns clicks back into no-ops.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the layout position of the clicked key.
     */
    public interface ItemClickListener {

        void onItemClickListener(int position);
    }
}
