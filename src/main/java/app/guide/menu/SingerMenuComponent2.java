/*
 * Builds and shows a dimmed guide overlay on a song's target view, with a side menu of favorite,
 * singer, album, add, next and delete buttons. createGuide adds a SingerMenuComponent2 to a
 * GuideBuilder and forwards visibility callbacks to the caller. Once the overlay is shown, it
 * calls slideOut to focus the favorite button and slide the menu left. getView builds the menu
 * from the MenuComponentBuild flags: it hides buttons whose flag or data is missing, fills a
 * padded singer list and routes clicks to the build's onClickMenuListener. onKey keeps focus
 * inside the menu, steps through the singer list on up and down, and handles back by sliding back
 * and then dismissing.
 */
package app.guide.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import core.ClassLinker;
import core.ItemDelegate;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerAdapter;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerRecyclerView;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.ClickUtils;

import java.util.ArrayList;

import menu.singer.MenuSingerEmptyItem;
import menu.singer.MenuSingerItem;
import util.collection.CollectionUtils;

public class SingerMenuComponent2 extends SimpleComponent implements View.OnKeyListener {

    /**
     * Assigned in getView. onKey and the singer click and focus handlers read its selected
     * position. It only has an adapter when the singer row was set up.
     */
    public MenSingerRecyclerView singerRecyclerView;
    /**
     * Set only by getView, and slideOut, onKey, width and height all need it.
     */
    public ViewGroup rootView;
    public MenuComponentBuild menuBuild;

    public SingerMenuComponent2(MenuComponentBuild menuBuild) {
        this.menuBuild = menuBuild;
    }

