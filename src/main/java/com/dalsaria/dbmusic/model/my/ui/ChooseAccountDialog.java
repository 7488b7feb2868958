/*
 * Dialog listing account entries in a vertical recycler view and reporting the clicked entry to
 * OnAccountSelectListener. The adapter is filled in the constructor, before any view exists;
 * onCreate then inflates the layout, finds the list, and setListener registers the item type and
 * attaches the adapter. show moves focus onto the list so remote keys can step through the
 * entries, and ClickUtils drops fast repeat clicks.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.optional.OptionalCompat;
import app.ui.adapter.AccountSelectItem;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.utils.ClickUtils;

import util.collection.CollectionUtils;

import java.util.List;

public class ChooseAccountDialog extends BaseDialog {
    public View bgView;

    public DBVerticalRecyclerView recyclerView;
    /**
     * Created along with the dialog so setAccounts can run before onCreate.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();

    // 选中
    public OnAccountSelectListener listener;

    public ChooseAccountDialog(@NonNull Context context, List<PhoneHttpResponse.KuGouUserInfo> accounts) {
        super(context, R.style.DialogChoseAccount);
        // Only fills the adapter; the list view is not found until onCreate.
        setAccounts(accounts);
    }

    public void setAccounts(List<PhoneHttpResponse.KuGouUserInfo> accounts) {
        adapter.setItems(accounts);
        adapter.notifyDataSetChanged();
    }

    public final void initView() {
        recyclerView = findViewById(R.id.dialog_choose_account_list);
        bgView = findViewById(R.id.dialog_choose_account_bg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_account);
        // initView must run before setListener, which uses recyclerView.
        initView();
        setListener();
    }

    public final void setListener() {
        adapter.register(PhoneHttpResponse.KuGouUserInfo.class, new AccountSelectItem() {

            private void onItemClicked(CommonViewHolder commonHolder, View view) {
                // Drops a click that ClickUtils reports as too soon after the previous one.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // A position outside the item list gives null, and the listener is then not
                // called.
                OptionalCompat.ofNullable((PhoneHttpResponse.KuGouUserInfo) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(commonHolder), (PhoneHttpResponse.KuGouUserInfo) null))
                        .ifPresent(this::notifySelected);

            }

            private void notifySelected(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo) {
                if (null != listener) {
                    listener.onAccountSelected(kuGouUserInfo);
                }
            }

            @Override
            public void initViewHolder(CommonViewHolder commonHolder) {
                // The whole row is clickable; the holder is turned into a position only at click
                // time, so a recycled row reports its current entry.
                commonHolder.itemView.setOnClickListener(view -> onItemClicked(commonHolder, view));
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalSpacing(ResourceUtils2.getDimensionPx(getContext(), 30));
        recyclerView.setItemAnimator(new SlideInDownAnimator());
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show, once the dialog window and the list are attached.
        ViewHelper.requestFocus(recyclerView);
    }

    public static ChooseAccountDialog newInstance(Context context, List<PhoneHttpResponse.KuGouUserInfo> userInfoList) {
        return new ChooseAccountDialog(context, userInfoList);
    }

    public interface OnAccountSelectListener {
        void onAccountSelected(PhoneHttpResponse.KuGouUserInfo userInfo);
    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
