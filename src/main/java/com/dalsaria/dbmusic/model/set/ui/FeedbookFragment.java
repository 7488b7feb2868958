/*
 * Shows a QR code image built from the question title held by the activity's shared view model.
 * onViewCreated runs the init steps in a fixed order, so the view model is fetched before loadData
 * observes its loading state. When loading finishes with a non-empty title, createQrCode encodes
 * the bitmap on the io scheduler and sets it on the main scheduler. A single disposable field
 * holds the pending encode, and it is cancelled both by a newer encode and by onDestroy.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.databinding.FragmentSetFeedbookBinding;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import com.dalsaria.utils.AppContext;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import observer.Observer2;

import io.reactivex.Observable;

public class FeedbookFragment extends BaseFragment {
    public FragmentSetFeedbookBinding binding;
    public SetInfoViewModelVm viewModel;
    public Disposable disposable;

    /**
     * Attaches an empty argument bundle, since the fragment reads no arguments.
     */
    public static FeedbookFragment newInstance() {
        Bundle args = new Bundle();
        FeedbookFragment fragment = new FeedbookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSetFeedbookBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData(savedInstanceState);
        // Must run before loadData, which dereferences viewModel and would throw if it were still
        // null.
        initViewState();
        setListener();
        loadData();

    }

    public final void loadData() {
        // This observer runs on every loading-state change while the fragment's view is active. A QR code
        // is built only when the value is true and the title is non-empty.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), loadFinish -> {
            if (loadFinish) {
                String url = viewModel.getQuestionTitle();

                if(!TextUtils.isEmpty(url)) {
                    createQrCode(url);
                }
            }
        });
    }

    public final void setListener() {

    }

    public final void initViewState() {
        // Scoping to the activity rather than the fragment shares one instance with anything else
        // in the same activity that asks for this class.
        viewModel = ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);
    }

    public final void initView(View view) {

    }

    public final void initData(Bundle savedInstanceState) {

    }

    // Builds the QR code bitmap off the main thread and shows it when ready
    public final void createQrCode(@NonNull String text) {
        // Cancelling the previous encode stops a slower, older result from overwriting the image
        // for a newer title.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.just(text)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // The same pixel size is used for width and height, so the bitmap is
                        // square.
                        int dimensionPx = ResourceUtils2.getDimensionPx(AppContext.getContext(), 570);
                        return QrCodeUtils.encode(s, dimensionPx, dimensionPx);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the next createQrCode call and onDestroy can cancel this
                        // encode.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        binding.qrImage.setImageBitmap(bitmap);
                    }
                });
    }
}
