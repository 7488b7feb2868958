/*
 * Extends DBViewPager so that page scrolling pauses Glide image requests and a stopped scroll
 * resumes them. setOnPageChangeListener wraps the caller's listener in an adapter that forwards
 * every callback unchanged. The adapter adds Glide handling only in onPageScrollStateChanged. The
 * isPause field is the only state shared across callbacks: it turns a run of non-zero scroll
 * states into a single pause, and state 0 clears it. Glide is touched only when
 * isContextValidForGlide approves the view's context.
 */
package com.dalsaria.dbmusic.business.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;

//重写ViewPager，onPageScrollStateChanged事件里面做Pause，Resume的处理
public class MViewPager extends DBViewPager {
    //初始化标记位，用来标志 是否调用
    private boolean isPause;

    public MViewPager(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    private void initView() {
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {

    }

    /**
     * Returns false for a null context or for an Activity that is destroyed or finishing, so
     * Glide.with is not handed a dead Activity. Any other context, including a non-Activity one,
     * passes.
     */
    private boolean isContextValidForGlide() {
        Context context = getContext();
        if (null == context) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setOnPageChangeListener(final DBViewPager.OnPageChangeListener listener) {
        // The listener passed in may be null: the wrapper is still installed, every forward is
        // guarded, and the Glide pause and resume below run either way.
        super.setOnPageChangeListener(new DBViewPager.OnPageChangeListener() {
            @Override
            public void onTotalCountChanged(int totalCount) {
                if (null != listener) {
                    listener.onTotalCountChanged(totalCount);
                }
            }

            @Override
            public void onCurrentIndexChanged(int currentIndex) {
                if (null != listener) {
                    listener.onCurrentIndexChanged(currentIndex);
                }
            }

            @Override
            public void onPageChangeFinished() {
                if (null != listener) {
                    listener.onPageChangeFinished();
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != listener) {
                    // The caller's listener is notified before Glide.with(...) is called, for every state
                    // value.
                    listener.onPageScrollStateChanged(state);
                }
                //具体实现pause和resume
                if (state == 0) {//停止scroller
                    // Clearing the flag lets the next scroll pause again. Resume is requested on
                    // every state 0, even if no pause came before it.
                    isPause = false;
                    //如果初始化标记位是开始状态，调resume方法
                    if (isContextValidForGlide()) {
                        Glide.with(MViewPager.this.getContext()).resumeRequests();
                    }
                } else {
                    //如果初始化标记位是停止状态，调pause方法
                    if (!isPause) {
                        // Only the first non-zero state after a stop reaches here. For example,
                        // states 1 then 2 in one scroll give one pauseRequests, because state 2
                        // finds isPause already true.
                        if (isContextValidForGlide()) {
                            Glide.with(MViewPager.this.getContext()).pauseRequests();
                        }
                        // The flag is set even when the context check failed, so no pause is
                        // retried until state 0 arrives.
                        isPause = true;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (null != listener) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (null != listener) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

}
