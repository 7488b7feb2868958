/*
 * Shows the activity's transceiver list as a scaled, paged banner and keeps the shared play view
 * model's position in step with the page the user settles on. Setup in onViewCreated must run in
 * order, because initViewState fetches the activity-scoped view model before loadData reads its
 * list and position. Selecting a page moves the highlight tag between page views found by their
 * position tag and schedules a delayed position update. The play shadow view turns left and right
 * key presses into page moves.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentTransceiverBannerBinding;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverBannerAdapter;
import com.dalsaria.dbmusic.model.transceiver.view.ScaleInTransformers;
import com.dalsaria.dbmusic.model.transceiver.vm.TransceiverPlayVm;

import java.util.List;

import util.collection.CollectionUtils;

public class TransceiverBannerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnKeyListener {

    public FragmentTransceiverBannerBinding binding;

    public TransceiverPlayVm playVm;
    public TransceiverBannerAdapter adapter = new TransceiverBannerAdapter();
    /**
     * Last selected page; onPageSelected compares against it before overwriting it, so it still
     * holds the previous page during that call.
     */
    public int position;
    // Passes the selected page on to the view model once paging has settled
    public Runnable scrollRunnable = new Runnable() {
        @Override public void run() {
            playVm.setPosition(position);
        }
    };

    public final void initView(View view) {

    }

    public final void initData(Bundle bundle) {

    }

    public final void initViewState() {
        binding.viewPager.setAdapter(adapter);
        // Keeping three pages alive on each side of the current one also keeps their views
        // findable by tag in onPageSelected.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setPageTransformer(true, new ScaleInTransformers());
        // Scoped to the activity, so the list and position are shared with other users of this
        // view model in the same activity.
        playVm = ViewModelProviders.of(getActivity()).get(TransceiverPlayVm.class);
    }

    public static TransceiverBannerFragment newInstance() {
        Bundle args = new Bundle();
        TransceiverBannerFragment fragment = new TransceiverBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTransceiverBannerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    public final void setListener() {
        binding.viewPager.addOnPageChangeListener(this);
        binding.playShadow.setOnKeyListener(this);
    }

    public final void loadData() {
        List<TransceiverBean> transceiverList = playVm.getTransceiverList();
        // If the stored position is outside the list, getOrDefault gives null and the shadow label
        // is left unchanged.
        TransceiverBean orDefault = CollectionUtils.getOrDefault(transceiverList, playVm.getPosition().getValue(), null);
        if (orDefault != null) {
            binding.playShadow.setTextMsg(orDefault.getRadio_name());
        }
        adapter.setBeans(transceiverList);
        adapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(playVm.getPosition().getValue());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops a pending position update so it cannot run after the fragment is destroyed.
        binding.viewPager.removeCallbacks(scrollRunnable);
    }

    public void refreshPlayShadow() {
        ViewHelper.setPlayShadow(binding.playShadow);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        View oldView = binding.viewPager.findViewWithTag(this.position);
        if (oldView != null) {
            View oldtagView = oldView.findViewById(R.id.layout_item_transceiver_info_view_tag);
            ViewHelper.hideViewTag(oldtagView);
        }
        View newView = binding.viewPager.findViewWithTag(position);
        if (newView != null) {
            View newtagView = newView.findViewById(R.id.layout_item_transceiver_info_view_tag);
            ViewHelper.showViewTag(newtagView);
        }
        // Selecting the same page again posts nothing; otherwise any pending update is cancelled
        // and a new one posted, so rapid paging reports only the page held for 500 ms.
        if (this.position != position) {
            binding.viewPager.removeCallbacks(scrollRunnable);
            binding.viewPager.postDelayed(scrollRunnable, 500);
        }
        this.position = position;
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isLeftKey(keyCode)) {
                // Moves are clamped to the list ends: with 10 items, left on page 0 stays on 0 and
                // right on page 9 stays on 9.
                binding.viewPager.setCurrentItem(Math.max(position - 1, 0));
            } else if (KeyCodeUtils.isRightKey(keyCode)) {
                binding.viewPager.setCurrentItem(position + 1 >= playVm.getTransceiverList().size()
                        ? playVm.getTransceiverList().size() - 1 : position + 1);
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                // Up is consumed without action; other keys return false so they are passed on, as
                // are all key releases.
                return true;
            } else {
                return false;
            }
            return true;
        }
        return false;
    }
}
