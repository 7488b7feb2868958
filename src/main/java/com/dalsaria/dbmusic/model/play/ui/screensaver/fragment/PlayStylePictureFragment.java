/*
 * Runs a lyric screensaver that shows the current song's title, singer and three lyric lines
 * beside a rotating collage of three local pictures. loadData streams file paths from the custom
 * structure directory into a shared synchronized list, and once three paths exist a PictureHandler
 * is built. That handler keeps picking three distinct pictures on a background task, sorts them by
 * orientation, reads layout and animation codes from five style tables, and loads them into one of
 * two alternating view trios. Each handleMessage shows the prepared trio and schedules the next
 * frame, while a companion AnimHandler staggers the centre and right pictures and then resets all
 * three. onDestroy pauses that loop and onDestroyView cancels it.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.databinding.ActivityLyricPictureBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PicturePlayView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureView;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.SongListCountChecker;
import app.flow.ViewAnimator;
import app.image.ImageLoader;
import app.util2.FileUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import style.StyleConstants;

import callback2.Supplier;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import ktv.fragment.callback.FragmentProvider;

import playback.ui.PlaybackTouchHandler;

import player.PlayerManager;

import config.ConfigManager;

import observer.Observer2;

/**
 * Serves as the presenter's view, receiving song info, lyrics and progress, and as the fragment
 * provider; the picture loop lives in the nested handlers, which reach back through weak
 * references to read binding, leftLayout and the context.
 */
