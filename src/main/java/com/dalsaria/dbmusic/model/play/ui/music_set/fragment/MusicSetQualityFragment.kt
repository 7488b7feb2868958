/*
 * Shows the selectable playback qualities as a three-column grid, marks the one in use and applies
 * a new quality when an item is clicked. The presenter created in initView supplies the list
 * through showQualityOptions. That method marks the item matching the player's current quality for
 * logged-in VIP users, and quality 1 for everyone else. A click on quality 5, 3 or 2 first passes
 * a login and VIP check, which may open the login or payment flow and come back through onAdReturn
 * or onVipReturn; other values apply at once. Applying refreshes the selection on the main thread,
 * stores the value on an IO thread and reports the outcome through QualityChangeObserver.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentMusicSetQualityBinding
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetContract
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter
import com.zaltatro.ultimatetv.UltimateSongPlayer
import scheduler.Schedulers
import app.music.MusicManager
import app.musicset.QualityItemBinder
import app.core2.AppCore
import app.core2.AppConfigManager
import app.core2.UserHelper
import app.player3.SongPlayerHelper
import app.report3.FromTypeNames
import keyevent.DefaultEdgeKeyListener
import ktv.fragment.callback.FocusableFragment
import player.PlayerManager

class MusicSetQualityFragment : BaseMusicSetFragment(), FocusableFragment, MusicSetContract.MusicSetQualityViewer {
    private lateinit var mViewBinding: FragmentMusicSetQualityBinding
    /**
     * Created in initViewState; until then it is null, so the ?. calls on it do nothing.
     */
    private  var mAdapter: MultiTypeAdapter?=null
    companion object{
        fun newInstance(): MusicSetQualityFragment {
            return MusicSetQualityFragment()
        }
    }

    override fun initView(view: View) {
        
        mPresent = MusicSetPresenter(this)
    }


    override fun setListener() {
        
    }

    /**
     * Clears isSelected on every item and sets it on items whose type equals dbQuality. Returns
     * the matched index, or -1 when nothing matches or the adapter is missing or empty. Example:
     * items of types 1, 2 and 3 with dbQuality 3 give 2.
     */
    private fun selectQuality(dbQuality: Int): Int {
        var selectPosition: Int
        val dbQualities = mAdapter?.getItems()
        if (dbQualities == null || dbQualities.isEmpty()) {
            return -1
        }
        // The unchecked cast relies on showQualityOptions putting only QualityRightDataItem lists
        // into the adapter.
        val listQualities = mAdapter!!.getItems() as MutableList<QualityRightDataItem>
        var position: Int = -1;
        for (item in listQualities) {
            if (item.type == dbQuality) {
                selectPosition = listQualities.indexOf(item)
                item.isSelected = true
                position = selectPosition
            } else {
                item.isSelected = false
            }
        }
        return position
    }

    override fun showQualityOptions(qualityList: List<QualityRightDataItem>) {
        mAdapter?.setItems(qualityList)
        val mBindingRecyclerView = mViewBinding.recyclerView
        // Converts the player's quality code to the app's quality value so it can be compared with
        // item types.
        val playQuality: Int = SongPlayerHelper.toAppQuality(UltimateSongPlayer.getInstance().currentPlayQuality)
        val isLogin = UserHelper.isUserLoggedIn()
        val isVip = UserHelper.isCurrentUserVip()
        // Logged-out or non-VIP users see quality 1 marked whatever the player is actually using.
        val selectQuality = selectQuality(
            if (isLogin && isVip) {
                playQuality
            } else {
                1
            }
        )
        mAdapter?.notifyDataSetChanged()
        // Receives -1 when no item matched.
        mBindingRecyclerView.setSelectedPosition(selectQuality)
    }

    override fun initViewState() {
        val mBindingRecyclerView = mViewBinding.recyclerView
        mBindingRecyclerView.setNumColumns(3)
        mBindingRecyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
        mBindingRecyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(40))
        mBindingRecyclerView.setInterval(100)
        mAdapter = MultiTypeAdapter()
        // Each click in QualityItemBinder passes the item's quality value to onQualityClick.
        mAdapter?.register(QualityRightDataItem::class.java,QualityItemBinder{onQualityClick(it)})
        mBindingRecyclerView.setAdapter(mAdapter)
        // Pressing up at the top edge hands focus back to the enclosing MusicSetDialog, and
        // returning true consumes the key.
        mBindingRecyclerView.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByUp(): Boolean {
                val parentFragment = parentFragment
                (parentFragment as? MusicSetDialog)?.requestFocus()
                return true
            }
        })
    }

    private fun onQualityClick(data: Int) {
        val newQuality = data
        // Qualities 5, 3 and 2 go through the login and VIP check; any other value is applied
        // without it.
        if (newQuality == 5 || newQuality == 3 || newQuality == 2) {
            applyQualityWithCheck(newQuality)
        } else {
            applyQuality(newQuality)
        }
        //播放中，点击音质次数
        val songBean = PlayerManager.getInstance().getCurrentSong()
        // The click is recorded right after applying starts, even when login or payment is still
        // pending. With no current song, the id and name are sent as empty strings.
        MusicRecordWrapper.createRecord().setTopic("dbyy_music_play").setFunction("viper_quality").setActionClick().addMusicPlayTYpe().addEnterFrom("3").addChangeRes(SongPlayerHelper.qualityToCode(newQuality))
            .addFromType(PlayerManager.getInstance().getDataSource().type().toString())
            .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
            .addContentId(if (songBean == null) "" else songBean.songId)
            .addContentName(if (songBean == null) "" else songBean.songName)
            .submit()
    }

    //从vip页面返回
    private fun onVipReturn(newQuality: Int, result: Boolean) {
        // Decides by VIP status at return time; the result flag is not read.
        if (UserHelper.isCurrentUserVip()) {
            applyQuality(newQuality)
        }
    }

    private fun onAdReturn(newQuality: Int, result: Boolean?) {
        // After login the full check runs again, so a logged-in user who is not VIP goes on to
        // payment.
        if (UserHelper.isUserLoggedIn()) {
            applyQualityWithCheck(newQuality)
        }
    }

    override fun loadData() {
        mPresent.loadQualityOptions()
        recordTab("音质")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMusicSetQualityBinding.inflate(inflater, container, false)
        return  mViewBinding.root
    }

    /**
     * Refuses focus while no quality items are loaded. Otherwise it selects the first item, not
     * the current quality, and focuses the grid.
     */
    override fun requestFocus(fragmentTag: String?): Boolean {
        val dbQualities = mAdapter?.getItems()
        if (dbQualities == null || dbQualities.isEmpty()) {
            return false
        }
        mViewBinding.recyclerView.setSelectedPosition(0)
        mViewBinding.recyclerView.requestFocus()
        return true
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * The selection is refreshed on the main thread before the value is saved on an IO thread, and
     * QualityChangeObserver runs back on the main thread. If saving throws, the observer's onError
     * fires while the new item stays marked.
     */
    private fun applyQuality(newQuality: Int) {
        //设置音质
        Observable.just(newQuality)
                .subscribeOn(Schedulers.background())
                //on去主线程--设置界面
                .observeOn(Schedulers.main())
                .doOnNext { refreshSelection(newQuality,it)}
                .observeOn(Schedulers.io())
                //on去IO线程--保存用户选择的音质
                .doOnNext{saveQuality(it)}
                //on去主线程
                .observeOn(Schedulers.main())
                .subscribe(QualityChangeObserver(newQuality))
    }

    private fun refreshSelection(newQuality: Int,it: Int?) {
        selectQuality(newQuality)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Writes the quality to two stores: the music manager's play quality and the user data store's
     * bit rate.
     */
    private fun saveQuality(it: Int) {
        MusicManager.getInstance().setPlayQuality2(it)
        AppCore.getInstance().userDataStore.setBitRate(it)
    }

    private fun applyQualityWithCheck(newQuality: Int) {
        val from: String
        if (UserHelper.isUserLoggedIn() ) {
            if( UserHelper.isCurrentUserVip()) {
                applyQuality(newQuality)
            } else{
                from = SongPlayerHelper.getToneChangePageKey(newQuality)
                // The payment page key comes from the requested quality, and the listener carries
                // newQuality so that onVipReturn can apply it afterwards.
                AppConfigManager.getInstance().djService.startPay(context, PayInfoBuild.create().setFrom(from).setVipReturnListener{ result -> onVipReturn(newQuality, result) })
            }
        } else {//未登录
            // The login callback carries newQuality into onAdReturn.
            AppConfigManager.getInstance().equalizerService.login(context) { result -> onAdReturn(newQuality, result) }
        }
    }
}
