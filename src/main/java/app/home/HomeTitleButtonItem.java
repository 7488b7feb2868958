/*
 * Binds a home section header that pairs a title with an optional "view all" button.
 * initViewHolder wires the button's key and focus listeners, which do not depend on any item.
 * onBindViewHolder sets the title, shows or hides the button, and attaches a click listener. That
 * listener opens a fixed list page through JumpLauncher, then submits a click record built from
 * the item's module fields and the current ReportState values.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitleButton;

import app.adapter.BaseItemBinder;
import app.flow.ViewAnimator;
import app.jump2.JumpLauncher;
import app.report3.ReportState;
import keyevent.DirectionalEdgeKeyListener;

public class HomeTitleButtonItem extends BaseItemBinder<HomeTitleButton> {
    /**
     * Receives left presses from the button so the surrounding screen can take focus out of the
     * row. If it is null, a left press falls through and returns false.
     */
    private DirectionalEdgeKeyListener edgeListener;

    public HomeTitleButtonItem(DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeListener = edgeKeyListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_title_button;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        MTypefaceTextView textView = commonViewHolder.itemView.findViewById(R.id.layout_item_choice_recycler_title);
        textView.setLight();
        // The button, its label and its arrow are looked up once here, so the focus listener below
        // can capture btnTv and btnIv instead of searching on every focus change.
        DBLinearLayout btn = commonViewHolder.itemView.findViewById(R.id.layout_item_choice_recycler_btn);
        MTypefaceTextView btnTv = commonViewHolder.itemView.findViewById(R.id.layout_item_choice_recycler_btn_tv);
        DBImageView btnIv = commonViewHolder.itemView.findViewById(R.id.layout_item_choice_recycler_btn_iv);
        btn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode) && edgeListener != null) {
                        return edgeListener.onEdgeKeyEventByLeft();
                    }
                    // A right press on key-down is always swallowed, so focus cannot move past the
                    // button to the right. Key-up and other keys return false.
                    if (KeyCodeUtils.isRightKey(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The gain and loss branches mirror each other: the button scales, the label switches
        // typeface and colour, and the arrow swaps between the focused and normal drawables.
        btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewAnimator.scaleMedium(v, hasFocus);
                btnTv.setTypefaceByFocus(hasFocus);
                if (hasFocus) {
                    btnTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block));
                    btnIv.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_arrow_right_focus));
                } else {
                    btnTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary));
                    btnIv.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_arrow_right_normal));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeTitleButton item) {
        TextView title = holder.itemView.findViewById(R.id.layout_item_choice_recycler_title);
        DBLinearLayout btn = holder.itemView.findViewById(R.id.layout_item_choice_recycler_btn);
        title.setText(item.getTitle());
        // Only a showBtn value of exactly 1 shows the button. Any other value hides it with GONE,
        // so it takes no space in the layout.
        if (item.getShowBtn() == 1) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so that it captures the current item, which
        // supplies the module id, title, position and block type for the report.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpConfig jumpConfig = new JumpConfig();
                jumpConfig.setJump_type(1);
                // The link is a fixed constant, so every title button opens the same list page
                // regardless of the bound item.
                jumpConfig.setLink("music://ktv-list?type=107&type_name=猜你会唱");
                JumpLauncher.startActivity(v.getContext(), jumpConfig);
                // The record is submitted after the jump has started. The nav fields are read from
                // ReportState at click time, not at bind time.
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_home_nav").setFunction("view_all")
                        .addNavId(ReportState.getPageSource()).addNavName(ReportState.getPageTarget()).addNavPosition(ReportState.getContentKind())
                        .addModelId(item.getModeId()).addModelName(item.getModeTitle()).addModelPosition(item.getModePosition())
                        .addModelType(String.valueOf(item.getBlockType()))
                        .setActionClick()
                        .submit();
            }
        });
    }


}
