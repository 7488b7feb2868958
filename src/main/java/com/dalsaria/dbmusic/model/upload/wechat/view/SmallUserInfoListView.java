/*
 * Shows up to seven avatar images side by side, each image sized 60 by 60 inside its own 80 by 80
 * frame that is shifted right by 60 per position. addUserList remembers the last address list it
 * rendered and compares the new list against it position by position. When nothing changed it
 * returns without touching the child views; otherwise it removes every child and builds the row
 * again.
 */
package com.dalsaria.dbmusic.model.upload.wechat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmallUserInfoListView extends FrameLayout {

    /**
     * Last list handed to addUserList, kept in full rather than capped at seven, so the comparison
     * covers entries that were never drawn.
     */
    public List<String> userAvatarAddress = new ArrayList<>();

    public SmallUserInfoListView(Context context) {
        super(context);
    }

    public SmallUserInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallUserInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmallUserInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置用户头像列表，最多显示 7 个；内容未变化时不重建
     */
    public void addUserList(List<String> _userAvatarAddress) {
        // A null list counts as empty, so null and an empty list both clear the stored addresses
        // and every child view.
        int count = _userAvatarAddress == null ? 0 : _userAvatarAddress.size();
        if (count == 0) {
            userAvatarAddress.clear();
            removeAllViews();
            return;
        }
        // For example, twelve addresses draw only the first seven, but all twelve are still stored
        // for the next comparison.
        count = count > 7 ? 7 : count;
        boolean isUpdateAll = false;
        // Flags a rebuild at the first position where the old entry differs from the new one or is
        // missing from the new list. With old [a, b, c] and new [a, b], index 2 is past the end,
        // so the flag is set. With old [a, b] and new [a, b, c], no mismatch is found, and the
        // size check below forces the rebuild.
        for (int i = 0; i < userAvatarAddress.size(); i++) {
            if (i >= _userAvatarAddress.size()
                    || !Objects.equals(userAvatarAddress.get(i), _userAvatarAddress.get(i))) {
                isUpdateAll = true;
                break;
            }
        }
        // Skips the rebuild when the sizes match and every old address sits at the same position in the new list.
        if (_userAvatarAddress.size() == userAvatarAddress.size() && !isUpdateAll) {
            return;
        }
        removeAllViews();
        // Keeps a copy of the caller's list, so the caller's later edits do not affect the next
        // comparison.
        userAvatarAddress = new ArrayList<>(_userAvatarAddress);
        for (int i = 0; i < count; i++) {
            String avatarAddress = _userAvatarAddress.get(i);
            FrameLayout mFrameLayout = new FrameLayout(getContext());
            ImageView imageView = new DBFrescoView(getContext());

            // The image gets 60 by 60 whether it already had layout params or not; the fresh
            // params are only a fallback.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(60, 60);
            }
            layoutParams.height=60;
            layoutParams.width = 60;
            imageView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (LayoutParams) mFrameLayout.getLayoutParams();
            if (layoutParams1==null){
                layoutParams1 = new FrameLayout.LayoutParams(80,80);
            }
            // Offsets are raw pixels, so the image at index 3 starts at 180.
            layoutParams1.leftMargin = i*60;
            mFrameLayout.addView(imageView, layoutParams);
            this.addView(mFrameLayout, layoutParams1);
            // The image load is requested only after both views are attached to this layout.
            ImageLoader.loadImageIfPresent(imageView, avatarAddress);
        }
    }

}
