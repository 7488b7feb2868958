/*
 * Binds MenBarVm title rows of the menu bar: the title text, a focus typeface for the row the
 * adapter marks as current, and an optional right-hand image. Clicks report the row's position to
 * the Consumer given at construction. The holder itself does not change which position is current.
 */
package menubar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.TitleAdapter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

public class TitleItemHolder extends BaseItemBinder<MenBarVm> {

    /**
     * May be null, in which case clicks do nothing.
     */
    public Consumer<Integer> callback;

    public TitleItemHolder(Consumer<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MenBarVm arg) {
        super.onBindViewHolder(holder, arg);
        MTypefaceTextView mTypefaceTextView = holder.getView(R.id.text);
        holder.setText(R.id.text, arg.getTitleVm().getTitle());
        int position = getPosition(holder);
        // The focus typeface follows the adapter's current position, not real view focus. It
        // applies only when the adapter is a TitleAdapter whose position equals this row; with any
        // other adapter type every row is unfocused.
        mTypefaceTextView.setTypefaceByFocus(
                getAdapter() instanceof TitleAdapter && ((TitleAdapter) getAdapter()).getPosition() == position);


        int rightDrawable = arg.getTitleVm().getRightDrawable();
        ImageView rightImage = holder.getView(R.id.image);
        // An id of 0 means no image. The background is then cleared so a recycled holder does not
        // keep the previous row's image.
        if (rightDrawable != 0) {
            rightImage.setBackground(ResourceUtils2.getDrawableSafe(rightDrawable));
        } else {
            rightImage.setBackground(null);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_menu_bar_title;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) {
                    // The position is read when the click happens, so it matches the row's current
                    // place in the list.
                    callback.call(getPosition(holder));
                }
            }
        });
    }
}
