/*
 * Shows one promotional recommendation as an MRectangleTitleView tile with a title, tag, play mark
 * and image. A click reads the item again from the adapter at the holder's current position. When
 * the adapter is an AdAdapter and the item has a jump config, the click adds "from" and "url"
 * parameters to that config, opens it, runs the exit callback and submits a pop-up click record.
 * Every click that finds an item then reports a legacy event under reportKey.
 */
package app.home.binder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;

import app.adapter.BaseItemBinder;
import app.jump2.JumpLauncher;
import app.report3.AnalyticsReporter;
import callback2.VoidAction;
import util.collection.CollectionUtils;

/**
 * @ClassName ChoiceAdRectangleBinder
 * @Description 精选五矩形推荐推广项
 */
public class ChoiceAdRectangleBinder extends BaseItemBinder<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> {
    /**
     * Only the first constructor sets this. A binder built with a report key leaves it null, and
     * clicks then skip the callback.
     */
    public VoidAction exitCallback;
    /**
     * Default key, kept whenever the callback constructor is used.
     */
    public String reportKey = "ad_exit";

    public ChoiceAdRectangleBinder(VoidAction exitCallback) {
        this.exitCallback = exitCallback;
    }

    public ChoiceAdRectangleBinder(String reportKey) {
        this.reportKey = reportKey;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_five_ad_rectangle_recommend;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            // The item is looked up at click time, so the listener that is set once per holder
            // stays correct after rebinding. With the null fallback, a click with no item returns
            // before the legacy report as well.
            ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend itemFiveRectangleRecommend = (ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
            if (itemFiveRectangleRecommend == null) {
                return;
            }
            final MultiTypeAdapter adapter = getAdapter();
            // Without both conditions there is no jump, callback or pop-up record, but the legacy
            // event below is still reported.
            if (itemFiveRectangleRecommend.getJumpConfig() != null && adapter instanceof AdAdapter) {
                itemFiveRectangleRecommend.getJumpConfig().addParameter("from", ((AdAdapter) getAdapter()).getFromSource());
                itemFiveRectangleRecommend.getJumpConfig().addParameter("url", itemFiveRectangleRecommend.getImg());
                JumpLauncher.startActivity(view.getContext(), itemFiveRectangleRecommend.getJumpConfig());
                // Runs only after the jump has been started.
                if (exitCallback != null) {
                    exitCallback.call();
                }
                // Type id and id are turned into strings by concatenating them with "".
                MusicRecordWrapper.RecordBuilder().setTopic("dbyy_pop_up")
                        .setFunction("pop_up")
                        .setActionClickContent()
                        .addParams("pop_type", itemFiveRectangleRecommend.getTypeId() + "")
                        .addParams("adv_id", itemFiveRectangleRecommend.getId() + "")
                        .submit();
            }

            AnalyticsReporter.getInstance().reportLegacyEvent(reportKey, "picture", "click");
        });

        ((MRectangleTitleView) holder.itemView).setMovingSize(264, 264);
    }

    /**
     * Every visible part is set again on each bind, so a recycled tile never keeps another item's
     * title, tag, play mark or image.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend data) {
        MRectangleTitleView mRectangleTitleView = (MRectangleTitleView) holder.itemView;
        mRectangleTitleView.setTitle(data.getTitle());
        mRectangleTitleView.setDoubleLayerTitle();
        mRectangleTitleView.setTagTitle(data.getTag());
        // String.valueOf lets the flag compare as text. For example, 1 becomes "1" and shows the
        // play mark, while 0 gives "0" and hides it.
        mRectangleTitleView.isShowPlay(TextUtils.equals(String.valueOf(data.getIsplay()), "1"));
        ((MRectangleTitleView) holder.itemView).loadImageUrl(data.getImg());
    }
}
