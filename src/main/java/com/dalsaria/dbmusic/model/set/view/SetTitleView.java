/*
 * Hosts four focusable title views above a shared background highlight; `init` inflates the
 * layout, binds it and then wires focus and click listeners to every title. When a title's focus
 * changes, or it is clicked, the background slides to that title's x position and is resized to
 * its width. Both the background and the title are passed to `ViewAnimator.scaleMedium` with the
 * focus flag. The title's String tag is parsed into a page index for the listener, and the title
 * gets `setMedium` or `setLight`. `mTempFocus` keeps the last title handled, so
 * `requestCurrentFocus` can send focus back to it.
 */
package com.dalsaria.dbmusic.model.set.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.ViewSetTitleBinding;

import app.flow.ViewAnimator;

public class SetTitleView extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    private ViewSetTitleBinding mViewBinding;
    private View mTempFocus;
    private PageSelectListener iSelectPage;

    public SetTitleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SetTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        initattrs(context, attrs);
        // The layout must be inflated into this view before `bind`, because `bind` looks up
        // children that are already attached. `initView`, `initViewState` and `setListener` all
        // need the binding.
        inflate(getContext(), R.layout.view_set_title, this);
        mViewBinding = ViewSetTitleBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * 初始化属性
     *
     * @param context      上下文
     * @param attributeSet 属性集合
     */
    private void initattrs(Context context, AttributeSet attributeSet) {
    }

    private void initView() {
        // Deferred with `post` so it runs after layout; before the first measure,
        // `title1.getWidth()` would still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                ViewAnimator.setViewState(mViewBinding.background, mViewBinding.title1.getWidth());
            }
        });
    }

    private void initViewState() {
        mViewBinding.background.setRect(true);
        // Starts on `title1` so `requestCurrentFocus` has a target before any focus event has
        // arrived.
        mTempFocus = mViewBinding.title1;
    }

    private void setListener() {
        mViewBinding.title1.setOnFocusChangeListener(this);
        mViewBinding.title2.setOnFocusChangeListener(this);
        mViewBinding.title3.setOnFocusChangeListener(this);
        mViewBinding.title4.setOnFocusChangeListener(this);
        mViewBinding.title1.setOnClickListener(this);
        mViewBinding.title2.setOnClickListener(this);
        mViewBinding.title3.setOnClickListener(this);
        mViewBinding.title4.setOnClickListener(this);
    }

    private void loadData() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Updated on both gaining and losing focus, so it holds whichever title most recently
        // reported a change.
        mTempFocus = v;
        mViewBinding.background.animate().translationX(v.getX()).setDuration(150).start();
        ViewAnimator.setViewState(mViewBinding.background, v.getWidth());
        ViewAnimator.scaleMedium(mViewBinding.background, hasFocus);
        ViewAnimator.scaleMedium(v, hasFocus);
        Object tag = v.getTag();
        // A tag of "2" gives `onSelect(2)`. Non-String tags are skipped, but a String that is not
        // an integer throws `NumberFormatException`.
        if (iSelectPage != null && tag instanceof String)
            iSelectPage.onSelect(Integer.parseInt((String) tag));
        // Relies on every view that reaches here being an `MTypefaceTextView`; only the four
        // titles are registered in `setListener`.
        MTypefaceTextView mt = ((MTypefaceTextView) v);
        if (hasFocus) {
            mt.setMedium();
        } else {
            mt.setLight();
        }
    }

    @Override
    public void onClick(View v) {
        // A click runs the same path as gaining focus, so the highlight and page selection follow
        // the click even when focus does not change.
        onFocusChange(v, true);
    }

    public void requestCurrentFocus() {
        ViewHelper.requestFocus(mTempFocus);
    }

    public void setSelectPage(PageSelectListener iSelectPage) {
        this.iSelectPage = iSelectPage;
    }

    public interface PageSelectListener {
        void onSelect(int position);
    }
}
