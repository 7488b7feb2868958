/*
 * Shows a single promotional item as an MRectangleTagView with an image, a play mark and a tag,
 * using focus gain 1.03 and moving size 852 by 348. A click looks up the item by the holder's
 * position. Inside an AdAdapter, it adds fromSource as "from" for vip links, opens the jump, runs
 * the exit callback and submits a pop-up click record. The legacy click event is reported on every
 * click, including ones where no item or no AdAdapter is found.
 */
package app.home.binder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.adapter.BaseItemBinder;
import app.jump2.JumpLauncher;
import app.report3.AnalyticsReporter;
import callback2.VoidAction;
import util.collection.CollectionUtils;

/**
 * @ClassName OneAdRectangleBinder
 * @Description 单个推广
 */
public class OneAdRectangleBinder extends BaseItemBinder<HomeOneRectangleBean.HomeItemOneRectangle> {
    /**
     * Null unless the callback constructor is used. The click checks for null before calling it.
     */
    public VoidAction adExitCallback;
    /**
     * Null until setFromSource is called. A null or empty value adds no "from" parameter.
     */
    public String fromSource;
    /**
     * Default key, kept when the callback constructor is used.
     */
    public String adReportKey = "ad_exit";

    public OneAdRectangleBinder(VoidAction adExitCallback) {
        this.adExitCallback = adExitCallback;
    }

    /**
     * Leaves adExitCallback null, so clicks from this binder only open the jump and report.
     */
    public OneAdRectangleBinder(String adReportKey) {
        this.adReportKey = adReportKey;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_one_ad;
    }

    /**
     * Gain, click listener and moving size are set once per holder. The click reads its item at
     * click time.
     */
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        ((MRectangleTagView) holder.itemView).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HomeOneRectangleBean.HomeItemOneRectangle itemOneRectangle = (HomeOneRectangleBean.HomeItemOneRectangle) CollectionUtils.getOrDefault(
                        getBinderAdapter(OneAdRectangleBinder.this).getItems(),
                        getItemPosition(OneAdRectangleBinder.this, holder), null);
                final MultiTypeAdapter adAdapter = getAdAdapter(OneAdRectangleBinder.this);
                // Both an item and an AdAdapter are needed for the jump, the callback and the
                // pop-up record.
                if (itemOneRectangle != null && adAdapter instanceof AdAdapter) {
                    if (itemOneRectangle.getJumpConfig() != null
                            && !TextUtils.isEmpty(itemOneRectangle.getJumpConfig().getLink())) {
                        if (itemOneRectangle.getJumpConfig().getLink().contains("music://vip")
                                && !TextUtils.isEmpty(getFromSource(OneAdRectangleBinder.this))) {
                            itemOneRectangle.getJumpConfig().addParameter("from", getFromSource(OneAdRectangleBinder.this));
                        }
                    }

                    // The jump is started whether or not its config or link passed the checks
                    // above.
                    JumpLauncher.startActivity(view.getContext(), itemOneRectangle.getJumpConfig());
                    if (getAdExitCallback(OneAdRectangleBinder.this) != null) {
                        getAdExitCallback(OneAdRectangleBinder.this).call();
                    }
                    // Type id and id are turned into strings by concatenating them with "".
                    MusicRecordWrapper.RecordBuilder()
                            .setTopic("dbyy_pop_up")
                            .setFunction("pop_up")
                            .setActionClickContent()
                            .addParams("pop_type", itemOneRectangle.getTypeId() + "")
                            .addParams("adv_id", itemOneRectangle.getId() + "")
                            .submit();
                }

                // Outside every condition, so this runs even when the lookup returns null.
                AnalyticsReporter.getInstance().reportLegacyEvent(getAdReportKey(OneAdRectangleBinder.this), "picture", "click");
            }
        });

        ((MRectangleTagView) holder.itemView).setMovingSize(852, 348);
    }

    /**
     * Image, play mark and tag are set on each bind. The play mark shows only when the isplay
     * flag's text form is "1".
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeOneRectangleBean.HomeItemOneRectangle data) {
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
        ((MRectangleTagView) holder.itemView).isShowPlay(TextUtils.equals(String.valueOf(data.getIsplay()), "1"));
        ((MRectangleTagView) holder.itemView).setTagMsg(data.getTag());
    }

    /**
     * This method and the helpers below only forward to inherited accessors or read this binder's
     * fields.
     */
    private static int getItemPosition(OneAdRectangleBinder binder, RecyclerView.ViewHolder viewHolder) {
        return binder.getPosition(viewHolder);
    }

    private static MultiTypeAdapter getBinderAdapter(OneAdRectangleBinder binder) {
        return binder.getAdapter();
    }

    private static MultiTypeAdapter getAdAdapter(OneAdRectangleBinder binder) {
        return binder.getAdapter();
    }

    private static String getFromSource(OneAdRectangleBinder binder) {
        return binder.fromSource;
    }

    private static VoidAction getAdExitCallback(OneAdRectangleBinder binder) {
        return binder.adExitCallback;
    }

    private static String getAdReportKey(OneAdRectangleBinder binder) {
        return binder.adReportKey;
    }
}
