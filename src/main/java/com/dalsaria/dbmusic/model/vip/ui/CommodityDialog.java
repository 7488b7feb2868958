/*
 * Shows a dialog inflated from its view binding that, once created, builds a CommodityPresenter
 * with itself as the view and asks it to load commodity data. The response comes back through
 * onRequestCommodity.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogCommodityBinding;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public class CommodityDialog extends BaseDialog implements CommodityContract.IView {

    public DialogCommodityBinding binding;

    public CommodityContract.Presenter presenter;

    public CommodityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as the content before any other setup step runs.
        binding = DialogCommodityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must exist before loadData, which calls it without a null check.
        initPresenter();
        setListener();
        loadData();
    }


    public final void initPresenter() {
        presenter = new CommodityPresenter(this);
    }

    public final void loadData() {
        presenter.loadCommodity();
    }

    public final void setListener() {

    }

    @Override
    public void onRequestCommodity(BaseHttpResponse baseHttpResponse) {

    }
}
