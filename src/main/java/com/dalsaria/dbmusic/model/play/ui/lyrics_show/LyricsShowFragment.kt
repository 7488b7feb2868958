/*
 * Shows the current song's lyrics over an ElsaRex lyric template, with a vinyl-record play view,
 * and picks the template from the stored settings. When the view is created it chooses a template
 * and then loads the current song's lyrics, and a play-state event 30 for a different song repeats
 * both steps. The template is chosen in one of two ways: a detail request for the stored id, or,
 * for id "-1", a song extra-info fetch followed by an intelligent-match request.
 * onRequestElsaRexDetail registers the returned template with ElsaRexTemplateNet and, depending on
 * checkResources, either applies it or falls back to the default style. Playback progress is
 * passed to the layout, whose player is paused on resume and released when the view is destroyed.
 */
package com.dalsaria.dbmusic.model.play.ui.lyrics_show

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.databinding.FragmentElsaRexBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.error.user.PlayStyleNeedLoginException
import com.dalsaria.dbmusic.model.error.user.UserNotVipException
import com.dalsaria.dbmusic.model.http.entity.play_style.ElsaRexDetailData
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView
import com.dalsaria.elsarex.ElsaRexManager
import com.dalsaria.elsarex.base.LyricInfo
import com.dalsaria.elsarex.business.ElsaRexTemplateNet
import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.lyric.DefaultTemplateSource
import com.dalsaria.elsarex.lyric.ElsaRexAndPlayerView
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.ThreadUtil2
import com.zaltatro.ultimatetv.api.UltimateSongApi
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.SongExtraInfo
import scheduler.Schedulers
import app.elsarex.download.ElsaRexDownManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import observer.Observer2
import app.core2.AppCore
import app.core2.UserHelper
import player.PlayerManager
import playback.ui.PlaybackTouchHandler
import ktv.fragment.callback.FragmentProvider
import app.util2.LyricLine

