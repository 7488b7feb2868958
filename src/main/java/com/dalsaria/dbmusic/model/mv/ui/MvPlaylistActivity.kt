/*
 * Shows an MV playlist screen that pairs a cover panel with a list fragment and moves
 * remote-control focus between the two. The route supplies an id and an int type through the
 * intent, and createFragment passes both to the list fragment. It also wires two callbacks back
 * into this activity: coverUpdater redraws the cover and background when the fragment reports a
 * page, and focusEdgeListener moves focus when the list reaches an edge. focusArea records where
 * focus was last sent, and the select-key listener set in onResume reads it to choose whether the
 * cover or the list gets focus back.
 */
package com.dalsaria.dbmusic.model.mv.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.flow.MusicViewHelper
import app.focus.FocusTarget
import app.image.ImageLoader
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.ActivityMvPlayListBinding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayListFragment
import com.dalsaria.dbmusic.model.play.view.CoverView2
import com.dalsaria.floatwindow.FloatingView
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger

@RRUri(uri = "music://mvlist", params = [RRParam(name = "id"), RRParam(name = "type", type = Int::class)])
class MvPlaylistActivity : BusinessBaseActivity(), FragmentNavigator.FragmentProvider {

    private val playlistId by lazy {
        intent.getStringExtra("id")
    }

    /**
     * getIntExtra returns 0 when the extra is absent, so a missing type arrives as 0.
     */
    private val playlistType: Int? by lazy {
        intent.getIntExtra("type", 0)
    }

    private lateinit var binding: ActivityMvPlayListBinding
    /**
     * Stays null until createFragment runs, so the calls made through it before then do nothing.
     */
    private var playListFragment: FocusTarget? = null
    /**
     * Holds one of the FocusArea values and starts at EMPTY (0).
     */
    private var focusArea = 0

    /**
     * 更新封面View
     */
    private val coverUpdater: (String?, String?) -> Unit = { name, picUrl ->
        name?.apply {
            // The cover label and type are only updated when the fragment reports a non-null name.
            binding.coverView.setType(playlistType ?: 80, this, null, 0)
        }
        if (TextUtils.isEmpty(picUrl)) {
            val uri = Uri.parse(
                "android.resource://com.dalsaria.dbmusic/" + com.dalsaria.dbmusic.R.drawable.icon_singer_album
            )
            binding.coverView.loadImageUrl(uri.toString())
        } else {
            // The let block only turns picUrl into a non-null value, because the isEmpty check has
            // already ruled out null.
            picUrl?.let {
                binding.coverView.loadImageUrl(picUrl)
                showBackground(it)
            }
        }
    }

    private fun showBackground(pic: String) {
        if (TextUtils.isEmpty(pic)) return
        ImageLoader.loadRoundedPair(binding.background, pic, 15, 6)
    }

    override fun createFragment(tag: String?): BaseFragment {
        XLog.i("type:$playlistType , id:$playlistId")
        val fragment = MvPlayListFragment.newInstance(playlistType ?: 0, playlistId)
        fragment.apply {
            pageChangeListener = coverUpdater
            focusEdgeListener = this@MvPlaylistActivity.focusEdgeListener
        }
        // The as-cast throws if MvPlayListFragment does not implement FocusTarget.
        playListFragment = fragment as FocusTarget
        return fragment
    }

    /**
     * 列表区域焦点边界监听
     */
    private val focusEdgeListener: (Int) -> Unit = {
        if (it == 0) {
            focusArea = FocusArea.COVER
            ViewHelper.requestFocus(binding.coverView)
        } else if (it == 1) {
            focusArea = FocusArea.HIDE
            FloatingView.get().requestFocus()
        }
    }

    private fun initView() {
        binding.coverView.apply {
            showAndHidePlayAllSongBt(true)
            setFunctionClickListener(object : CoverView2.OnFunctionClickListener {
                override fun playAllSong() {
                    playListFragment?.refresh()
                }

                override fun onClearClick() {

                }

                override fun onCollectClick() {

                }
            })
            // Only a key-down of the right key is consumed, moving focus from the cover into the
            // list. Key-ups and other keys return false, so default handling still applies.
            setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener when {
                    KeyCodeUtils.isKeyDown(event) -> {
                        when {
                            KeyCodeUtils.isRightKey(keyCode) -> {
                                focusArea = FocusArea.HIDE
                                playListFragment?.requestFocus()
                                return@setOnKeyListener true
                            }
                            else -> false
                        }
                    }
                    else -> false
                }
            }
            // Posted so the entry animation starts after the cover view has been laid out.
            post { doInAnim() }
        }

        // This activity is passed as the provider, so createFragment builds the list fragment and
        // context() gives the container id.
        FragmentNavigator.showFragment(supportFragmentManager, "mvPlayListFragment", this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        binding = ActivityMvPlayListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        // Posted so it runs after the views are built. Initial focus goes to focusView, which
        // belongs to neither the cover nor the list.
        binding.root.post {
            focusArea = FocusArea.EMPTY
            ViewHelper.requestFocus(binding.focusView)
        }
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        // The select key returns focus to the cover only when focusArea is COVER. With EMPTY or
        // HIDE it goes to the list, and returning true consumes the key.
        MusicViewHelper.setSelectKeyListener {
            if (focusArea == FocusArea.COVER) {
                ViewHelper.requestFocus(binding.coverView)
            } else {
                playListFragment?.requestFocus()
            }
            return@setSelectKeyListener true
        }
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true)
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun context(): Int = R.id.activity_mv_play_list_content

    override fun selectFragment(fragment: Fragment?) {

    }

    private fun initData() {

    }

    /**
     * HIDE is set both when focus moves into the list and when it moves to the floating window.
     */
    private object FocusArea {
        const val EMPTY = 0
        const val COVER = 1
        const val HIDE = 2
    }
}
