/*
 * Card view that inflates view_transceiver_info into itself, keeps the resulting view binding and
 * listens to its own focus. Gaining focus passes true and a 1.9 factor to
 * ViewAnimator.scaleWithOvershoot, and losing focus passes false to the same call. loadImageUrl
 * loads an image into the fv1 child through the binding.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ViewTransceiverInfoBinding;

import app.image.ImageLoader;

import app.flow.ViewAnimator;

/**
 * 布局：view_transceiver_info.xml
 */
public class TransceiverInfoView extends FrameLayout implements View.OnFocusChangeListener {

    private ViewTransceiverInfoBinding mViewBinding;

    public TransceiverInfoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TransceiverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Inflation must come before bind, because the binding looks up the inflated children
        // inside this view.
        inflate(getContext(), R.layout.view_transceiver_info, this);
        mViewBinding = ViewTransceiverInfoBinding.bind(this);
        initView();
        initViewState();
        setListener();

        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }


    private void initView() {

    }

    private void initViewState() {

    }

    private void setListener() {
        // The view is its own listener, so onFocusChange receives this card as its view argument.
        setOnFocusChangeListener(this);
    }

    private void loadData() {

    }


    /**
     * Relies on mViewBinding, which init sets in every constructor before this can be called.
     */
    public void loadImageUrl(String singer_pic) {
        ImageLoader.loadImageIfPresent(mViewBinding.fv1, singer_pic);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // 1.9 is the same peak scale that ScaleInTransformers gives to pages.
        ViewAnimator.scaleWithOvershoot(view, b, 1.9f, null);
    }
}
