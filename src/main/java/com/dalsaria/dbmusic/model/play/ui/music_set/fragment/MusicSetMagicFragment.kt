/*
 * Shows the magic sound options in a five-column grid and switches the player to the option the
 * user clicks. A presenter loads the options, and showMagicOptions marks the one matching the
 * saved magicMode. A click passes the playable and tag checks, then may pass the login and VIP
 * checks in handleVip, before changeMagicSound runs. changeMagicSound updates the selection flags
 * on the main thread, then saves the mode and applies it to the player on a background thread. It
 * then posts the title to the activity-scoped view model and resumes playback if it was paused.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.databinding.FragmentMusicSetMagicBinding
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog
import com.dalsaria.dbmusic.model.play.ui.music_set.data.MagicSoundBean
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetContract
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel
import com.dalsaria.rxweaver.exception.RxCompatException
import com.zaltatro.ultimatetv.UltimateSongPlayer
import app.musicset.MagicSoundBinder
import app.core2.AppConfigManager
import app.core2.AppCore
import app.core2.UserHelper
import app.music.MusicManager
import keyevent.DefaultEdgeKeyListener
import ktv.fragment.callback.FocusableFragment
import player.PlayerManager
import scheduler.Schedulers
import io.reactivex.Observable
import observer.Observer2
import io.reactivex.disposables.Disposable

/**
 * 仅展示魔法乐器
 */
class MusicSetMagicFragment : BaseMusicSetFragment(), FocusableFragment, MusicSetContract.MusicSetMagicViewer {
    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    lateinit var mViewBinding: FragmentMusicSetMagicBinding

    /**
     * Scoped to the hosting activity, so the title posted after a switch is shared beyond this
     * fragment's lifetime.
     */
    private val mViewModel: MusicSetViewModel by activityViewModels()

    /**
     * Stays null until initViewState runs, so readers use safe calls; updateSelectFlag returns -1
     * while it is null.
     */
    private var adapter: MultiTypeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMusicSetMagicBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun initView(view: View) {
        // loadData calls into this presenter, so it must be assigned before loadData runs.
        mPresent = MusicSetPresenter(this)
    }

    override fun setListener() {
    }

    override fun initViewState() {
        mViewBinding.recyclerView.apply {
            setNumColumns(5)
            horizontalSpacing = ResourceUtils2.dimenToPx(40)
            verticalSpacing = ResourceUtils2.dimenToPx(40)
            setInterval(100)

            this@MusicSetMagicFragment.adapter = MultiTypeAdapter().apply {
                register(MagicSoundBean::class.java, MagicSoundBinder { bean ->
                    // 仅 playable 为 0 或 2 时可切换
                    if (bean.playable != 2 && bean.playable != 0) {
                        ToastHelper.showToastSafely(ResourceUtils2.getString(R.string.music_set_magic_not_support))
                    } else {
                        // A tag other than -1 marks an option behind the VIP checks, while -1
                        // switches right away.
                        if (bean.tag != -1) {
                            handleVip(bean.soundQuality!!, bean.title!!)
                        } else {
                            changeMagicSound(bean.soundQuality!!, bean.title!!)
                        }
                    }
                })
            }
            setAdapter(this@MusicSetMagicFragment.adapter)
            setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                override fun onEdgeKeyEventByUp(): Boolean {
                    (parentFragment as? MusicSetDialog)?.requestFocus()
                    return true
                }
            })
        }
    }

    override fun loadData() {
        mPresent.loadMagicOptions()
        recordTab("魔法乐器")
    }

    override fun showMagicOptions(items: List<MagicSoundBean>) {
        adapter?.apply {
            setItems(items)
            // Gives the index of the option whose soundQuality equals the saved mode, or -1 when
            // none matches.
            val selectIndex = updateSelectFlag(AppCore.getInstance().settings.magicMode)

            mViewBinding.recyclerView.setSelectedPosition(selectIndex)

            notifyDataSetChanged()
        }
    }

    // 检测vip，如为vip，则进行音效切换
    fun handleVip(quality: String, title: String) {
        val login = UserHelper.isUserLoggedIn()
        val vip = UserHelper.isCurrentUserVip()
        // A logged-in VIP switches at once, a logged-in non-VIP is sent to payment, and anyone
        // else is sent to login first.
        when {
            login && vip -> changeMagicSound(quality, title)

            login -> AppConfigManager.getInstance().djService.startPay(
                    context,
                    PayInfoBuild.create()
                            .setFrom("page_change_audio")
                            .setVipReturnListener {
                                // VIP status is checked again because the payment flow can return
                                // without a purchase.
                                if (UserHelper.isCurrentUserVip()) {
                                    changeMagicSound(quality, title)
                                }
                            }
            )

            else -> AppConfigManager.getInstance().equalizerService.login(context) {
                // After a successful login the whole check runs again, so a new user who is not a
                // VIP still reaches payment.
                if (UserHelper.isUserLoggedIn()) {
                    handleVip(quality, title)
                }
            }
        }
    }

    fun changeMagicSound(quality: String, title: String) {
        // The steps run in order: the grid shows the new selection first, then the slower save and
        // player call happen off the main thread.
        Observable.just(quality)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .doOnNext { mode ->
                    updateSelectFlag(mode)
                    adapter?.notifyDataSetChanged()
                }

                .observeOn(Schedulers.background())
                .doOnNext { mode ->
                    AppCore.getInstance().settings.magicMode = mode

                    // magic_origin is passed to the player as an empty string, not as its own
                    // name.
                    if ("magic_origin" == mode) {
                        UltimateSongPlayer.getInstance().setMagicSoundEffectPlayFirst("")
                    } else {
                        UltimateSongPlayer.getInstance().setMagicSoundEffectPlayFirst(mode)
                    }
                }

                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<String>() {
                    override fun onNextCompat(value: String) {
                        // The switch is applied even when the panel has closed meanwhile; the
                        // activity's view model is reached only while this fragment is attached.
                        if (isAdded) {
                            mViewModel.name.postValue(title)
                        }
                        ToastHelper.showToastSafely("已切换为$title")
                        // 目前如果本身是暂停状态，强制进行切换
                        if (MusicManager.getInstance().isPaused) {
                            PlayerManager.getInstance().play()
                        }
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                    }

                    // A failure at any step ends the switch with this toast, and neither the title
                    // nor the success toast is posted.
                    override fun onErrorCompat(e: RxCompatException) {
                        ToastHelper.showToastSafely(ResourceUtils2.getString(R.string.music_set_change_fail))
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun requestFocus(fragmentTag: String?): Boolean {
        // Returns false while nothing is loaded, so the caller can send focus elsewhere; otherwise
        // it focuses the first option.
        return if (adapter?.getItems().isNullOrEmpty()) {
            false
        } else {
            mViewBinding.recyclerView.apply {
                setSelectedPosition(0)
                requestFocus()
            }
            true
        }
    }

    // 根据 mode, 更新 selectFlag
    fun updateSelectFlag(mode: String): Int {
        var result = -1
        // This also covers a null adapter, because isNullOrEmpty is true for null.
        if (adapter?.getItems().isNullOrEmpty()) {
            return result
        }

        val data = adapter!!.getItems() as MutableList<MagicSoundBean>
        // Every item is visited, so at most the matching items stay selected; with several matches
        // the returned index comes from the last one.
        for (item in data) {
            if (item.soundQuality == mode) {
                item.isSelected = true
                result = data.indexOf(item)
            } else {
                item.isSelected = false
            }
        }
        return result
    }

    companion object {
        fun newInstance(): MusicSetMagicFragment {
            return MusicSetMagicFragment()
        }
    }
}
