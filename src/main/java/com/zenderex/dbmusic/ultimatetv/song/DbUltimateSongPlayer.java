/*
 * Bridges the shared UltimateSongPlayer singleton to the BaseInternalPlayer state and event model.
 * Commands from the base player are forwarded to the singleton. Its SongPlayStateListener
 * callbacks, received once start registers this object, come back as numeric state updates and
 * player or error events. States are set as follows: setDataSource and reset 1, start and
 * onPrepared 2, onPlay 3, pause and onPause 4, stop 5, onCompletion and onTrialPlayEnd 6, errors
 * -1, destroy -2. A start offset, a deferred replay position and a stop flag carry information
 * from a command to the callbacks that follow it.
 */
package com.zenderex.dbmusic.ultimatetv.song;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.errors.ErrorMessages;
import app.music.MusicManager;
import app.player3.SongPlayerHelper;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.base.ErrorInfoEvent;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.dalsaria.utils.ToastUtils;
import com.zaltatro.ultimatetv.SongPlayStateListener;
import com.zaltatro.ultimatetv.SoundEffectHelper;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.SimpleSoundEffect;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.error.ErrorCode;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.UndeliverableException;

import java.util.HashMap;
import java.util.List;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

public final class DbUltimateSongPlayer extends BaseInternalPlayer implements SongPlayStateListener {
    public static final String KEY_TAG = DbUltimateSongPlayer.class.getSimpleName();
    private DataSource dataSource;
    /**
     * Position delivered by option -1002 under float_data; it is replayed at once or kept for
     * resume.
     */
    private float mCurrentPlayTime;
    /**
     * True while a -1002 position is waiting for resume; start clears it, and so does the
     * immediate replay path.
     */
    private boolean mNeedUpdateCurrentPlay;
    /**
     * Offset requested by start(msc); onPrepared applies it once and then resets it to 0.
     */
    private int startPos = 0;
    /**
     * Raised by stop just before the singleton stops, so the next onPause does not turn the stop
     * into a pause. The pause, reset, resume, seekTo, start and destroy methods clear it.
     */
    private boolean isStop = false;
    private Disposable disposable;

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        int status = getState();
        // States -1, 0 and 1 report 0 without asking the singleton; 1 comes from setDataSource or
        // reset, and -1 from errors.
        if(!available() || status == -1 || status==1 || status==0){
            return 0;
        }
        return (int) UltimateSongPlayer.getInstance().getPlayPositionMs();
    }

    @Override
    public int getDuration() {
        int status = getState();
       // This check comes before the others: in state 6, after completion or trial end, the
       // reported duration is 1, not the singleton's value.
       if(status == 6){
           return 1;
       }
        if(!available() || status == -1 || status==1 || status==0){
            return 0;
        }
        return (int) UltimateSongPlayer.getInstance().getPlayDurationMs();
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if(!available() || getState()==-1){
            return false;
        }
        return UltimateSongPlayer.getInstance().isPlaying();
    }

    @Override
    public void onAutoNextOnError(int what, int extra) {
        Log.e("DbUltimateSongPlayer", "taoqx== onAutoNextOnError :i=" + what + ":i1=" + extra);
        // Moves to error state -1 and sends error event -23 with what and extra under int_arg1 and
        // int_arg2. The toast goes through the main-thread scheduler whatever thread delivers this
        // callback.
        if (available()) {
            updateStatus(-1);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", what);
            bundle.putInt("int_arg2", extra);
            submitErrorEvent(-23, bundle);
        }
        Schedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(ErrorMessages.getPlayerMessage(what));
            }
        });
    }

    @Override
    public void onBufferingEnd() {
        Log.e("DbUltimateSongPlayer", "taoqx== onBufferingEnd");
        submitPlayerEvent(-99011, null);
    }

    @Override
    public void onBufferingStart() {
        Log.e("DbUltimateSongPlayer", "taoqx== onBufferingStart");
        submitPlayerEvent(-99010, null);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Log.e("DbUltimateSongPlayer", "taoqx== onBufferingUpdate i:" + percent);
        // The percent is only logged; event -99012 is sent with no bundle.
        submitPlayerEvent(-99012, null);
    }

    @Override
    public void onCompletion() {
        Log.e("DbUltimateSongPlayer", "taoqx== onCompletion");
        // Completion and onTrialPlayEnd both end in state 6 with event -99016, and from then on
        // getDuration reports 1.
        updateStatus(6);
        submitPlayerEvent(-99016, null);
    }

    @Deprecated
    @Override
    public void onError(int what, String message) {
        // Only logs; unlike the three-argument form, it does not reach handleError or change
        // state.
        Log.e("DbUltimateSongPlayer", "onError== what:"+what+",msg:"+message);
    }

    @Deprecated
    @Override
    public void onError(int what, int extra, String message) {
        Log.e("DbUltimateSongPlayer", "onError== what:"+what+",extra:"+extra+",msg:"+message);
        handleError(what,extra,message);
    }

    @Override
    public void onError(ErrorCode errorCode) {
        Log.e("DbUltimateSongPlayer", "onError type:"+errorCode.getType());
        Log.e("DbUltimateSongPlayer", "onError code:"+errorCode.getErrorCode());
        Log.e("DbUltimateSongPlayer", "onError msg:"+errorCode.getMessage());
        Log.e("DbUltimateSongPlayer", "onError extraErrorCode:"+errorCode.getExtraErrorCode());
        Log.e("DbUltimateSongPlayer", "onError extraMsg:"+errorCode.getExtraMessage());
        // Unpacks the ErrorCode into the same handleError path as the deprecated three-argument
        // onError.
        handleError(errorCode.getErrorCode(),errorCode.getExtraErrorCode(),errorCode.getMessage());
    }

    @Override
    public void onWarning(int what, String message, Object extra) {
        Log.e("DbUltimateSongPlayer", "onWarning errorCode="+what+" message ="+message);
    }

    @Override
    public void onPause() {
        Log.e("DbUltimateSongPlayer", "taoqx== onPause");
        // There are three cases. After stop, the pause is swallowed once and clears the flag. In
        // state 4, where pause() has already sent -99005, it is only logged. Otherwise it sets
        // state 4 and sends -99005.
        if(isStop){
            this.isStop=false;
            Log.e("DbUltimateSongPlayer", "taoqx== onPause  isStop");
        }else {
            if(getState() == 4){
                Log.e("DbUltimateSongPlayer", "taoqx== onPause  STATE_PAUSED");
            }else {
                updateStatus(4);
                submitPlayerEvent(-99005, null);
            }
        }
    }

    @Override
    public void onPlay() {
        Log.e("DbUltimateSongPlayer", "taoqx== onPlay");
        updateStatus(3);
        submitPlayerEvent(-99004, null);
    }

    @Override
    public void onPrepared() {
        // Seeks to the start(msc) offset now that the song is prepared; resetting it means only
        // this prepare seeks.
        if(startPos!=0){
            UltimateSongPlayer.getInstance().seekTo(startPos);
            startPos = 0;
        }
        Log.e("DbUltimateSongPlayer", "taoqx== onPrepared");
        updateStatus(2);
        submitPlayerEvent(-99018, null);
        final SongInfo mSongInfo = UltimateSongPlayer.getInstance().getSongInfo();
        // The sound-effect list is requested with an empty argument, and the result is only
        // logged.
        UltimateSongPlayer.getInstance().getSoundEffectList("", new SoundEffectHelper.InitSoundEffectCallback() {
            @Override
            public void onInitSoundEffect(List<SimpleSoundEffect> list, int code, String message) {
                Log.e("DbUltimateSongPlayer", "onInitSoundEffect list:"+list);
            }
        });
        // Event 2000 is sent only when the singleton has song info; SongPlayerHelper converts it,
        // and it is stored under string_data.
        if(mSongInfo!=null){
            Log.e("DbUltimateSongPlayer", "taoqx== onPrepared mSongInfo:"+mSongInfo);
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("string_data", SongPlayerHelper.toKgSongInfo(mSongInfo));
            submitPlayerEvent(2000, bundle);
        }
    }

    @Override
    public void onSeekComplete() {
        Log.e("DbUltimateSongPlayer", "taoqx== onSeekComplete");
        submitPlayerEvent(-99014, null);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTrialPlayEnd(int i) {
        Log.e("DbUltimateSongPlayer", "taoqx== onTrialPlayEnd");
        if (available()) {
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }
    }

    @Override
    public void pause() {
        isStop = false;
        Log.i(KEY_TAG, "pause");
        // State 4 and event -99005 follow only if the singleton's pause does not throw; the later
        // onPause then sees state 4 and sends nothing more.
        try {
            UltimateSongPlayer.getInstance().pause();
            updateStatus(4);
            submitPlayerEvent(-99005, null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void reset() {
        Log.i(KEY_TAG, "reset");
        isStop = false;
        // Returns to state 1 and replays the current data source from the beginning through
        // start(0).
        if(available()){
            updateStatus(1);
            start();
        }
    }

    @Override
    public void resume() {
        Log.i(KEY_TAG, "resume");
        isStop = false;
        try{
            if(available()){
                // A position stored by option -1002 while not playing is applied by replaying from
                // it; otherwise playback continues where it was. No state is set here.
                if(mNeedUpdateCurrentPlay){
                    mNeedUpdateCurrentPlay = false;
                    SongPlayerHelper.replayCurrent((long) mCurrentPlayTime);
                } else {
                    UltimateSongPlayer.getInstance().play();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void seekTo(int msc) {
        isStop = false;
        Log.i(KEY_TAG, "seekTo");
        int status = getState();
        // Seeking is allowed only in states 3, 4 and 6. For example, seekTo(30000) in state 2 is
        // dropped with no event. Otherwise the singleton seeks, and event -99013 carries the
        // target under int_data.
        boolean available = available() && (status == 3 || status == 4 || status == 6);
        Log.i("X-LOG", "seekto:" + msc + ":当前的播放器有效状态:" + available + ":当前播放状态="+status);
        if (available) {
            UltimateSongPlayer.getInstance().seekTo(msc);
            Bundle simpleCache = BundlePool.obtain();
            simpleCache.putInt("int_data", msc);
            submitPlayerEvent(-99013, simpleCache);
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Only records and announces the source with event -99001; start dereferences this field,
        // so this must be called first.
        this.dataSource = dataSource;

        Bundle simpleCache = BundlePool.obtain();
        simpleCache.putSerializable("serializable_data", dataSource);
        submitPlayerEvent(-99001, simpleCache);

        updateStatus(1);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setVolume(float v, float v1) {

    }

    @Override
    public void setSpeed(float v) {

    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int msc) {
        isStop = false;
        mNeedUpdateCurrentPlay = false;
        updateStatus(2);
        String data = this.dataSource.getData();
        // The data source tag becomes the song id; the data string is only logged.
        String tag = this.dataSource.getTag();
        int status = this.getState();
        XLog.tag(KEY_TAG).d(">>start<<  当前数据：data=" + data + " 当前的数据状态：status=" + status + ":msc=" + msc+":id="+tag);
        if (status != 1 && status != 2 && status != 4 && status != 3 && status!=6) {
            return;
        } else {
            HashMap<String, String> extra = this.dataSource.getExtra();
            String fromSource = "";
            if(extra!=null){
                fromSource = extra.get("mv_form_source");
            }
            // An absent or empty mv_form_source extra falls back to a fixed default source path.
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "/v2/monitor/operationlisten";
            }
            Log.e("DbUltimateSongPlayer","播放数据："+dataSource.getData()+"---fromSource:"+fromSource);
            Song mSong = new Song();
            mSong.songId = tag;
            mSong.fromSource = fromSource;
            mSong.fromSourceId = "";
            // Removing before adding keeps repeated start calls from registering this listener
            // more than once.
            UltimateSongPlayer.getInstance().removeSongPlayStateListener(this);
            UltimateSongPlayer.getInstance().addSongPlayStateListener(this);
            // Stored before play so that onPrepared can seek to it once the song is ready.
            this.startPos = msc;
            try{
                UltimateSongPlayer.getInstance().play(mSong);
            }catch (Exception e){
                // A failing play is only logged, and the state stays at the 2 set above.
                e.printStackTrace();
                XLog.d(KEY_TAG, "start exception:"+e);
            }
            Log.e("DbUltimateSongPlayer", "taoqx== start msc:"+msc+", song:"+mSong.songId);
        }
    }

    private boolean available(){
        // Returns true in every case, so each available() check in this class passes.
        return true;
    }

    @Override
    public void stop() {
        int status = this.getState();
        Log.e("DbUltimateSongPlayer", "stop status:"+status);
        // Accepted only in states 2, 3, 4, 6 and -1; isStop is raised before the singleton stops
        // so that onPause ignores the resulting pause.
        if (available() && (status == 2 || status == 3 || status == 4 || status==6 || status==-1)) {
            Log.e("DbUltimateSongPlayer", "stop invoked ======== ");
            isStop = true;
            UltimateSongPlayer.getInstance().stop();
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void destroy() {
        isStop = false;
        Log.d(KEY_TAG, "destroy");
        // Removed first so that no callback from the singleton reaches this object during or after
        // release.
        UltimateSongPlayer.getInstance().removeSongPlayStateListener(this);
        if(available()){
            updateStatus(-2);
            UltimateSongPlayer.getInstance().release();
            submitPlayerEvent(-99009, null);
        }
        try{
            if(disposable!=null){
                disposable.dispose();
                disposable = null;
            }
        }catch (UndeliverableException e){
            e.printStackTrace();
        }
    }

    @Override
    public void option(int code, Bundle bundle) {
        super.option(code, bundle);
        // Code -1000 sets the effect mode from int_data and returns at once; code -1001 sets
        // quality from int_data.
        if (code == -1000) {
            int eq = bundle.getInt("int_data");
            if(available()) {
                SongPlayerHelper.setEffectMode3(eq);
            }
            return;
        }
        if (code == -1001) {
            int quality = bundle.getInt("int_data");
            if (available()) {
                SongPlayerHelper.setQuality(quality);
            }
        }
        // Code -1002 replays from float_data at once if MusicManager reports playing; otherwise
        // the position waits for resume.
        if (code == -1002) {
            if (available()) {
                mCurrentPlayTime = bundle.getFloat("float_data");
                if (MusicManager.getInstance().isPlaying()) {
                    mNeedUpdateCurrentPlay = false;
                    SongPlayerHelper.replayCurrent((long) mCurrentPlayTime);
                } else {
                    mNeedUpdateCurrentPlay = true;
                }
            }
        }
    }

    private void handleError(final int i,final int i1,String msg){
        // Only the pair 3005 with extra 200003 becomes error event 200003, with no toast. Any
        // other pair, such as 3005 with extra 0, becomes event -22 and also shows a toast.
        if (i == 3005 && i1 == 200003) {
            if (available()) {
                updateStatus(-1);
                 Bundle bundle = BundlePool.obtain();
                ErrorInfoEvent errorInfo = new ErrorInfoEvent();
                errorInfo.setWhat(i);
                HashMap extra1 = dataSource.getExtra();
                if (extra1 != null) {
                    // A null or non-numeric amount gives lastAmount 1, for example "abc" gives 1;
                    // a missing extras map leaves lastAmount unset.
                    String amount = (String) extra1.get("amount");
                    try{
                        int a = Integer.parseInt(amount);
                        errorInfo.setLastAmount(a);
                    }catch (NumberFormatException ex){
                        errorInfo.setLastAmount(1);
                    }
                }
                errorInfo.setExtra(i1);
                errorInfo.setEventCode(200003);
                errorInfo.setMsg(msg);
                bundle.putSerializable("serializable_data", errorInfo);
                submitErrorEvent(200003, bundle);
            }
        } else {
            if (available()) {
                updateStatus(-1);
                Bundle bundle = BundlePool.obtain();
                ErrorInfoEvent errorInfo = new ErrorInfoEvent();
                errorInfo.setWhat(i);
                HashMap extra = dataSource.getExtra();
                if (extra != null) {
                    String amount = (String) extra.get("amount");
                    try{
                        int a = Integer.parseInt(amount);
                        errorInfo.setLastAmount(a);
                    }catch (Exception ex){
                        errorInfo.setLastAmount(1);
                    }
                }
                errorInfo.setExtra(i1);
                errorInfo.setMsg(msg);
                int newWhat = -22;
                errorInfo.setEventCode(newWhat);
                bundle.putSerializable("serializable_data", errorInfo);
                submitErrorEvent(newWhat, bundle);
            }
            // Shows the player message for the original code i on the main thread.
            Schedulers.mainThread().scheduleDirect(() -> {
                ToastUtils.showShort(ErrorMessages.getPlayerMessage(i));
            });
        }
    }

    private void init2() {
    }
}