import com.dalsaria.utils.MainThreadHelper
class LyricsShowFragment : PlayStyleBaseFragment(), FragmentProvider, ElsaRexContract.IView {
    private lateinit var mBinding: FragmentElsaRexBinding
    /**
     * Set only when a song with a non-empty lyric is loaded, so a lyric-less song never blocks a
     * later reload for the same id.
     */
    private var songId = ""
    /**
     * Stays null until createPlayView runs; setLyricTemplate refreshes it after a template source
     * is applied.
     */
    private var vinylRecordPlayView: VinylRecordPlayView? = null
    /**
     * Holds the song extra-info subscription. clear() in onDestroyView disposes it but leaves the
     * container usable if the view is created again.
     */
    private val extraInfoDisposables = CompositeDisposable()
    /**
     * The template is requested before the lyrics load, and both run again on a song change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XLog.d(TAG2, "onViewCreated")
        setListener()
        switchLyricTemplate()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        XLog.d(TAG2, "onCreateView")
        mBinding = FragmentElsaRexBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        mBinding.elsaRexLayout.getPlayer()?.pause(false)
    }

    /**
     * Disposables are cleared first so a pending extra-info result cannot reach presenter calls
     * after the view is gone.
     */
    override fun onDestroyView() {
        XLog.d(TAG2, "onDestroyView")
        extraInfoDisposables.clear()
        super.onDestroyView()
        // This works after super because the lateinit binding is never reset and still points at
        // the inflated layout.
        mBinding.elsaRexLayout.getPlayer()?.release()
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Does nothing unless the base flag checkPlayStyle is set. An empty id or "0" opens the
     * default style, and every other id, "-1" included, leaves the current style unchanged.
     */
    override fun checkPlayStyle() {
        if (!checkPlayStyle) {
            return
        }
        val selectElsaRexId = AppCore.getInstance().settings.getElsaRexId()
        XLog.d(TAG2, "checkPlayStyle selectElsaRexId:$selectElsaRexId")
        if (TextUtils.isEmpty(selectElsaRexId) || selectElsaRexId == "0") {
            openDefaultPlayStyle()
        } else if (selectElsaRexId == "-1") {
        }
    }


    /**
     * Keeps a reference to the created view so setLyricTemplate can refresh it later.
     */
    override fun createPlayView(): PlaybackTouchHandler {
        return VinylRecordPlayView(mBinding.root).also { vinylRecordPlayView = it }
    }

    /**
     * Only state 30 is handled. The event is dereferenced with !!, so a null event throws.
     */
    override fun onPlayStarted(event: PlayStatusChangedEvent?) {
        when (event!!.state) {
            30 -> {
                val songId = SongDisplayUtils.getSongId(PlayerManager.getInstance().getCurrentSong())
                // Skips the reload when no id is available or the song is the one already shown.
                if (TextUtils.isEmpty(songId) || songId == this@LyricsShowFragment.songId) {
                    return
                }
                // Setting the flag makes switchLyricTemplate take the settings-driven request path
                // instead of reapplying the stored template id.
                checkPlayStyle = true
                switchLyricTemplate()
                loadData()
                return
            }
        }

    }

    override fun onRequestElsaRexDetail(data: ElsaRexDetailResponse?, isIntelligentMatch: Boolean) {
        super.onRequestElsaRexDetail(data, isIntelligentMatch)
        // A null response or a response without data falls back to the detail stored in settings.
        val elsaRexDetailData = data?.data ?: AppCore.getInstance().settings.getElsaRexDetail()
        val templateSourceManager = ElsaRexManager.getElsaRexTemplate()
        val elsaRexTemplate: ElsaRexTemplateNet? = templateSourceManager as? ElsaRexTemplateNet

        // A missing detail, a blank url or a template manager that is not ElsaRexTemplateNet all
        // lead to the default play style.
        if (null == elsaRexDetailData || TextUtils.isEmpty(elsaRexDetailData.url) || elsaRexTemplate == null) {
            openDefaultPlayStyle()
            return
        }
        val templateBean = createTemplateBean(elsaRexDetailData, isIntelligentMatch)
        elsaRexTemplate.updateTemplateSource(templateBean)
        // The bean is registered before the check, so checkResources runs against the updated
        // source.
        val result = elsaRexTemplate.checkResources(elsaRexDetailData.detailId)
        if (result) {
            // Only intelligent matches get a cache bean built from this detail and are sent to the
            // downloader before the stored detail is opened.
            if (isIntelligentMatch) {
                templateBean.mCacheTemplateBean = CacheTemplateBean(elsaRexDetailData.detailId, elsaRexDetailData.url, elsaRexDetailData.detailMd5)
                ElsaRexDownManager.downElsaRex(templateBean, false)
            }
            openDefaultElsaRex(isIntelligentMatch)
        } else {
            // Intelligent matches are recorded under "-1" rather than their own id. The try flag
            // is true only when isTry is "1".
            switchPlayStyle(1, if (isIntelligentMatch) "-1" else elsaRexDetailData.id, elsaRexDetailData.detailId, elsaRexDetailData.title, isIntelligentMatch, elsaRexDetailData.isTry == "1", false)
            setLyricTemplate(elsaRexDetailData.detailId)
            loadData()
        }
    }

    /**
     * The cache bean stays null when the template manager is not a ElsaRexTemplateNet or has
     * nothing cached for detailId.
     */
    private fun createTemplateBean(elsaRexDetailData: ElsaRexDetailData, isIntelligentMatch: Boolean): TemplateBean {
        val templateSourceManager = ElsaRexManager.getElsaRexTemplate()
        val elsaRexTemplate: ElsaRexTemplateNet? = templateSourceManager as? ElsaRexTemplateNet
        // The detail id, not the list id, becomes the bean's id. The list id is passed to the
        // constructor.
        val templateBean = TemplateBean(elsaRexDetailData.url, elsaRexDetailData.detailMd5, elsaRexDetailData.groupType, null, elsaRexDetailData.coverImgH, null, elsaRexDetailData.id, isIntelligentMatch, elsaRexDetailData.isTry == "1")
        templateBean.id = elsaRexDetailData.detailId
        templateBean.name = elsaRexDetailData.title
        val mCacheTemplateBean = elsaRexTemplate?.getCacheTemplateBean(elsaRexDetailData.detailId)
        templateBean.mCacheTemplateBean = mCacheTemplateBean

        return templateBean
    }

    override fun onPlayListTypeChanged(type: Int) {

    }

    /**
     * Only the position is forwarded, and speed and event are ignored.
     */
    override fun onPlayProgress(progress: Long, speed: Long, event: PlayStatusChangedEvent) {
        mBinding.elsaRexLayout.changeProgress(progress)
    }

    private fun setListener() {

    }

    private fun loadData() {
        applyCurrentSong(PlayerManager.getInstance().getCurrentSong())
    }

    /**
     * Builds a display title such as "Song——Singer", or the bare name when no singer is known, and
     * passes it with the lyric to parseAndShowLyric.
     */
    private fun applyCurrentSong(currentSong: SongBean?) {
        XLog.d(TAG2, "onRequestCurrentSong")
        if (null == currentSong) {
            return
        }
        if (!TextUtils.isEmpty(SongDisplayUtils.getLyric(currentSong))) {
            songId = SongDisplayUtils.getSongId(currentSong)
        }
        var title = SongDisplayUtils.getSongName(currentSong)
        val singer = SongDisplayUtils.getSingerNames2(currentSong)
        if (!TextUtils.isEmpty(singer)) {
            title = "$title——$singer"
        }
        // The song's length is in seconds; the lyric's times, which its last line ends at, in ms.
        val duration = SongDisplayUtils.getDurationSeconds(currentSong) * 1000L
        val lyric: String? = SongDisplayUtils.getLyric(currentSong)
        parseAndShowLyric(duration.toLong(), lyric, title, mBinding.elsaRexLayout)
    }


    /**
     * Unlike onRequestElsaRexDetail, this reads the detail from settings and always passes false
     * as the try flag.
     */
    private fun openDefaultElsaRex(isIntelligentMatch: Boolean) {
        XLog.d(TAG2, "LyricsShowFragment openDefaultElsaRex")
        val elsaRexDetailData = AppCore.getInstance().settings.getElsaRexDetail()
        if (elsaRexDetailData != null) {
            val templateSourceManager = ElsaRexManager.getElsaRexTemplate()
            val elsaRexTemplate: ElsaRexTemplateNet? = templateSourceManager as? ElsaRexTemplateNet
            // A template is applied only when checkResources returns false. Every other case ends
            // in openDefaultPlayStyle below.
            if (elsaRexTemplate != null && !elsaRexTemplate.checkResources(elsaRexDetailData.detailId)) {
                val templateBean = createTemplateBean(elsaRexDetailData, isIntelligentMatch)
                elsaRexTemplate.updateTemplateSource(templateBean)
                switchPlayStyle(1, if (isIntelligentMatch) "-1" else elsaRexDetailData.id, elsaRexDetailData.detailId, elsaRexDetailData.title, isIntelligentMatch, false, false)
                XLog.d(TAG2, "LyricsShowFragment openDefaultElsaRex setLyricTemplate")
                setLyricTemplate(elsaRexDetailData.detailId)
                loadData()
                return
            }
        }
        openDefaultPlayStyle()
    }


    override fun openDefaultPlayStyle() {
        XLog.d(TAG2, "LyricsShowFragment openDefaultPlayStyle")
        super.openDefaultPlayStyle()
    }


    /**
     * The text parameter is a template detail id. The method opens the default style when there is
     * no ElsaRexTemplateNet, when checkResources returns true, or when no template source exists
     * for the id.
     */
    private fun setLyricTemplate(text: String) {
        XLog.d(TAG2, "setLyricTemplate start")
        val templateSourceManager = ElsaRexManager.getElsaRexTemplate()
        val elsaRexTemplate: ElsaRexTemplateNet? = templateSourceManager as? ElsaRexTemplateNet
        if (elsaRexTemplate == null || elsaRexTemplate.checkResources(text)) {
            XLog.d(TAG2, "setLyricTemplate openDefaultPlayStyle")
            openDefaultPlayStyle()
            return
        }
        ElsaRexManager.getTemplateSourceManager().getCurrentTemplateSource()
        val templateSource = ElsaRexManager.getTemplateSourceManager().getTemplateSource(text)
        XLog.d(TAG2, "currentTemplateSource:" + (templateSource as? DefaultTemplateSource)?.templateBean)
        if (null != templateSource) {
            // Setting the source and refreshing the play view touch views, so they are posted to
            // the main thread.
            MainThreadHelper.runOnUiThread {
                XLog.d(TAG2, "setLyricTemplate videoView:" + mBinding.elsaRexLayout.getPlayer())
                mBinding.elsaRexLayout.setTemplateSource(templateSource, true)
                vinylRecordPlayView?.refreshView()
            }
        } else {
            XLog.d(TAG2, "setLyricTemplate openDefaultPlayStyle")
            openDefaultPlayStyle()
        }
    }

    override fun onRequestElsaRexDetailError(e: RxCompatException?) {
        super.onRequestElsaRexDetailError(e)

    }

    /**
     * A match with data triggers a detail request. A missing response or missing data opens the
     * default style.
     */
    override fun onRequestIntelligentMatchData(type: Int, data: IntelligentMatchResponse?) {
        super.onRequestIntelligentMatchData(type, data)
        if (data?.data != null) {
            // The matched id is requested as an intelligent match, so onRequestElsaRexDetail
            // stores it under "-1".
            presenter.requestElsaRexDetail(data.data.id, "2", true)
        } else {
            openDefaultPlayStyle()
        }
    }

    override fun onRequestIntelligentMatchDataError(e: RxCompatException?) {
        super.onRequestIntelligentMatchDataError(e)
    }

    /**
     * Turns LRC text into timed LyricInfo entries in milliseconds. Any exception is only printed,
     * so the view keeps its previous lyric list.
     */
    fun parseAndShowLyric(duration: Long, lyricStr: String?, title: String?, elsaRexView: ElsaRexAndPlayerView) {
        try {
            var lines: List<LyricLine>? = null
            if (lyricStr == null || lyricStr.isEmpty()) {
                lines = emptyList()
            } else {
                //纯音乐占位歌词按无歌词处理
                if (lyricStr.contains("纯音乐") && lyricStr.contains("请欣赏")) {
                    lines = emptyList()
                } else {
                    lines = LyricLine.parseLrcText(lyricStr)
                }
            }
            var lyricInfoList: MutableList<LyricInfo> = mutableListOf()
            if (lines!!.isNotEmpty()) {
                val list = lines!!
                for (i in list.indices) {
                    // Each line ends 1 ms before the next starts, and the last line ends at
                    // duration. For example, timestamps 0, 5000 and 9000 with duration 200000 give
                    // 0–4999, 5000–8999 and 9000–200000.
                    val lyricLine: LyricInfo = if (i < list.size - 1) {
                        LyricInfo(list[i].lyricText, list[i].timestamp, list[i + 1].timestamp - 1)
                    } else {
                        LyricInfo(list[i].lyricText, list[i].timestamp, duration)
                    }
                    lyricInfoList.add(lyricLine)
                }
                // A lyric that parses to a single line is replaced by the title, keeping that
                // line's times.
                if (lyricInfoList.size == 1 && !TextUtils.isEmpty(title)) {
                    val lyricInfo = LyricInfo(title!!, lyricInfoList[0].startTime, lyricInfoList[0].nextStartTime)
                    lyricInfoList.clear()
                    lyricInfoList.add(lyricInfo)
                }
                elsaRexView.changeLyricList(lyricInfoList)
            } else {
                // With no lines, the title alone is shown, from 500 ms when the song is longer
                // than that. For example, duration 3000 gives 500–3000 and 400 gives 0–400. A zero
                // duration or an empty title shows nothing.
                if (duration > 0 && !TextUtils.isEmpty(title)) {
                    val lyricInfo = LyricInfo(title!!, if (duration > 500) 500L else 0L, duration)
                    lyricInfoList = ArrayList()
                    lyricInfoList.add(lyricInfo)
                    elsaRexView.changeLyricList(lyricInfoList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The "-1" path requires a logged-in VIP user and a playing song. Each failure is reported and
     * stops the method.
     */
    private fun switchLyricTemplate() {
        val selectElsaRexId = AppCore.getInstance().settings.getElsaRexId()
        val selectElsaRexTemplateId = AppCore.getInstance().settings.getElsaRexTemplateId()
        XLog.d(TAG2, "switchLyricTemplate isCheckPlayStyle:$checkPlayStyle ")
        XLog.d(TAG2, "switchLyricTemplate listId:$selectElsaRexId,templateId:$selectElsaRexTemplateId")
        if (checkPlayStyle) {
            if (TextUtils.equals(selectElsaRexId, "-1")) {
                if (!UserHelper.isUserLoggedIn()) {
                    //没有登录
                    handleException(PlayStyleNeedLoginException("请先登录"))
                    return
                } else if (!UserHelper.isCurrentUserVip()) {
                    handleException(UserNotVipException("请开通音乐tv会员后使用该功能"))
                    return
                }
                if (PlayerManager.getInstance().getCurrentSong() == null) {
                    ToastHelper.showToastSafely("请播放歌曲后重试")
                    return
                }

                // The fetch runs on the io scheduler and delivers on the ui scheduler. A null
                // response or null extra info ends the chain without any fallback.
                UltimateSongApi.getSongExtraInfo(PlayerManager.getInstance().getCurrentSong().songId).subscribeOn(Schedulers.io()).observeOn(Schedulers.ui()).subscribe(object : Observer2<Response<SongExtraInfo?>?>() {
                    override fun onSubscribeCompat(d: Disposable?) {
                        // Tracking the subscription lets onDestroyView cancel a fetch still in
                        // flight.
                        d?.let { extraInfoDisposables.add(it) }
                    }
                    override fun onNextCompat(result: Response<SongExtraInfo?>?) {
                        if (null != result) {
                            val songExtraInfo: SongExtraInfo? = result.data
                            if (null != songExtraInfo) {
                                // The BPM type and genre are sent as strings together with the
                                // stored template id.
                                presenter.requestIntelligentMatch(1, songExtraInfo.bpmType.toString(), songExtraInfo.genre.toString(), selectElsaRexTemplateId)
                            }
                        }
                    }


                })
            } else {
                presenter.requestElsaRexDetail(selectElsaRexId, "2", false)
            }
        } else {
            // Without the check flag, no request is made and the stored template id is applied
            // directly.
            setLyricTemplate(selectElsaRexTemplateId)
        }
    }

    companion object {
        const val TAG2 = "LyricsShowFragment"

        /**
         * Stores the flag in the fragment arguments under "is_check_play_style".
         */
        fun newInstance(isCheckPlayStyle: Boolean): LyricsShowFragment {
            val fragment = LyricsShowFragment()
            val args = Bundle()
            args.putBoolean("is_check_play_style", isCheckPlayStyle)
            fragment.arguments = args
            return fragment
        }
    }
}
