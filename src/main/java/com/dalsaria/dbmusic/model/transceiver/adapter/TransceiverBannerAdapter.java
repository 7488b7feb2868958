/*
 * Supplies ViewPager pages for a list of transceiver beans, one inflated info view per bean
 * showing its radio image. Each page view serves as its own key object and is tagged with its
 * position so callers can find it again.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TransceiverBannerAdapter extends PagerAdapter {

    public List<TransceiverBean> beans = new ArrayList<>();

    /**
     * Replaces the contents rather than the list reference; a null argument makes addAll throw,
     * and the caller must notify the pager afterwards.
     */
    public void setBeans(List<TransceiverBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
    }

    @NonNull
    @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = View.inflate(container.getContext(), R.layout.layout_item_transceiver_info, null);
        DBFrescoView iconImageView = inflate.findViewById(R.id.layout_item_transceiver_info_icon);
        ImageLoader.loadImageIfPresent(iconImageView, beans.get(position).getRadioImg());
        inflate.setTag(position);
        container.addView(inflate);
        return inflate;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override public int getCount() {
        return beans.size();
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }
}
