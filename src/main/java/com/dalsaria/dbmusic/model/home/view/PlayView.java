/*
 * Floating magnet-style view that fills itself with layout_paly_view. Every constructor routes
 * through init, which runs in a fixed order: read attributes, inflate the layout, set up child
 * views, set their initial state, attach listeners, then load data.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.floatwindow.FloatingMagnetView;

public class PlayView extends FloatingMagnetView {
	public PlayView(Context context) {
		super(context);
		// Built from code, so there are no XML attributes and no default style to pass on.
		init(context, null, 0);
	}



	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		initattrs(context, attrs);
		// Inflating with this view as the parent attaches the layout's children directly to it, so
		// initView and the later steps can only find them after this call.
		FrameLayout.inflate(getContext(), R.layout.layout_paly_view, this);
		initView();
		// State is set after views are looked up and before listeners are attached, so that
		// setting it does not fire listeners.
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
	}

	private void loadData() {

	}

}
