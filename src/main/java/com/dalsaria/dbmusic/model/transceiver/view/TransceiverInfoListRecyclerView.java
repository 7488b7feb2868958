/*
 * Horizontal list that shows TransceiverBean items, each drawn by TransceiverInfoAdapter through a
 * MultiTypeAdapter that every constructor registers and attaches. Callers fill it through
 * loadData.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import app.transceiver.adapter.TransceiverInfoAdapter;

import java.util.List;

public class TransceiverInfoListRecyclerView extends DBHorizontalRecyclerView {

    /**
     * The field initializer runs before the constructor body calls init, so initViewState finds
     * the adapter ready to register on.
     */
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    public TransceiverInfoListRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverInfoListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TransceiverInfoListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Only initViewState does any work. The other three steps are empty.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    private void initViewState() {
        multiTypeAdapter.register(TransceiverBean.class,  new TransceiverInfoAdapter());
        setAdapter(multiTypeAdapter);
    }

    private void setListener() {
    }

    /**
     * Replaces the whole item list and redraws every row, without computing per-item changes.
     */
    public void loadData(List<TransceiverBean> list) {
        multiTypeAdapter.setItems(list);
        multiTypeAdapter.notifyDataSetChanged();
    }


}
