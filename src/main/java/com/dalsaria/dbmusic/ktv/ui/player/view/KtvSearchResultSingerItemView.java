/*
 * Shows singer search results as a list built from a view-binding layout, one SingerItemAdapter
 * row per SingerBean. All three constructors inflate the layout, bind it and build the adapter, so
 * loadData and empty can be called right after construction. A tap on a singer is forwarded with
 * its position to the single KtvSingerListener set through addOnKtvSearchResultListener.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchResultSingerBinding;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.ktv.adapter.SingerItemAdapter;

import java.util.ArrayList;
import java.util.List;

import callback2.BiConsumer;

import app.ktv.listener.KtvSingerListener;

public class KtvSearchResultSingerItemView extends LinearLayout {

    private KtvSingerListener mOnKtvSearchResultListener;
    private StatisticsAdapter mSingerAdapter;

    private LayoutKtvSearchResultSingerBinding mBinding;

    public KtvSearchResultSingerItemView(Context context) {
        super(context);
        init(context);
    }

    public KtvSearchResultSingerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public KtvSearchResultSingerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views as children, and bind then
        // locates them inside the returned view.
        View view = inflate(context, R.layout.layout_ktv_search_result_singer, this);
        mBinding = LayoutKtvSearchResultSingerBinding.bind(view);
        initSingerList();
        setListener();
    }

    private void initSingerList() {
        mSingerAdapter = new StatisticsAdapter();
        // The click lambda reads mOnKtvSearchResultListener when the click happens, not at
        // registration. A listener added later through addOnKtvSearchResultListener is therefore
        // the one that gets called.
        mSingerAdapter.register(SingerBean.class, new SingerItemAdapter(new BiConsumer<Integer, SingerBean>() {
            @Override
            public void accept(Integer position, SingerBean singerBean) {
                mOnKtvSearchResultListener.onSingerSelected(position, singerBean);
            }
        }));
        mBinding.recyclerView.setAdapter(mSingerAdapter);
        mBinding.recyclerView.setItemSpacing(ResourceUtils2.dimenToPx(15));
    }

    public void loadData(List<SingerBean> data) {
        // Replaces the whole item list and redraws every row with a full notifyDataSetChanged,
        // without diffing.
        mSingerAdapter.setItems(data);
        mSingerAdapter.notifyDataSetChanged();
    }


    private void setListener() {
    }

    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    public void addOnKtvSearchResultListener(KtvSingerListener onKtvSearchResultListener) {
        mOnKtvSearchResultListener = onKtvSearchResultListener;
    }

    public void empty() {
        // Clears the list by installing a new empty list and redrawing.
        mSingerAdapter.setItems(new ArrayList());
        mSingerAdapter.notifyDataSetChanged();
    }
}