public class PlayStylePictureFragment
        extends PlayStyleBaseFragment
        implements FragmentProvider, LyricPictureContract.IView {

    public static void doNothing() {
    }

    /**
     * Stores style player id "0" and side mode 3 in the settings, then broadcasts a switch to play
     * style "0" over the bus.
     */
    public static void stopPlayback() {
        AppCore.getInstance().getSettings().setStylePlayerId(String.valueOf(0));
        AppCore.getInstance().getSettings().setSideModeType(3);
        RxBusHelper.sendSwitchPlayStyle(String.valueOf(0));
    }

    public static PlayStylePictureFragment newInstance() {
        return new PlayStylePictureFragment();
    }

    /**
     * Set in onCreateView; the nested handlers read it through the fragment, so the views must
     * exist before any handler message is processed.
     */
    public ActivityLyricPictureBinding binding;

    /**
     * Created in initPresenter; it also receives the loadData subscription through add.
     */
    public LyricPicturePresenter presenter;
    /**
     * SHORT_DELAY is the length of each frame's animations and LONG_DELAY the gap between frames,
     * so a trio stops moving 500 ms before the next one replaces it.
     */
    public static final int SHORT_DELAY = 5500, LONG_DELAY = 6000;
    public static final float INTERPOLATOR_FACTOR = 3.5f;
    /**
     * Null until at least three picture paths have arrived, and reset to null in onDestroyView so
     * that a recreated view builds a new one.
     */
    public PictureHandler handler;
    /**
     * Replaced by a fresh synchronized list in each loadData call; the handler's supplier returns
     * this field, so background tasks also see paths that are added later.
     */
    public List<String> picturePaths;
    /**
     * Set from the VIP check in showSongInfo and passed straight to setBlurBgVisible.
     */
    public boolean landscape;
    /**
     * Chosen in initPresenter and read by the background task to pick the left or right half of
     * the style tables.
     */
    public boolean leftLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container and keeps the binding for
        // later view access.
        return (binding = ActivityLyricPictureBinding.bind(inflater.inflate(R.layout.activity_lyric_picture, container, false))).getRoot();
    }

    @Override
    public void onPlayProgress(long playProgress, long totalProgress, PlayStatusChangedEvent model) {
        // Only forwards the progress; lyric updates come back through showLyric.
        presenter.updateProgress(playProgress, totalProgress);
    }

    @Override
    public void showSongInfo(List<String> bitmaps, String songName, String songId, String singer, String ablumIrc, float ssArtistScore, int vipType) {
        binding.tvSongName.setText(songName);
        binding.tvSinger.setText(singer);
        landscape = UserHelper.isVipSongValue(vipType);
        setBlurBgVisible(landscape);
    }

    @Override
    public void onPlayListTypeChanged(int listTypeRepeating) {

    }

    @Override
    public void onPlayStarted(PlayStatusChangedEvent event) {
        // State 30 takes the song from the player and 32 takes it from the event; 31 and any other
        // state leave the presenter alone.
        switch (event.getState()) {
            case 30:
                presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                break;
            case 31:

                break;
            case 32:
                presenter.onSongChanged(event.getSongBean());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting paused makes the next handleMessage return before it reschedules itself, which
        // ends the frame loop.
        if (handler != null)
            handler.paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the pending frame and AnimHandler messages and cancels the background task,
        // so nothing touches the old binding after the view is gone. The handler is dropped too,
        // so a new view picks its side and starts its own loop.
        if (handler != null) {
            handler.cancelAll();
            handler = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands checkSongCount a no-op and stopPlayback, which resets the play style, as its two
        // callbacks.
        SongListCountChecker.checkSongCount(PlayStylePictureFragment::doNothing, PlayStylePictureFragment::stopPlayback);
        // The presenter must exist before loadData runs, because loadData's subscription is added
        // to the presenter.
        initPresenter();
        setListener();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared by the choice of lyric side and the pick of the blurred background picture.
     */
    public Random random = new Random();

    public final void initPresenter() {
        presenter = new LyricPicturePresenter(this);
        // Pushes the current song once, so the title and lyrics fill in before any play-state
        // event arrives.
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        // Returning early when a handler already exists keeps leftLayout unchanged while that
        // handler's tasks read it.
        if (handler != null)
            return;
        // randomly show the lyrics on the left or on the right side
        int index = random.nextInt(10) % 2;
        // nextInt(10) yields 0 to 9, so index is 0 or 1 with five values each; 0 shows the left
        // lyric block and hides the right one, and 1 does the reverse.
        if (index == 0) {
            leftLayout = true;
            binding.rlLeft.setVisibility(View.VISIBLE);
            binding.rlRight.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            leftLayout = false;
            binding.rlRight.setVisibility(View.VISIBLE);
            binding.rlLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called on the main thread from loadData's observer once at least three paths exist; the null
     * check repeated under the fragment's lock keeps a second call from building another handler.
     */
    public final void initPictureHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    XLog.i("initHandler" + picturePaths.size());
                    // The supplier returns the field itself, so the handler keeps seeing the new
                    // paths that loadData appends.
                    handler = new PictureHandler(this, new Supplier<List<String>>() {
                        @Override
                        public List<String> call() {
                            return picturePaths;
                        }
                    });
                    // The blurred background is loaded once, when the handler is created, unless
                    // the config hides it.
                    if (!ConfigManager.getInstance().hideBlurBg()) {
                        // Needs a non-empty list, which the size check in onNextCompat guarantees
                        // before this method runs.
                        String path = picturePaths.get(random.nextInt(picturePaths.size()));
                        // Builds a file-scheme Uri from the raw path for the image loader.
                        Uri uri = new Uri.Builder().scheme("file").path(path).build();
                        ImageLoader.loadUriWithCorners(binding.dvBg, uri, ResourceUtils2.dimenToPx(800), ResourceUtils2.dimenToPx(800), 16, 6);
                    }
                    // Must follow the assignment above, since initViews starts the first
                    // background task, whose frames read the fragment's handler field.
                    handler.initViews();
                }
            }
        }
    }

    public final void setListener() {
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Shows or hides the playSongVip view according to the flag.
     */
    public void setBlurBgVisible(boolean visible) {
        if (visible)
            ViewHelper.showView(binding.playSongVip);
        else {
            ViewHelper.hideView(binding.playSongVip);
        }
    }

    @Override
    public void showLyric(String lyric, String lastLine, String currentLine, long currentTime, String nextLine, String lyricBgUri) {
        // Both lyric views get the same three lines in the order previous, current, next, and
        // differ only in the second argument to setLyrics.
        List<String> lines = new ArrayList<>(3);
        lines.add(0, lastLine);
        lines.add(1, currentLine);
        lines.add(2, nextLine);
        binding.tvLeft.setLyrics(lines, 1);
        binding.tvRight.setLyrics(lines, 2);
    }

    public final void loadData() {
        // Synchronized because paths are added on the main thread while background tasks read the
        // same list.
        picturePaths = Collections.synchronizedList(new ArrayList<>());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Emission runs on the io scheduler, and each path is delivered on the main
                // scheduler below.
                FileUtils2.emitVideos(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.CUSTOM), emitter);
            }
        }).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String uri) throws Exception {
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onNextCompat(String next) {
                        // Paths keep accumulating after the handler exists, which widens the pool
                        // that later tasks choose from.
                        picturePaths.add(next);
                        // Three is the fewest paths with which pickRandomIndex can find three
                        // distinct indices; the handler null check keeps later paths from
                        // re-entering initPictureHandler.
                        if (picturePaths.size() >= 3 && handler == null) {
                            initPictureHandler();
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.add(d);
                    }
                });
    }

    /**
     * Secondary handler whose message what selects an action: 0 reveals the left view, 1 to 6
     * start the matching animation on the centre and right views, and 10000 clears the params of
     * all three.
     */
    public static class AnimHandler extends Handler {
        public WeakReference<PlayStylePictureFragment> fragmentRef;

        public AnimHandler(PlayStylePictureFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Reads the fragment's current handler when the message is delivered, so messages
            // arriving after onDestroyView has nulled it return here without touching any view.
            PictureHandler handler = fragmentRef.get().handler;
            if (handler == null)
                return;
            switch (msg.what) {
                case 0:
                    handler.leftView.setVisibility(View.VISIBLE);
                    return;
                // Types 1 and 2 shift margins by -960 and 960, 3 and 4 animate a rect by -540 and
                // 540, and 5 and 6 animate a property toward 0.5 and 1.5, the same mapping the
                // left view uses in PictureHandler; each runs 4250 ms.
                case 1:
                    ViewAnimator.animateMargins(handler.centerView, 0, -960, 1, 0, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateMargins(handler.rightView, 0, -960, 1, 0, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 2:
                    ViewAnimator.animateMargins(handler.centerView, 0, 960, 1, 0, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateMargins(handler.rightView, 0, 960, 1, 0, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 3:
                    ViewAnimator.animateRect(handler.centerView, 0, -540, 1, 0, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateRect(handler.rightView, 0, -540, 1, 0, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 4:
                    ViewAnimator.animateRect(handler.centerView, 0, 540, 1, 0, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateRect(handler.rightView, 0, 540, 1, 0, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 5:
                    ViewAnimator.animateProperty(handler.centerView, 0.5f, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateProperty(handler.rightView, 0.5f, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 6:
                    ViewAnimator.animateProperty(handler.centerView, 1.5f, 4250, handler.createAnimListener(handler.centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    ViewAnimator.animateProperty(handler.rightView, 1.5f, 4250, handler.createAnimListener(handler.rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                // Posted SHORT_DELAY + 500 = 6000 ms after a frame, so the reset comes after every
                // animation of that frame has ended.
                case 10000:
                    handler.leftView.clearParams();
                    handler.centerView.clearParams();
                    handler.rightView.clearParams();
                    return;
            }
            // Only cases 1 to 6 reach here, so the centre and right views, set to GONE at the
            // start of the frame, appear together with their animation.
            handler.centerView.setVisibility(View.VISIBLE);
            handler.rightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Main frame loop: any message shows the last prepared trio, schedules the next frame and
     * starts preparing the following trio in the background.
     */
    public static class PictureHandler extends Handler {
        public Supplier<List<String>> pictureSupplier;
        public WeakReference<PlayStylePictureFragment> fragmentRef;
        /**
         * paused stops the loop; firstRun makes the first frame animate all three views together
         * and makes onSuccess send the very first message.
         */
        public boolean paused = false, firstRun = true;
        /**
         * Orientation code per slot, 1 for portrait and 2 for landscape, kept aligned with
         * picturePathsArr through every swap.
         */
        public int[] orientations;
        public AnimHandler animHandler;
        /**
         * Each table maps an orientation key to an int array that is read in triples; all five
         * tables are read at the same offset to fill animOne to animFive.
         */
        public HashMap<String, int[]> styleMapA;
        public HashMap<String, int[]> styleMapB;
        public HashMap<String, int[]> styleMapC;
        public HashMap<String, int[]> styleMapD;
        public HashMap<String, int[]> styleMapE;
        /**
         * One entry per slot: animThree sets the order in which the views are added to the
         * container, animFour is the orientation wanted in each slot, and the others go to
         * setOutParams with it.
         */
        public int[] animOne, animTwo, animThree, animFour, animFive;
        public String[] picturePathsArr;
        public LyricPictureView leftView, centerView, rightView;
        /**
         * Two trios used by counter % 2: one is on screen while the background task loads the
         * other.
         */
        public List<LyricPictureView[]> viewPairs;
        /**
         * Incremented once per frame; its parity picks the trio.
         */
        public int counter;
        /**
         * Random value set by each task; frames reduce it modulo ANIM_TYPES.length to choose an
         * animation type.
         */
        public int animIndex = 1;
        /**
         * currentAnim is the type the latest frame started; lastAnim is written by the animation
         * end callbacks, and the next frame steers away from it.
         */
        public int lastAnim, currentAnim;

        public static int[] ANIM_TYPES = {1, 2, 3, 4, 5, 6};
        public Random random = new Random();
        /**
         * Latest background task, kept so that cancelAll can cancel it; each restartTask replaces
         * it.
         */
        public com.dalsaria.utils.ThreadUtil2.Task<Object> task;

        public PictureHandler(PlayStylePictureFragment context, Supplier<List<String>> pictureSupplier) {
            this.pictureSupplier = pictureSupplier;
            fragmentRef = new WeakReference<>(context);
            // Left, centre and right picture paths of the trio being prepared.
            picturePathsArr = new String[3];
        }

        /** Returns a random picture index that is not one of the given ones. */
        public final int pickRandomIndex(int... ankers) {
            // Recurses until the drawn index is outside ankers, so the list must hold more entries
            // than there are distinct ankers; with three paths and ankers 0 and 2, only index 1
            // ends it. An empty list makes nextInt throw IllegalArgumentException.
            boolean anker = false;
            int picturePathsSize = pictureSupplier.call().size();
            int index = random.nextInt(picturePathsSize);
            for (int i = 0; i < ankers.length; i++) {
                if (index == ankers[i]) {
                    anker = true;
                }
            }
            if (anker)
                return pickRandomIndex(ankers);
            else
                return index;
        }

        /**
         * Builds this handler's state once, then ends by starting the first background task.
         */
        public void initViews() {
            orientations = new int[3];
            // The AnimHandler references the fragment, not this handler, so each of its messages
            // reads whatever handler the fragment holds at that moment.
            animHandler = new AnimHandler(fragmentRef.get());
            styleMapA = new HashMap<>(4);
            styleMapB = new HashMap<>(4);
            styleMapC = new HashMap<>(4);
            styleMapD = new HashMap<>(4);
            styleMapE = new HashMap<>(4);
            viewPairs = new ArrayList<>(2);
            // Six views in all, two trios of three, each reset with clearParams before first use.
            for (int i = 0; i < 2; i++) {
                LyricPictureView[] pair = new LyricPictureView[3];
                for (int j = 0; j < 3; j++) {
                    LyricPictureView view = new LyricPictureView(fragmentRef.get().getContext());
                    view.clearParams();
                    pair[j] = view;
                }
                viewPairs.add(pair);
            }
            animOne = new int[3];
            animTwo = new int[3];
            animThree = new int[3];
            animFour = new int[3];
            animFive = new int[3];
            // These four keys are the only strings the sorted orientation codes can form, so every
            // lookup in the task finds an array.
            styleMapA.put("111", StyleConstants.STYLE_A_111);
            styleMapA.put("112", StyleConstants.STYLE_A_112);
            styleMapA.put("122", StyleConstants.STYLE_A_122);
            styleMapA.put("222", StyleConstants.STYLE_A_222);
            styleMapB.put("111", StyleConstants.STYLE_B_111);
            styleMapB.put("112", StyleConstants.STYLE_B_112);
            styleMapB.put("122", StyleConstants.STYLE_B_122);
            styleMapB.put("222", StyleConstants.STYLE_B_222);
            styleMapC.put("111", StyleConstants.STYLE_C_111);
            styleMapC.put("112", StyleConstants.STYLE_C_112);
            styleMapC.put("122", StyleConstants.STYLE_C_122);
            styleMapC.put("222", StyleConstants.STYLE_C_222);
            styleMapD.put("111", StyleConstants.STYLE_D_111);
            styleMapD.put("112", StyleConstants.STYLE_D_112);
            styleMapD.put("122", StyleConstants.STYLE_D_122);
            styleMapD.put("222", StyleConstants.STYLE_D_222);
            styleMapE.put("111", StyleConstants.STYLE_E_111);
            styleMapE.put("112", StyleConstants.STYLE_E_112);
            styleMapE.put("122", StyleConstants.STYLE_E_122);
            styleMapE.put("222", StyleConstants.STYLE_E_222);
            restartTask();
        }

        public final void restartTask() {
            // Each call submits a new task and replaces task; the background part picks and
            // classifies the pictures, and onSuccess loads them into the trio that the next frame
            // will show.
            com.dalsaria.utils.ThreadUtil2.execute(task = new com.dalsaria.utils.ThreadUtil2.Task<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    List<String> paths = pictureSupplier.call();
                    // Any value works here, since frames reduce it modulo 6.
                    animIndex = random.nextInt(paths.size());
                    XLog.d("Adroll----->index=" + animIndex);
                    // The second pick excludes the first and the third excludes both, so a trio
                    // never repeats a picture index.
                    int anker = pickRandomIndex();
                    picturePathsArr[0] = paths.get(anker);
                    int secondAnker = pickRandomIndex(anker);
                    picturePathsArr[1] = paths.get(secondAnker);
                    picturePathsArr[2] = paths.get(pickRandomIndex(anker, secondAnker));
                    // Bitmaps are decoded only to compare width and height; a square picture
                    // counts as portrait (1) because only a strictly wider one gets 2.
                    Bitmap bitmapA = BitmapUtils.decodeBitmap(picturePathsArr[0], 1536, 864);
                    Bitmap bitmapB = BitmapUtils.decodeBitmap(picturePathsArr[1], 1536, 864);
                    Bitmap bitmapC = BitmapUtils.decodeBitmap(picturePathsArr[2], 1536, 864);
                    // 2 = landscape picture, 1 = portrait picture
                    if (bitmapA.getWidth() > bitmapA.getHeight())
                        orientations[0] = 2;
                    else
                        orientations[0] = 1;
                    if (bitmapB.getWidth() > bitmapB.getHeight())
                        orientations[1] = 2;
                    else
                        orientations[1] = 1;
                    if (bitmapC.getWidth() > bitmapC.getHeight())
                        orientations[2] = 2;
                    else
                        orientations[2] = 1;
                    // Exchange sort in ascending order puts the portrait codes first and moves the
                    // paths along with them; for example 2,1,2 becomes 1,2,2, which gives the key
                    // "122".
                    for (int i = 0; i < 2; i++) {
                        for (int j = i + 1; j < 3; j++) {
                            if (orientations[i] > orientations[j]) {
                                int tmp = orientations[i];
                                orientations[i] = orientations[j];
                                orientations[j] = tmp;
                                String tmpPath = picturePathsArr[i];
                                picturePathsArr[i] = picturePathsArr[j];
                                picturePathsArr[j] = tmpPath;
                            }
                        }
                    }
                    // Joins the three sorted codes into the key for the style tables.
                    StringBuilder sb = new StringBuilder();
                    for (int i : orientations) {
                        sb.append(i);
                    }
                    String orientationsStr = sb.toString();
                    // left layout uses the first half of the style table, right layout the second half
                    int mul = styleMapA.size();
                    // With four keys, mul starts at 4 and mul / 2 - 1 is 1, so nextInt(1) returns
                    // 0: a left layout gives 0, a right layout with uniform orientations gives 1,
                    // and any other right layout gives 2 + 0 = 2. Multiplied by 3, the triple
                    // starts at offset 0, 3 or 6.
                    if (fragmentRef.get().leftLayout && (orientationsStr.equals("111") || orientationsStr.equals("222")))
                        mul = 0;
                    else if (fragmentRef.get().leftLayout)
                        mul = random.nextInt(mul / 2 - 1);
                    else if (orientationsStr.equals("111") || orientationsStr.equals("222")) {
                        mul = 1;
                    } else {
                        mul = mul / 2 + random.nextInt(mul / 2 - 1);
                    }
                    mul *= 3;
                    int[] arr = styleMapA.get(orientationsStr);
                    // Reads three consecutive entries, then steps back by 3 so that every table is
                    // read at the same offset.
                    animOne[0] = arr[mul++];
                    animOne[1] = arr[mul++];
                    animOne[2] = arr[mul++];
                    mul -= 3;
                    arr = styleMapB.get(orientationsStr);
                    animTwo[0] = arr[mul++];
                    animTwo[1] = arr[mul++];
                    animTwo[2] = arr[mul++];
                    mul -= 3;
                    arr = styleMapC.get(orientationsStr);
                    animThree[0] = arr[mul++];
                    animThree[1] = arr[mul++];
                    animThree[2] = arr[mul++];
                    mul -= 3;
                    arr = styleMapD.get(orientationsStr);
                    animFour[0] = arr[mul++];
                    animFour[1] = arr[mul++];
                    animFour[2] = arr[mul++];
                    mul -= 3;
                    arr = styleMapE.get(orientationsStr);
                    animFive[0] = arr[mul++];
                    animFive[1] = arr[mul++];
                    animFive[2] = arr[mul++];
                    // reorder the pictures so that each one fits the orientation of its slot
                    for (int j = 0; j < 3; j++) {
                        // Moves into slot j the first later picture whose orientation equals
                        // animFour[j]; if none matches, the slot keeps its picture. Example:
                        // orientations 1,2,2 with animFour 2,1,2 swaps slots 0 and 1, giving
                        // 2,1,2.
                        if (animFour[j] != orientations[j]) {
                            for (int i = j + 1; i < 3; i++) {
                                if (animFour[j] == orientations[i]) {
                                    int tmp = orientations[j];
                                    orientations[j] = orientations[i];
                                    orientations[i] = tmp;
                                    String tmpPath = picturePathsArr[j];
                                    picturePathsArr[j] = picturePathsArr[i];
                                    picturePathsArr[i] = tmpPath;
                                    break;
                                }
                            }
                        }
                    }
                    return null;
                }

                @Override
                public void onFail(Throwable t) {
                    // Any exception from the background part, such as a failed pick or decode,
                    // starts a fresh task with new random choices.
                    t.printStackTrace();
                    XLog.d("Throwable");
                    restartTask();
                }

                @Override
                public void onSuccess(Object resBean) {
                    XLog.d("onSuccess");
                    // counter % 2 here is the trio the next frame will read, because handleMessage
                    // increments counter before it calls restartTask; the trio on screen is the
                    // other one.
                    viewPairs.get(counter % 2)[0].setOutParams(animFour[0], animFive[0], animOne[0], animTwo[0]);
                    viewPairs.get(counter % 2)[0].setParamsWithFile(picturePathsArr[0]);
                    viewPairs.get(counter % 2)[1].setOutParams(animFour[1], animFive[1], animOne[1], animTwo[1]);
                    viewPairs.get(counter % 2)[1].setParamsWithFile(picturePathsArr[1]);
                    viewPairs.get(counter % 2)[2].setOutParams(animFour[2], animFive[2], animOne[2], animTwo[2]);
                    viewPairs.get(counter % 2)[2].setParamsWithFile(picturePathsArr[2]);
                    // Only the first successful task starts the loop; after that, handleMessage
                    // schedules every frame itself.
                    if (firstRun)
                        sendEmptyMessage(0);
                }


                @Override
                public void onCancel() {
                    XLog.d("onCancel");
                }
            });
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Returns without rescheduling, so once paused is set this handler queues no further
            // frames.
            if (paused) return;
            leftView = viewPairs.get(counter % 2)[0];
            centerView = viewPairs.get(counter % 2)[1];
            rightView = viewPairs.get(counter % 2)[2];
            // Incremented before restartTask, so the task started below fills the other trio.
            counter++;
            // The container is rebuilt in animThree order, where codes 1, 2 and 3 add the left,
            // centre and right views and other codes add nothing; a ViewGroup draws later children
            // over earlier ones by default.
            fragmentRef.get().binding.flContainer.removeAllViews();
            for (int i : animThree) {
                switch (i) {
                    case 1:
                        fragmentRef.get().binding.flContainer.addView(leftView);
                        break;
                    case 2:
                        fragmentRef.get().binding.flContainer.addView(centerView);
                        break;
                    case 3:
                        fragmentRef.get().binding.flContainer.addView(rightView);
                        break;
                }
            }
            // The first frame scales all three views toward 1.5 over SHORT_DELAY, and currentAnim
            // is set to ANIM_TYPES[5] = 6, the type matching that animation.
            if (firstRun) {
                firstRun = false;
                currentAnim = ANIM_TYPES[5];
                ViewAnimator.animateProperty(leftView, 1.5f, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                ViewAnimator.animateProperty(centerView, 1.5f, SHORT_DELAY, createAnimListener(centerView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                ViewAnimator.animateProperty(rightView, 1.5f, SHORT_DELAY, createAnimListener(rightView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
            } else {
                // shift the animation type so it differs from the previous ones
                int currentAnimIndex = ANIM_TYPES[animIndex % ANIM_TYPES.length];
                // Example: animIndex 11 gives ANIM_TYPES[5] = 6; if lastAnim is also 6 the first
                // test fails because 6 equals the length, and the second test makes it 5. Checked
                // case by case, the result stays between 1 and 6.
                if (currentAnimIndex == lastAnim && currentAnimIndex != ANIM_TYPES.length)
                    currentAnimIndex++;
                else if (currentAnimIndex == lastAnim && currentAnimIndex != 0)
                    currentAnimIndex--;
                else if (currentAnimIndex == lastAnim)
                    currentAnimIndex++;
                else if (currentAnimIndex == currentAnim && currentAnimIndex != ANIM_TYPES[0]) {
                    currentAnimIndex--;
                } else if (currentAnimIndex == currentAnim && currentAnimIndex != ANIM_TYPES.length) {
                    currentAnimIndex++;
                }
                // The centre and right views stay GONE until the AnimHandler message 1250 ms later
                // shows them with their own animation, so only the left view moves at first.
                centerView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                currentAnim = currentAnimIndex;
                switch (currentAnim) {
                    case 1:
                        ViewAnimator.animateMargins(leftView, 0, -960, 1, 0, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 2:
                        ViewAnimator.animateMargins(leftView, 0, 960, 1, 0, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 3:
                        ViewAnimator.animateRect(leftView, 0, -540, 1, 0, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 4:
                        ViewAnimator.animateRect(leftView, 0, 540, 1, 0, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 5:
                        ViewAnimator.animateProperty(leftView, 0.5f, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 6:
                        ViewAnimator.animateProperty(leftView, 1.5f, SHORT_DELAY, createAnimListener(leftView), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                }
                // 6000 ms after the frame, the AnimHandler clears the params of the views it
                // holds.
                animHandler.sendEmptyMessageDelayed(10000, SHORT_DELAY + 500);
                // 500 + 750 = 1250 ms; adding the 4250 ms animation makes the centre and right
                // views end at 5500 ms, together with the left view.
                animHandler.sendEmptyMessageDelayed(currentAnim, 500 + 750);
            }
            // Next frame in 6000 ms, while the task started below prepares the other trio.
            sendEmptyMessageDelayed(0, LONG_DELAY);
            restartTask();
        }

        /**
         * On end, the listener starts a changeover animation on its view, chosen from animIndex
         * and currentAnim.
         */
        public final Animation.AnimationListener createAnimListener(View view) {
            return new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Unlike handleMessage, this takes animIndex % 6 directly, giving 0 to 5, and
                    // adds one on a match with currentAnim, so lastAnim ranges from 0 to 6 and 0
                    // shares the left animation with 1. Example: animIndex 8 gives 2; with
                    // currentAnim 2 it becomes 3 and the top animation runs.
                    int currentAnimIndex = animIndex % ANIM_TYPES.length;
                    if (currentAnimIndex == currentAnim && currentAnimIndex != ANIM_TYPES.length)
                        currentAnimIndex++;
                    else if (currentAnimIndex == currentAnim && currentAnimIndex != 0)
                        currentAnimIndex--;
                    else if (currentAnimIndex == currentAnim)
                        currentAnimIndex++;
                    // Shared with handleMessage, which avoids this value when it chooses the next
                    // frame's type.
                    lastAnim = currentAnimIndex;
                    switch (lastAnim) {
                        case 0:
                        case 1:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_left));
                            break;
                        case 2:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_right));
                            break;
                        case 3:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_top));
                            break;
                        case 4:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_bottom));
                            break;
                        case 5:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_enlarge));
                            break;
                        case 6:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(), R.anim.view_picture_change_shrink));
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
        }

        /**
         * Clearing both queues drops the scheduled frames, the delayed centre and right animations
         * and the resets.
         */
        public void cancelAll() {
            // The handler is not nulled or paused here; onDestroyView drops it.
            if (task != null)
                task.cancel();
            if (animHandler != null)
                animHandler.removeCallbacksAndMessages(null);
            removeCallbacksAndMessages(null);
        }
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        // Builds the touch handling view on the binding's root frame, so it must be called after
        // onCreateView.
        return new PicturePlayView(binding.rootFrame);
    }
}
