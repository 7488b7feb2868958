/*
 * Horizontal list of the five music-setting categories that reports which one is selected once the
 * selection settles. loadData fills the adapter and preselects the category that matches a tag.
 * The child-selected listener restarts a 500 ms timer on every move, and when the timer fires, the
 * item at the selection current at that moment goes to OnSelectCallBack. Item views call
 * isMusicSetTypeRecyclerFocus to learn whether the selection moved since they last asked; it
 * shares lastPosition with getDefaultIndex.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetTypeItemView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import app.musicset.MusicSetTypeBinder;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

public class MusicSetTypeRecyclerView extends DBInterceptKeyHorizontalRecyclerView implements MusicSetTypeItemView.MusicSetTypeListener {

    public MusicSetTypeRecyclerView(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public MusicSetTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public MusicSetTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor runs initViewState, which builds the adapter, so loadData can rely on the
     * adapter existing; the selection listener is added only after the adapter is set.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.initattrs(context, attrs);
        this.initView();
        this.initViewState();
        this.setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    public interface OnSelectCallBack {
        void onSelect(int position, MusicSetTypeBean bean);
    }

    private OnSelectCallBack onMusicSetTypeSelectCallBack;

    public void setOnMusicSetTypeSelectCallBack(OnSelectCallBack onMusicSetTypeSelectCallBack) {
        this.onMusicSetTypeSelectCallBack = onMusicSetTypeSelectCallBack;
    }

    private int position;
    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the selection when the timer fires, not the position the listener saved, so
            // the report matches where focus ended up.
            int findFirstVisibleItemPosition = getSelectedPosition();
            onSelectItemListener(findFirstVisibleItemPosition);
        }
    };

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(MusicSetTypeBean.class, new MusicSetTypeBinder() {
            @Override
            public void initViewHolder(CommonViewHolder commonViewHolder) {
                super.initViewHolder(commonViewHolder);
                ((MusicSetTypeItemView) commonViewHolder.itemView).setOnMusicSetTypeItemListener(MusicSetTypeRecyclerView.this);
            }
        });

        this.setAdapter(multiTypeAdapter);
    }

    private void setListener() {
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
                super.onChildViewHolderSelected(parent, view, position, subposition);
                MusicSetTypeRecyclerView.this.position = position;
                // Removing before posting restarts the delay: three moves 200 ms apart give one
                // callback, 500 ms after the third move, for the last item.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }

        });
    }

    private void onSelectItemListener(int position) {
        // A negative index such as -1 becomes 0; an index past the end of the list makes
        // getOrDefault return null, and then no callback is made.
        position = Math.max(position, 0);
        if (onMusicSetTypeSelectCallBack != null) {
            MusicSetTypeBean musicSetTypeBean = (MusicSetTypeBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (musicSetTypeBean != null) {
                onMusicSetTypeSelectCallBack.onSelect(position, musicSetTypeBean);
            }
        }
    }

    private int lastPosition = 0;

    @Override
    public boolean isMusicSetTypeRecyclerFocus() {
        int currentPosition = getSelectedPosition();
        position = currentPosition;
        boolean isMove = currentPosition != lastPosition;
        lastPosition = currentPosition;
        return isMove;
    }

    private MultiTypeAdapter multiTypeAdapter;

    /**
     * Items are rebuilt in a fixed order on every call. Each item is marked selected when its tag
     * equals dataTag, so an unknown or null tag marks none.
     */
    public void loadData(String dataTag) {
        List<MusicSetTypeBean> typeList = new ArrayList<>();
        typeList.add(new MusicSetTypeBean("TAG_MUSIC_QUALITY","音质",
                TextUtils.equals("TAG_MUSIC_QUALITY", dataTag)));
        typeList.add(new MusicSetTypeBean("TAG_MUSIC_EFFECT","音效",
                TextUtils.equals("TAG_MUSIC_EFFECT", dataTag)));
        typeList.add(new MusicSetTypeBean("TAG_MUSIC_AIDJ","AI DJ",
                TextUtils.equals("TAG_MUSIC_AIDJ", dataTag)));
        typeList.add(new MusicSetTypeBean("TAG_MUSIC_PLAYER_STYLE","播放器样式",
                TextUtils.equals("TAG_MUSIC_PLAYER_STYLE", dataTag)));
        typeList.add(new MusicSetTypeBean("TAG_MUSIC_SET","设置",
                TextUtils.equals("TAG_MUSIC_SET", dataTag)));

        multiTypeAdapter.setItems(typeList);
        multiTypeAdapter.notifyDataSetChanged();
        setAdapter(multiTypeAdapter);
        setSelectedPosition(getDefaultIndex(typeList));
    }

    /**
     * Returns the index of the first selected item, for example 2 for TAG_MUSIC_AIDJ, or 0 when
     * none is selected. It also stores that index in lastPosition, so the next
     * isMusicSetTypeRecyclerFocus call compares against the preselected item.
     */
    private int getDefaultIndex(List<MusicSetTypeBean> typeList) {
        int lastIndex = 0;
        for (MusicSetTypeBean musicSetTypeBean : typeList) {
            if (musicSetTypeBean.isSelected) {
                lastIndex = typeList.indexOf(musicSetTypeBean);
                break;
            }
        }
        lastPosition = lastIndex;
        return lastIndex;
    }
}
