/*
 * Shows a grid of AI DJ choices inside the music-set dialog and applies the one the user picks.
 * Loading goes through the presenter and LoadSir: a signed-in user gets the options list, and
 * everyone else gets a not-logged-in page whose retry button starts a login. A click on a VIP-only
 * choice first passes through login and payment checks. Applying a choice updates the item
 * highlight on the main thread, applies the DJ and saves the mode on a computation thread, then
 * reports the result back on the main thread. The shared view model supplies the songs and
 * receives the new mode.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.core2.AppConfigManager
import app.core2.AppCore
import app.core2.UserHelper
import app.music.MusicManager
import app.musicset.AiDjBinder
import app.report3.FromTypeNames
import io.reactivex.Observable
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutAiDjNotLogin
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MusicAiDjBean
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetContract
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel
import com.dalsaria.dbmusic.databinding.FragmentMusicSetAidjBinding
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.UltimateSongPlayer
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import keyevent.DefaultEdgeKeyListener
import ktv.fragment.callback.FocusableFragment
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import player.PlayerManager
import observer.Observer2

class MusicSetAiDjFragment : BaseMusicSetFragment(), FocusableFragment, MusicSetContract.MusicSetAiDjViewer,
    Callback.OnReloadListener {

    companion object {
        fun newInstance(): MusicSetAiDjFragment = MusicSetAiDjFragment()
    }

    /**
     * Scoped to the activity, so the song list it supplies and the tag it receives are shared with
     * other fragments in that activity.
     */
    private val mViewModel: MusicSetViewModel by activityViewModels()

    private lateinit var mViewBinding: FragmentMusicSetAidjBinding
    private lateinit var mLoadService: LoadService<*>


    /**
     * Index of the item that was highlighted before the latest change. updateSelectFlag rewrites
     * it, so handleAiDj can refresh both the old row and the new row.
     */
    private var mLastSelectItem = 0
    private var mAdapter: MultiTypeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMusicSetAidjBinding.inflate(inflater, container, false)

        // Wrapping the root lets LoadSir swap between the list and callback pages, so the wrapper,
        // not the inflated root, is returned as the view.
        mLoadService = LoadSir.getDefault().register(mViewBinding.root, this)
        return mLoadService.loadLayout
    }

    override fun initView(view: View) {
        mPresent = MusicSetPresenter(this)
    }

    override fun setListener() {

    }

    override fun initViewState() {

        mViewBinding.recyclerView.apply {
            // 设置基础配置
            setNumColumns(5)
            // 设置间距
            setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
            setVerticalSpacing(ResourceUtils2.dimenToPx(40))
            setBottomSpace(ResourceUtils2.dimenToPx(100))
            setInterval(100)

            val adapter = MultiTypeAdapter().also { mAdapter = it }
            // Every adapter item is a MusicAiDjBean, which updateSelectFlag relies on when it
            // casts the list; a click requires a non-null starId and starName.
            adapter.register(MusicAiDjBean::class.java, AiDjBinder { bean ->
                if (bean.isVip) {
                    handleVip(bean.starId!!, bean.starName!!)
                } else {
                    handleAiDj(bean.starId!!, bean.starName!!)
                }
            })

            setAdapter(adapter)
            // Pressing up on the top row hands focus back to the parent dialog and consumes the
            // key.
            setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                override fun onEdgeKeyEventByUp(): Boolean {
                    (parentFragment as? MusicSetDialog)?.requestFocus()
                    return true
                }
            })

        }
    }

    override fun loadData() {
        if (UserHelper.isUserLoggedIn()) {
            // The current song list may still be null; it is passed as is.
            mPresent.loadAiDjOptions(mViewModel.songs.value)
        } else {
            mLoadService.showCallback(LayoutAiDjNotLogin::class.java)
        }
        // The tab is recorded whether or not the user is logged in.
        recordTab("AI DJ")
    }

    override fun onReload(view: View?) {
        // The retry button triggers this. loadData runs once the login flow returns, whatever its
        // result, and shows the not-logged-in page again if login did not happen.
        AppConfigManager.getInstance().equalizerService.login(context) { _ ->
            loadData()
        }
    }

    override fun onRequestMusicAiDjData(items: List<MusicAiDjBean>) {
        mLoadService.showSuccess()
        mAdapter?.apply {
            setItems(items)
            // The saved mode picks which item is highlighted. The result is -1 if no item matches
            // that mode.
            mLastSelectItem = updateSelectFlag(AppCore.getInstance().settings.aiDjMode)
            mViewBinding.recyclerView.setSelectedPosition(mLastSelectItem)
            notifyDataSetChanged()
        }
    }

    override fun requestFocus(fragmentTag: String?): Boolean {
        if (mLoadService.currentCallback == SuccessCallback::class.java) {
            if (!mAdapter?.getItems().isNullOrEmpty()) {
                mViewBinding.recyclerView.setSelectedPosition(0)
                mViewBinding.recyclerView.requestFocus()
                return true
            }
        }
        // When there is no non-empty list to focus, focus goes to the retry button of the page
        // currently shown.
        mLoadService.setCallBack(mLoadService.currentCallback) { _: Context, view: View ->
            requestLayoutFocus(view)
        }
        // Reports focus as taken only for the not-logged-in page, where the order above focuses
        // its button.
        return mLoadService.currentCallback == LayoutAiDjNotLogin::class.java
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    private fun requestLayoutFocus(view: View) {
        when (mLoadService.currentCallback) {
            LayoutAiDjNotLogin::class.java -> {
                view.findViewById<View>(R.id.layout_error_retry_bt)?.apply {
                    // Up on the retry button returns focus to the dialog. Returning false still
                    // lets the view handle the key normally.
                    setOnKeyListener { _, keyCode, event ->
                        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                            (parentFragment as? MusicSetDialog)?.requestFocus()
                        }
                        false
                    }
                }.let {
                    ViewHelper.requestFocus(it)
                }
            }
        }
    }

    /**
     * Declared as a nested rather than inner class, so it reaches only the DJ name, not the
     * fragment. It runs on the main thread after the DJ change.
     */
    class ChangeObserver(val starName: String?) : Observer2<String>() {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: String) {
            ToastHelper.showToastSafely("已切换为$starName")
            // Switching the DJ resumes playback if it was paused.
            if (MusicManager.getInstance().isPaused) {
                PlayerManager.getInstance().play()
            }
            val songInfo = PlayerManager.getInstance().currentSong

            MusicRecordWrapper.createRecord()
                .setTopic("dbyy_music_play")
                .setFunction("ai_dj")
                .setActionClick()
                .addMusicPlayTYpe()
                .addChangeRes(starName ?: "")
                .addFromType(PlayerManager.getInstance().dataSource.type().toString())
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().dataSource.type()))
                .addContentId(songInfo?.songId ?: "")
                .addContentName(songInfo?.songName ?: "")
                .submit()
        }

        override fun onError(throwable: RxCompatException) {
            ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.music_set_change_fail))
        }
    }

    /**
     * Logged-in VIP users apply the choice at once. A logged-in non-VIP user goes to payment and
     * gets the choice only if they are VIP afterwards. A logged-out user goes to login, and this
     * method re-runs after a successful login, so the payment check can follow.
     */
    private fun handleVip(starId: String, starName: String) {
        val isLogin = UserHelper.isUserLoggedIn()
        val isVip = UserHelper.isCurrentUserVip()
        if (isLogin && isVip) {
            handleAiDj(starId, starName)
        } else {
            if (isLogin) {
                // 如果有账号, 弹出VIP支付
                AppConfigManager.getInstance().djService.startPay(
                    context, PayInfoBuild.create()
                        .setFrom("page_ai_dj")
                        .setVipReturnListener { payResult ->
                            if (UserHelper.isCurrentUserVip()) {
                                handleAiDj(starId, starName)
                            }
                        })
            } else {
                // 如果没登录, 弹出登录
                AppConfigManager.getInstance().equalizerService.login(context
                ) { userInfoPackage ->
                    if (UserHelper.isUserLoggedIn()) {
                        handleVip(starId, starName)
                    }
                }
            }
        }
    }

    private fun handleAiDj(starId: String, starName: String) {
        // The steps hop threads in this order: the highlight on the main thread, the player call
        // and saving on a computation thread, then the toast and report on the main thread.
        Observable.just(starId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .doOnNext { id ->
                updateSelectFlag(id).let {
                    mAdapter?.notifyItemChanged(it)
                    mAdapter?.notifyItemChanged(mLastSelectItem)
                }
            }
            .observeOn(Schedulers.computation())
            .doOnNext { id ->
                if (id == "0") {
                    UltimateSongPlayer.getInstance().disableMusicDJ()
                } else {
                    UltimateSongPlayer.getInstance().applyMusicDJ(id)
                }
                AppCore.getInstance().settings.aiDjMode = id
                // postValue is used because this step runs off the main thread.
                mViewModel.tag.postValue(id)
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(ChangeObserver(starName))
    }

    /**
     * Highlights the item whose starId equals aiDjId, clears all the others, and returns its
     * index, or -1 when there is no match or the list is empty. For example, with ids [a, b, c]
     * where b is highlighted and aiDjId is c: index 1 sets mLastSelectItem to 1, index 2 becomes
     * highlighted, and the method returns 2.
     */
    private fun updateSelectFlag(aiDjId: String): Int {

        var position = -1

        var data = mAdapter?.getItems().takeIf { !it.isNullOrEmpty() }?.let {
            mAdapter!!.getItems() as List<MusicAiDjBean>
        } ?: return position

        (0 until data.size).onEach { index ->
            data[index].apply {
                // The item that was highlighted and is being replaced is remembered as the last
                // selection.
                if (isSelected && !starId.equals(aiDjId)) {
                    mLastSelectItem = index
                }
                if (starId.equals(aiDjId)) {
                    isSelected = true
                    position = index
                } else {
                    isSelected = false
                }
            }
        }
        return position
    }
}