    /**
     * Same flow as ShortMenuComponent.createGuide, with two differences: an out-bottom height of
     * 60, and the guide is shown through show(activity) without the build's overlay.
     */
    public static Guide createGuide(MenuComponentBuild guide, GuideBuilder.OnVisibilityChangedListener onVisibilityChangedListener) {
        Activity activity = ViewHelper.getActivity(guide.targetView);
        SingerMenuComponent2 songMenuComponent = new SingerMenuComponent2(guide);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guide.targetView)
                .setAlpha(150)
                .setOutBottomHeight(60)
                .setHighTargetPorterMode(null)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        if (onVisibilityChangedListener != null) {
                            onVisibilityChangedListener.onDismiss();
                        }
                    }

                    @Override
                    public void onShown() {
                        if (onVisibilityChangedListener != null) {
                            onVisibilityChangedListener.onShown();
                        }
                        // Runs on each show after the caller's onShown, and rootView must already
                        // be inflated by then.
                        songMenuComponent.slideOut();
                    }
                }
        );
        builder.addComponent(songMenuComponent);

        Guide guideObj = builder.createGuide();
        guideObj.show(activity);
        return guideObj;
    }


    public void slideOut() {
        // Focus goes to the favorite button before the slide and again when the slide ends, so it
        // lands there once the menu has moved.
        ViewHelper.requestFocus(rootView.findViewById(R.id.view_item_song_menu_favorite_father));
        // Starts from the offset of 100 set in getView and moves to -1155, the negated argument
        // that width() uses.
        rootView.animate().translationX(ResourceUtils2.getDimensionPx(AppContext.getContext(), -1155))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ViewHelper.requestFocus(rootView.findViewById(R.id.view_item_song_menu_favorite_father));
                    }
                })
                .start();
    }


    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout comes from getLayoutId(), so a subclass can swap it as long as the same view
        // ids exist.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        // The menu starts shifted right and slideOut animates from here. Back in onKey returns it
        // to 0, not to this offset.
        rootView.setTranslationX(ResourceUtils2.getDimensionPx(rootView.getContext(), 100));

        ((TextView) rootView.findViewById(R.id.view_item_song_menu2_order_tv)).setText(menuBuild.order);
        ((TextView) rootView.findViewById(R.id.view_item_song_menu2_list_song)).setText(menuBuild.song);

        View vip = rootView.findViewById(R.id.view_item_song_vip);
        if (menuBuild.isVip) {
            ViewHelper.show(vip);
        } else {
            // Invisible keeps the badge's space, where gone would collapse it.
            ViewHelper.invisible(vip);
        }

        //收藏
        MOvalWireframeView pkgCollectLayout = rootView.findViewById(R.id.view_item_song_menu_favorite_father);
        View pkgCollectText = rootView.findViewById(R.id.tv_item_song_menu_favorite_father);
        // With isShowCollect off, the button is gone and gets no click, focus or key listener.
        // slideOut still requests focus on it by id.
        if (menuBuild.isShowCollect) {
            pkgCollectText.setScaleX(0f);
            pkgCollectText.setScaleY(0f);
            pkgCollectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Dismisses first, then calls onCollectClick 200 ms later through the clicked
                    // view, so the callback runs after onDismiss has returned.
                    onDismiss();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (menuBuild.onClickMenuListener != null) {
                                menuBuild.onClickMenuListener.onCollectClick();
                            }
                        }
                    }, 200);
                }
            });
            pkgCollectLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewFocusHelper.setFocusedState(pkgCollectText, hasFocus);
                    animateFocus(pkgCollectText, hasFocus);
                }
            });
            // Only a value of exactly 1 swaps in the collect icons. Any other value leaves the
            // button's drawables as the layout sets them.
            if (menuBuild.isCollection == 1) {
                pkgCollectLayout.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
            }
            pkgCollectLayout.setOnKeyListener(this);
        } else {
            ViewHelper.gone(pkgCollectLayout);
        }

        //歌手信息
        MOvalWireframeView singerInfosLayout = rootView.findViewById(R.id.view_item_song_menu_singer);
        singerRecyclerView = rootView.findViewById(R.id.tv_item_song_menu_singer_rv);
        boolean isSingerNotEmpty = true;
        // The row needs the flag plus non-empty id and name strings. If any of them is missing,
        // isSingerNotEmpty becomes false and the row is hidden below.
        if (menuBuild.isShowSinger
                && !TextUtils.isEmpty(menuBuild.singerId)
                && !TextUtils.isEmpty(menuBuild.singerName)) {
            String[] singerIds = menuBuild.singerId.split(",");
            String[] singerNames = menuBuild.singerName.split(",");
            // Ids and names are paired by index after splitting on commas, so the counts must
            // match. For example, ids "a,b" with the single name "A" hide the row.
            if (singerIds.length == singerNames.length) {
                MenSingerAdapter adapter = new MenSingerAdapter();
                adapter.register(MenuSingerDataBeanVM.class).to(new MenuSingerItem(), new MenuSingerEmptyItem()).withClassLinker(new ClassLinker<MenuSingerDataBeanVM>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemDelegate<MenuSingerDataBeanVM, ?>> index(int position, @NonNull MenuSingerDataBeanVM menuSingerDataBeanVM) {
                        // Entries with an empty singer id, including the padding entries added
                        // below, render with MenuSingerEmptyItem. All others render with
                        // MenuSingerItem.
                        return TextUtils.isEmpty(menuSingerDataBeanVM.getSingerId()) ? MenuSingerEmptyItem.class : MenuSingerItem.class;
                    }
                });
                singerRecyclerView.setAdapter(adapter);

                // 首尾各两个空项
                ArrayList<Object> arrayList = new ArrayList<>();
                // These leading pads make index 2 the first real singer. setSelectItem(2), the
                // focus handler and the up-key clamp in onKey all rely on that.
                arrayList.add(new MenuSingerDataBeanVM());
                arrayList.add(new MenuSingerDataBeanVM());
                for (int i = 0; i < singerIds.length; i++) {
                    String singerId = singerIds[i];
                    // Empty ids and the current singer are left out. If every singer is left out,
                    // the singer row and its list are hidden.
                    if (TextUtils.isEmpty(singerId) || TextUtils.equals(singerId, menuBuild.currentSingerId)) {
                        continue;
                    }
                    MenuSingerDataBeanVM vm = new MenuSingerDataBeanVM();
                    vm.setSingerId(singerId);
                    // The name is taken at the same index i as the id, so skipping an id never
                    // misaligns the names.
                    vm.setSingerName(singerNames[i]);
                    arrayList.add(vm);
                }
                // A size of 2 here means only the two leading pads were added. For example, ids
                // "a,b" with currentSingerId "b" give [pad, pad, a] and the row stays, while ids
                // "b" alone leave the size at 2.
                if (arrayList.size() == 2) {
                    isSingerNotEmpty = false;
                }
                // The trailing pads make getItemCount() - 3 the index of the last real singer,
                // which is the down-key limit in onKey. With one singer the list is [pad, pad, a,
                // pad, pad], so both limits equal 2.
                arrayList.add(new MenuSingerDataBeanVM());
                arrayList.add(new MenuSingerDataBeanVM());
                adapter.setItems(arrayList);
                adapter.notifyDataSetChanged();
                // Selects the first real singer at the start. The focus handler below repeats this
                // each time the row gains focus.
                singerRecyclerView.setSelectItem(2);

                singerInfosLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        onDismiss();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (menuBuild.onClickMenuListener != null) {
                                    // Read after the 200 ms delay, so it reflects the selection at
                                    // that moment rather than at the click.
                                    int selectedPosition = singerRecyclerView.getSelectedPosition();
                                    // A missing position falls back to null, and pad entries have
                                    // no id, so showText is only called with a real singer's id.
                                    MenuSingerDataBeanVM item = (MenuSingerDataBeanVM) CollectionUtils.getOrDefault(adapter.getItems(), selectedPosition, null);
                                    if (item != null && !TextUtils.isEmpty(item.getSingerId())) {
                                        menuBuild.onClickMenuListener.showText(item.getSingerId());
                                    }
                                }
                            }
                        }, 200);
                    }
                });
                singerInfosLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        ViewFocusHelper.setFocusedState(singerRecyclerView, hasFocus);
                        if (hasFocus) {
                            // The reset to index 2 is posted, so it runs after the current focus
                            // handling. Each focus gain returns the list to the first real singer.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    singerRecyclerView.setSelectItem(2);
                                }
                            });
                        }
                        // The whole list is scaled here, not a label, so it shrinks to zero
                        // whenever the row loses focus.
                        animateFocus(singerRecyclerView, hasFocus);
                    }
                });
                singerInfosLayout.setOnKeyListener(this);
            } else {
                isSingerNotEmpty = false;
            }
        } else {
            isSingerNotEmpty = false;
        }
        // Reached when the flag or the strings are missing, when the counts differ, or when every
        // id was skipped. In each case both the row and its list are gone.
        if (!isSingerNotEmpty) {
            ViewHelper.gone(singerInfosLayout);
            ViewHelper.gone(singerRecyclerView);
        }

        //专辑
        MOvalWireframeView albumInfosLayout = rootView.findViewById(R.id.view_item_song_menu_ablum);
        View albumInfosText = rootView.findViewById(R.id.tv_item_song_menu_ablum);
        // When off, both the button and its label are gone, and neither gets listeners.
        if (menuBuild.isShowAlbum) {
            albumInfosText.setScaleX(0f);
            albumInfosText.setScaleY(0f);
            albumInfosLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    onDismiss();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (menuBuild.onClickMenuListener != null) {
                                // The album button's delayed action is the listener's dismiss(),
                                // run 200 ms after the menu's own onDismiss.
                                menuBuild.onClickMenuListener.dismiss();
                            }
                        }
                    }, 200);
                }
            });
            albumInfosLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewFocusHelper.setFocusedState(albumInfosText, hasFocus);
                    animateFocus(albumInfosText, hasFocus);
                }
            });
            albumInfosLayout.setOnKeyListener(this);
        } else {
            ViewHelper.gone(albumInfosLayout);
            ViewHelper.gone(albumInfosText);
        }

        //加入
        MOvalWireframeView addLayout = rootView.findViewById(R.id.view_item_song_menu_add_father);
        View addText = rootView.findViewById(R.id.tv_item_song_menu_add_father);
        addText.setScaleY(0f);
        addText.setScaleX(0f);
        addLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.setFocusedState(addText, hasFocus);
                animateFocus(addText, hasFocus);
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Unlike collect, singer and album, this calls the listener's show() at once and
                // before onDismiss, with no delay.
                if (menuBuild.onClickMenuListener != null) {
                    menuBuild.onClickMenuListener.show();
                }
                onDismiss();
            }
        });
        addLayout.setOnKeyListener(this);

        //下一首
        MOvalWireframeView nextLayout = rootView.findViewById(R.id.view_item_song_menu_next_father);
        View nextText = rootView.findViewById(R.id.tv_item_song_menu_next_father);
        nextText.setScaleX(0f);
        nextText.setScaleY(0f);
        nextLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.setFocusedState(nextText, hasFocus);
                animateFocus(nextText, hasFocus);
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (menuBuild.onClickMenuListener != null) {
                    // With a listener, the menu closes only when isShowing() returns true. Without
                    // one it always closes.
                    if (menuBuild.onClickMenuListener.isShowing()) {
                        onDismiss();
                    }
                } else {
                    onDismiss();
                }
            }
        });
        nextLayout.setOnKeyListener(this);

        //删除
        MOvalWireframeView deleteLayout = rootView.findViewById(R.id.view_item_song_menu_delete);
        View deleteText = rootView.findViewById(R.id.tv_item_song_menu_delete);
        deleteText.setScaleX(0f);
        deleteText.setScaleY(0f);
        deleteLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.setFocusedState(deleteText, hasFocus);
                animateFocus(deleteText, hasFocus);
            }
        });
        // When hidden, the delete button gets only the focus listener. onKey's right-key check on
        // the next button reads this visibility.
        if (!menuBuild.isShowDeleteButton) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (menuBuild.onClickMenuListener != null) {
                        // When a listener is present, the menu closes only if isSatisfied()
                        // returns true.
                        if (menuBuild.onClickMenuListener.isSatisfied()) {
                            onDismiss();
                        }
                    } else {
                        onDismiss();
                    }
                }
            });
            deleteLayout.setOnKeyListener(this);
        }

        //显示
        if (menuBuild.onClickMenuListener != null) {
            // Called last, so the listener receives the root with every button already set up and
            // shown or hidden.
            menuBuild.onClickMenuListener.onShowGuideView(rootView);
        }

        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Only key-down is handled. Every other action returns false.
        if (KeyCodeUtils.isKeyDown(keyEvent)) {
            // Up and down are consumed on every view that has this listener, so focus never moves
            // vertically out of the menu. Only the singer row turns these keys into list moves.
            if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode)) {
                if (v.getId() == R.id.view_item_song_menu_singer) {
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        // Clamped to 2, the first real singer. For example, from position 2, up
                        // gives max(2, 1) = 2.
                        int selectedPosition = Math.max(2, Math.max(singerRecyclerView.getSelectedPosition() - 1, 0));
                        singerRecyclerView.setSelectItem(selectedPosition);
                    } else if (KeyCodeUtils.isDownKey(keyCode)) {
                        // Clamped to the last real singer. For example, with two singers the count
                        // is 6, so down from position 3 gives min(4, 3) = 3.
                        int selectedPosition = Math.min(singerRecyclerView.getSelectedPosition() + 1, singerRecyclerView.getAdapter().getItemCount() - 3);
                        singerRecyclerView.setSelectItem(selectedPosition);
                    }
                }
                return true;
            }
            if (KeyCodeUtils.isBackKey(keyCode)) {
                // Slides back to 0 and dismisses only when that 200 ms animation ends. Returning
                // true consumes the back key.
                rootView.animate().translationX(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onDismiss();
                    }
                })
                        .start();
                return true;
            }
            // 下一首
            int id = v.getId();
            if (id == R.id.view_item_song_menu_next_father) {
                if (KeyCodeUtils.isRightKey(keyCode)) {
                    View deleteLayout = rootView.findViewById(R.id.view_item_song_menu_delete);
                    // Right from next is consumed only while delete is not visible. When delete is
                    // shown, the key falls to default handling.
                    return deleteLayout.getVisibility() != View.VISIBLE;
                }
            }
            // 收藏
            if (id == R.id.view_item_song_menu_favorite_father) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    // Left is consumed on favorite, and right is consumed on delete below, so
                    // focus stops at those buttons.
                    return true;
                }
            }
            // 删除
            if (id == R.id.view_item_song_menu_delete) {
                if (KeyCodeUtils.isRightKey(keyCode)) {
                    return true;
                }
            }
            // 歌手
            if (id == R.id.view_item_song_menu_singer) {
                // Right from the singer row is routed by hand: to album if it is visible,
                // otherwise to add.
                if (KeyCodeUtils.isRightKey(keyCode)) {
                    View layout = rootView.findViewById(R.id.view_item_song_menu_ablum);
                    if (layout.getVisibility() == View.VISIBLE) {
                        ViewHelper.requestFocus(layout);
                    } else {
                        ViewHelper.requestFocus(rootView.findViewById(R.id.view_item_song_menu_add_father));
                    }
                    return true;
                }
            }
            // 专辑
            if (id == R.id.view_item_song_menu_ablum) {
                // Left from album goes to the singer row if it is visible, otherwise to favorite,
                // mirroring the right-key route above.
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    View layout = rootView.findViewById(R.id.view_item_song_menu_singer);
                    if (layout.getVisibility() == View.VISIBLE) {
                        ViewHelper.requestFocus(layout);
                    } else {
                        ViewHelper.requestFocus(rootView.findViewById(R.id.view_item_song_menu_favorite_father));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void animateFocus(View view, boolean focus) {
        // Animates from the current scale to 1 on focus, or to 0 on focus loss, over 400 ms. It is
        // used for the labels and for the whole singer list.
        ViewCompat.animate(view).scaleY(focus ? 1f : 0f)
                .scaleX(focus ? 1f : 0f)
                .setDuration(400)
                .start();
    }

    @Override
    public int width() {
        // Reads rootView's context, so it needs getView to have run first. slideOut moves the menu
        // by the negated argument.
        return ResourceUtils2.getDimensionPx(rootView.getContext(), 1155);
    }

    @Override
    public int height() {
        return ResourceUtils2.getDimensionPx(rootView.getContext(), 100);
    }

    /**
     * Public and not final, so a subclass may return another layout, which must still contain
     * every id that getView and onKey look up.
     */
    public int getLayoutId() {
        return R.layout.view_item_song_menu_component;
    }

}
