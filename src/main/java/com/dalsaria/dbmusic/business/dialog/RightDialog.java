/*
 * Provides a base for dialogs that slide in from the right with a title, a vertical list and an
 * optional image. onCreate inflates getLayoutId, finds the views, creates the adapter and then
 * calls loadData, which subclasses override to fetch content and pass it to bindData. show slides
 * the root view in from an offset of 620 to 0 over 400 ms. dismiss slides it back out before
 * really closing, and both use the same easing curve.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

import java.util.List;

import interpolator.EaseInterpolator;

public abstract class RightDialog extends BaseDialog {
    /**
     * The dialog's name (getTag, or getDialogTag in the clarity dialogs) and the key its rows are
     * marked by; the dialogs that have them override these, the others leave them null.
     */
    public String getTag() {
        return null;
    }

    public String getDialogTag() {
        return null;
    }

    public String getDialogKey() {
        return null;
    }

    /**
     * The page id and category the dialog's reports carry; the dialogs that report override
     * these, the others leave them null.
     */
    public String getPageId() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public RightAdapter adapter;
    public DBVerticalRecyclerView recyclerView;
    public TextView titleView;
    public ConstraintLayout rootView;

    public RightDialog(@NonNull Context context) {
        super(context, R.style.Dialog_RIGHT);
    }

    public RightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Subclasses may return another layout, but it must still contain the three ids looked up in
     * initView, since those views are used without null checks.
     */
    public int getLayoutId() {
        return  R.layout.dialog_right;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initAdapter();
        loadData();

    }

    /**
     * An empty hook called last in onCreate, after the views and adapter exist, so an override can
     * already call bindData.
     */
    public void loadData(){

    }


    public void initAdapter() {
        adapter = new RightAdapter();
        recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(16));

    }

    public final void initView() {
        rootView = findViewById(R.id.dialog_right_root_view);
        titleView = findViewById(R.id.dialog_right_title_tv);
        recyclerView = findViewById(R.id.dialog_right_recyclerView);
        recyclerView.setTopSpace(ResourceUtils2.dimenToPx(15));
    }

    /**
     * Needs initView and initAdapter to have run first, as it writes to titleView and adapter
     * directly. An empty or null title hides the title view.
     */
    public <T extends RightData> void bindData(T data) {
        titleView.setText(data.getTitle());
        if (TextUtils.isEmpty(data.getTitle())) {
            ViewHelper.hide(titleView);
        }
        List<RightDataItem> items = data.getItems();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        String img = data.getImg();
        // loadImage is only called for a non-empty image address. The base version does nothing,
        // so subclasses that show an image override it.
        if (!TextUtils.isEmpty(img)) {
            loadImage(img);
        }


    }

    @Override
    public void dismiss() {
        // Before onCreate there is no root view to animate, so the dialog closes at once.
        if(rootView == null){
            super.dismiss();
            return;
        }
        // Starting from the offset dimenToPx gives for 0, the root slides to 620 over 400 ms; the
        // dialog is only really closed when that animation ends.
        rootView.setTranslationX(ResourceUtils2.dimenToPx(0));
        ViewCompat.animate(rootView)
                .translationX(ResourceUtils2.dimenToPx(620))
                .setDuration(400)
                .setInterpolator(new EaseInterpolator(.25f, .1f, .25f, 1f))
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Calls Dialog's dismiss directly, skipping this override; calling
                        // dismiss() here would start the slide-out again.
                        RightDialog.super.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    @Override
    public void show() {
        // super.show comes first because the first show runs onCreate, which assigns rootView
        // before it is moved off to the right.
        super.show();
        rootView.setTranslationX(ResourceUtils2.dimenToPx(620));
        ViewCompat.animate(rootView)
                .translationX(0f)
                .setDuration(400)
                .setInterpolator(new EaseInterpolator(.25f, .1f, .25f, 1f))
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        rootView.setTranslationX(0);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    public RightAdapter getAdapter() {
        return adapter;
    }

    public void loadImage(String url) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
