/*
 * Shows a column of three stacked image tiles (top, center, bottom), filled from the first three
 * records, where the focused tile is stretched to a tall height and the others shrink and load
 * their tiny image. loadData fills the tiles and resets mLastPosition. The focus listener resizes
 * the tiles and records which tile was focused last, and onFocusChanged and requestViewFocus use
 * that index to send focus back to the same tile. onKey moves focus up and down inside the column
 * and hands left and right presses to the EdgeKeyListener. A click launches the tile's JumpConfig
 * and reports the click with the tile's index.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MRectangleViewV2;
import com.dalsaria.dbmusic.databinding.ViewHomeKtvCodeLeftBinding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCode;

import keyevent.EdgeKeyListener;

import java.util.List;

import util.collection.CollectionUtils;

import app.jump2.JumpLauncher;

import app.report3.HomeRecordReporter;

public class HomeKtvCodeLeftView extends LinearLayout implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Receives left and right presses from any tile; it may be null, and those keys are still
     * consumed.
     */
    private EdgeKeyListener mEdgeKeyListener;
    private ViewHomeKtvCodeLeftBinding mBinding;
    /**
     * Index 0 to 2 of the tile that last gained focus; -1 means no tile has gained focus since the
     * last loadData, so focus restore falls back to the top tile.
     */
    private int mLastPosition = -1;

    public void setEdgeKeyListener(EdgeKeyListener edgeKeyListener) {
        mEdgeKeyListener = edgeKeyListener;
    }

    public HomeKtvCodeLeftView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeKtvCodeLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeKtvCodeLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated layout to this view, so the binding is
        // made from this view itself.
        mBinding = ViewHomeKtvCodeLeftBinding.bind(inflate(context, R.layout.view_home_ktv_code_left, this));
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
    }

    private void initViewState() {
    }

    /**
     * Changes only the height, to the scaled 200, and loads no image; the view must already have
     * layout params from the inflated layout.
     */
    private void loadBigView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ResourceUtils2.scaleSize(200);
        view.setLayoutParams(lp);
    }

    /**
     * Shrinks a tile to the scaled 120 height and switches it to its tiny image.
     */
    private void loadTinyView(MRectangleViewV2 view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ResourceUtils2.scaleSize(120);
        view.setLayoutParams(lp);
        //加载图片
        view.loadTinyImageUrl();
    }

    private void setListener() {
        mBinding.viewHomeKtvCodeLeftTop.setOnClickListener(this);
        mBinding.viewHomeKtvCodeLeftCenter.setOnClickListener(this);
        mBinding.viewHomeKtvCodeLeftBottom.setOnClickListener(this);

        mBinding.viewHomeKtvCodeLeftTop.setOnKeyListener(this);
        mBinding.viewHomeKtvCodeLeftCenter.setOnKeyListener(this);
        mBinding.viewHomeKtvCodeLeftBottom.setOnKeyListener(this);

        mBinding.viewHomeKtvCodeLeftTop.setOnFocusChangeListener(this);
        mBinding.viewHomeKtvCodeLeftCenter.setOnFocusChangeListener(this);
        mBinding.viewHomeKtvCodeLeftBottom.setOnFocusChangeListener(this);
    }

    /**
     * Null, empty or shorter lists are ignored entirely, so any earlier tile data and
     * mLastPosition stay as they were; records past index 2 are unused.
     */
    public void loadData(List<HomeKtvCode.HomeItemSingle> records) {
        //左侧从上往下三个
        if (CollectionUtils.isEmpty(records) || records.size() < 3) {
            return;
        }

        mBinding.viewHomeKtvCodeLeftTop.setIsFitCenter(true);
        mBinding.viewHomeKtvCodeLeftCenter.setIsFitCenter(true);
        mBinding.viewHomeKtvCodeLeftBottom.setIsFitCenter(true);

        // 上面：定义为大号视图
        HomeKtvCode.HomeItemSingle topItemSingle = records.get(0);
        mBinding.viewHomeKtvCodeLeftTop.setTag(topItemSingle);
        mBinding.viewHomeKtvCodeLeftTop.setImageUri(topItemSingle.getUnFocusImg(), topItemSingle.getFocusImg(), topItemSingle.getTinyUnfocusImg());
        mBinding.viewHomeKtvCodeLeftTop.setJumpPath(topItemSingle.getJumpConfig());
        // Only the top tile loads its full unfocused image here; center and bottom go through
        // loadTinyView, so the column starts with the top tile tall.
        mBinding.viewHomeKtvCodeLeftTop.loadImageUrl(topItemSingle.getUnFocusImg());
        loadBigView(mBinding.viewHomeKtvCodeLeftTop);

        // 中间
        HomeKtvCode.HomeItemSingle centerItemSingle = records.get(1);
        mBinding.viewHomeKtvCodeLeftCenter.setTag(centerItemSingle);
        mBinding.viewHomeKtvCodeLeftCenter.setImageUri(centerItemSingle.getUnFocusImg(), centerItemSingle.getFocusImg(), centerItemSingle.getTinyUnfocusImg());
        mBinding.viewHomeKtvCodeLeftCenter.setJumpPath(centerItemSingle.getJumpConfig());
        loadTinyView(mBinding.viewHomeKtvCodeLeftCenter);

        // 下面：定义为小号视图
        HomeKtvCode.HomeItemSingle bottomItemSingle = records.get(2);
        mBinding.viewHomeKtvCodeLeftBottom.setTag(bottomItemSingle);
        mBinding.viewHomeKtvCodeLeftBottom.setImageUri(bottomItemSingle.getUnFocusImg(), bottomItemSingle.getFocusImg(), bottomItemSingle.getTinyUnfocusImg());
        mBinding.viewHomeKtvCodeLeftBottom.setJumpPath(bottomItemSingle.getJumpConfig());
        loadTinyView(mBinding.viewHomeKtvCodeLeftBottom);

        // With the index reset, the next focus restore targets the top tile and the next focus
        // change shrinks no stale tile.
        mLastPosition = -1;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // The index stays 0 for the top tile and for any unknown id; for an unknown id jumpConfig
        // stays null and nothing is launched.
        int position = 0;
        JumpConfig jumpConfig = null;
        if (view.getId() == R.id.view_home_ktv_code_left_top) {
            jumpConfig = mBinding.viewHomeKtvCodeLeftTop.getJumpPath();
        } else if (view.getId() == R.id.view_home_ktv_code_left_center) {
            position = 1;
            jumpConfig = mBinding.viewHomeKtvCodeLeftCenter.getJumpPath();
        } else if (view.getId() == R.id.view_home_ktv_code_left_bottom) {
            position = 2;
            jumpConfig = mBinding.viewHomeKtvCodeLeftBottom.getJumpPath();
        }
        if (jumpConfig != null) {
            JumpLauncher.startActivity(view.getContext(), jumpConfig);
        }
        // The tag is only set by loadData, so a click before data is loaded sends no report.
        if (tag instanceof HomeKtvCode.HomeItemSingle) {
            HomeBaseChildItem itemSingle = (HomeKtvCode.HomeItemSingle) tag;
            // The same item is passed as both arguments, along with its own row position and this
            // tile's index 0, 1 or 2.
            HomeRecordReporter.reportSortClick(itemSingle, itemSingle, itemSingle.getRowPosition(), position);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing here; the previous tile is shrunk when the next one gains
        // focus. For example, moving from top to center with mLastPosition 0 shrinks the top tile,
        // sets the index to 1 and enlarges the center tile.
        if (hasFocus) {
            //上一个变小
            if(mLastPosition==0){
                loadTinyView(mBinding.viewHomeKtvCodeLeftTop);
            }else if(mLastPosition==1){
                loadTinyView(mBinding.viewHomeKtvCodeLeftCenter);
            }else if(mLastPosition==2){
                loadTinyView(mBinding.viewHomeKtvCodeLeftBottom);
            }
            //变大当前
            if (view.getId() == R.id.view_home_ktv_code_left_top) {
                mLastPosition = 0;
            } else if (view.getId() == R.id.view_home_ktv_code_left_center) {
                mLastPosition = 1;
                // The top tile is shrunk explicitly because on the first focus after loadData the
                // index is -1, and the top tile would otherwise stay tall next to the enlarged
                // one.
                loadTinyView(mBinding.viewHomeKtvCodeLeftTop);
            } else if (view.getId() == R.id.view_home_ktv_code_left_bottom) {
                //同时变小顶部
                mLastPosition = 2;
                loadTinyView(mBinding.viewHomeKtvCodeLeftTop);
            }
            // The view that gained focus is enlarged whatever its id.
            loadBigView(view);

        }

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // When the container itself gains focus, focus is handed on to the remembered tile, or to
        // the top tile when the index is -1 or 0.
        if(gainFocus){
            if (mLastPosition == 1) {
                ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftCenter);
            } else if (mLastPosition == 2) {
                ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftBottom);
            } else {
                ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftTop);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events fall through and return false.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isDownKey(keyCode)) {
                // Down on the bottom tile and up on the top tile are not handled and return false,
                // so the default focus search can move focus out of the column.
                if (v.getId() == R.id.view_home_ktv_code_left_top) {
                    ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftCenter);
                    return true;
                } else if (v.getId() == R.id.view_home_ktv_code_left_center) {
                    ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftBottom);
                    return true;
                }
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                if (v.getId() == R.id.view_home_ktv_code_left_bottom) {
                    ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftCenter);
                    return true;
                } else if (v.getId() == R.id.view_home_ktv_code_left_center) {
                    ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftTop);
                    return true;
                }
            } else if (KeyCodeUtils.isRightKey(keyCode)) {
                if (mEdgeKeyListener != null) {
                    mEdgeKeyListener.onEdgeKeyEventByRight();
                }
                // Left and right are always consumed, even with no listener, so sideways focus
                // never leaves through the default search.
                return true;
            } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                if (mEdgeKeyListener != null) {
                    mEdgeKeyListener.onEdgeKeyEventByLeft();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same choice as onFocusChanged, so callers can restore focus to the last tile
     * without the container being focused first.
     */
    public void requestViewFocus() {
        if (mLastPosition == 1) {
            ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftCenter);
        } else if (mLastPosition == 2) {
            ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftBottom);
        } else {
            ViewHelper.requestFocus(mBinding.viewHomeKtvCodeLeftTop);
        }
    }
}
