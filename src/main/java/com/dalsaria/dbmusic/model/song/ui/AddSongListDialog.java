/*
 * Shows a right-hand dialog that hosts AddSongListRecyclerView so the given song can be added to
 * one of the user's song lists. onCreate inflates the layout, registers this dialog as the list's
 * callback, passes it the song and the list id, and starts the first page request. It then slides
 * the root in from 620 px. When that slide ends or is cancelled, the list's latch opens so the
 * first page can be drawn. A successful add calls dismiss, which slides the root out and only then
 * closes the window and hides the loading dialog.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class AddSongListDialog extends BaseDialog implements AddSongListRecyclerView.OnOperateCallBack {
    public ConstraintLayout rootLayout;
    public ConstraintLayout contentLayout;
    public AddSongListRecyclerView songListRecyclerView;
    public String       songListId;
    public SongBean currentSongBean;

    /**
     * songListId reaches the recycler view as its id, which removes the list with that playlist id
     * from the choices.
     */
    public AddSongListDialog(@NonNull Context context, String songListId , SongBean currentSongBean) {
        super(context, R.style.Dialog_RIGHT);
        this.currentSongBean = currentSongBean;
        this.songListId = songListId;
    }

    /**
     * show() runs onCreate, so the list request and slide-in start here.
     */
    public static AddSongListDialog showDialog(Context context, String songListId , SongBean songBean){
        AddSongListDialog dialog = new AddSongListDialog(context , songListId , songBean);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        // Before onCreate has run there is no view to animate, so the dialog closes at once.
        if (rootLayout == null) {
            super.dismiss();
            cancelLoadingDialog();
            ViewCompat.animate(rootLayout).cancel();
            return;
        }
        // Resets to the resting position, then moves 620 px to the right over 400 ms; the real
        // dismiss waits in onAnimationEnd so the window stays up until the slide finishes.
        rootLayout.setTranslationX(ResourceUtils2.dimenToPx(0));
        ViewCompat.animate(rootLayout)
                .translationX(620.0F)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        superDismiss();
                        cancelLoadingDialog();
                        ViewCompat.animate(rootLayout).cancel();
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    /**
     * Inside the anonymous listener, calling dismiss() would re-enter this override and start
     * another slide, so this helper reaches BaseDialog.dismiss directly.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    public final void initView() {
        rootLayout = findViewById(R.id.dialog_add_song_list_root);
        contentLayout = findViewById(R.id.dialog_add_song_list_content);
        songListRecyclerView = findViewById(R.id.view_item_song_list_menu_component_recyclerView);
        songListRecyclerView.setTopSpace(ResourceUtils2.dimenToPx(10));
        songListRecyclerView.setBottomSpace(ResourceUtils2.dimenToPx(10));
        songListRecyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(16));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_song_list);
        initView();
        setListener();
        // setListener runs first so the presenter's callbacks already reach this dialog.
        // setSongData runs before requestData so the excluded id is set before pages arrive, and
        // the "new playlist" entry is set too.
        songListRecyclerView.setSongData(songListId , currentSongBean);
        songListRecyclerView.requestData();

        rootLayout.setTranslationX(ResourceUtils2.dimenToPx(620));
        ViewCompat.animate(rootLayout)
                .translationX(0.0F)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    // Ending and cancelling both release the list's latch, so a first page that
                    // arrived early is not held for its full wait.
                    @Override
                    public void onAnimationEnd(View view) {
                        songListRecyclerView.isFinishAnim();

                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        songListRecyclerView.isFinishAnim();
                    }
                }).start();
    }

    /**
     * Reached from the presenter through the recycler view after the server accepts the song; it
     * closes with the slide-out animation.
     */
    @Override
    public void onRequestAddToSongListSuccess() {
        this.dismiss();
    }

    /**
     * The recycler view inserts the new list itself, so nothing else is needed here.
     */
    @Override
    public void onSongListCreated() {

    }

    public final void setListener(){
        songListRecyclerView.setOnOperateCallBack(this);
    }

}
