/*
 * Shows a settings dialog with a category list and a content area that holds one child page per
 * category. The static entry point reuses any dialog registered under TAG, stores the starting tab
 * in its arguments and shows it. onViewCreated reads that tab and loads the list. Picks from the
 * list arrive through onSelect, and showFragment asks FragmentNavigator to place the matching page
 * in the content container. The last page handed back is kept in fragmentControl so the list's
 * down edge key can move focus into it.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import callback2.Consumer
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.DialogMusicSetBinding
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_AIDJ
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_EFFECT
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_MAGIC
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_PLAYER_STYLE
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_QUALITY
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean.Companion.KEY_TAG_MUSIC_SET
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetAiDjFragment
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetEffectFragment
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetMagicFragment
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetQualityFragment
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSettingFragment
import keyevent.DefaultEdgeKeyListener
import ktv.fragment.callback.FocusableFragment
import android.app.Activity
import android.view.Window

class MusicSetDialog : BaseDialogFragment(), MusicSetTypeRecyclerView.OnSelectCallBack {

    companion object {

        const val TAG = "MusicSetDialog"

        /**
         * Looks up an existing dialog by TAG, so one instance is reused per fragment manager. A
         * new dialog gets the tab in a fresh bundle. One that is still added is removed first and
         * then has its tab overwritten before show runs again. The activity must be a
         * FragmentActivity or the cast throws.
         */
        @JvmStatic
        fun showAtTab(activity: Activity, tabIndex:Int): MusicSetDialog {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag(TAG) as MusicSetDialog?
            if (fragment == null) {
                fragment = MusicSetDialog()
                val bundle = Bundle()
                bundle.putInt("tabIndex", tabIndex)
                fragment.arguments = bundle
            } else if (fragment.isAdded) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }

            // Needed for the reused instance; for a new one it repeats the value already in the
            // bundle.
            fragment.arguments?.putInt("tabIndex", tabIndex)
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }

    /**
     * Starting tab. 0 and any value other than 2 or 4 open the quality category.
     */
    private var tabIndex = 0

    private lateinit var viewBinding:DialogMusicSetBinding

    private var hideCallback: (Consumer<Boolean>)? = null

    /**
     * 当前所选的分类
     */
    private var selectedTypeBean: MusicSetTypeBean? = null

    /**
     * 选择的Fragement
     */
    private lateinit var fragmentControl: FocusableFragment

    /**
     * The bean's typeId becomes the page tag, so a null typeId turns into the string "null" and
     * matches no page. Nothing is shown while the dialog is not added.
     */
    override fun onSelect(position: Int, bean: MusicSetTypeBean) {
        selectedTypeBean = bean
        if (isAdded) {
            showFragment(bean.typeId.toString())
        }
    }

    /**
     * Factory for FragmentNavigator. Each known KEY_TAG_* value builds a new page and stores it in
     * fragmentControl, and that page's requestBaseFragment is returned. An unknown tag leaves
     * fragmentControl unchanged, so the previous page is returned again; with no earlier page the
     * lateinit read throws.
     */
    private fun createFragmentWithTag(tag: String): BaseFragment {
        XLog.d(TAG, "createFragmentWithTag tag = $tag")
        when (tag) {
            KEY_TAG_MUSIC_EFFECT -> fragmentControl = MusicSetEffectFragment.newInstance()
            KEY_TAG_MUSIC_SET -> fragmentControl = MusicSettingFragment.newInstance()
            KEY_TAG_MUSIC_MAGIC -> fragmentControl = MusicSetMagicFragment.newInstance()
            KEY_TAG_MUSIC_PLAYER_STYLE -> fragmentControl = MusicSetPlayerStyleFragment.newInstance()
            KEY_TAG_MUSIC_AIDJ-> fragmentControl = MusicSetAiDjFragment.newInstance()
            KEY_TAG_MUSIC_QUALITY-> fragmentControl = MusicSetQualityFragment.newInstance()
            else -> {}
        }
        return fragmentControl.requestBaseFragment()
    }

    /**
     * Example: tabIndex 2 loads the list with KEY_TAG_MUSIC_AIDJ, 4 with
     * KEY_TAG_MUSIC_PLAYER_STYLE, and the default 0 with KEY_TAG_MUSIC_QUALITY.
     */
    private fun initViewState() {
        when(tabIndex) {
            2-> {
                viewBinding.typeRecyclerView.loadData(KEY_TAG_MUSIC_AIDJ)
            }
            4-> {
                viewBinding.typeRecyclerView.loadData(KEY_TAG_MUSIC_PLAYER_STYLE)
            }
            else-> {
                viewBinding.typeRecyclerView.loadData(KEY_TAG_MUSIC_QUALITY)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The no-title feature must be requested before the dialog's content is set, so it comes
        // before inflation.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.animate_dialog)
        viewBinding = DialogMusicSetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Must run before initViewState, which reads tabIndex; missing arguments or key keep 0.
        arguments?.let { tabIndex = it.getInt("tabIndex", 0); }
        initViewState()
        initData()
        setListener()
    }

    private fun setListener() {
        viewBinding.typeRecyclerView.setOnMusicSetTypeSelectCallBack(this)
        //分类列表的边缘控制
        viewBinding.typeRecyclerView.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            // Before any page exists this returns false, so the key is left unhandled.
            override fun onEdgeKeyEventByDown(): Boolean {
                if (this@MusicSetDialog::fragmentControl.isInitialized) {
                    fragmentControl.requestFocus("")
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                dismiss()
                return true
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 设置隐藏回调
     */
    fun setHideCallback(mHideCallBack: (Consumer<Boolean>)) {
        hideCallback = mHideCallBack
    }

    private fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 请求焦点
     */
    fun requestFocus() {
        // Focuses the category list, not the page. It needs onCreateView to have run first because
        // viewBinding is lateinit.
        viewBinding.typeRecyclerView.requestFocus()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * 展示一个Fragment
     *
     * @param tag   页面的Tag
     */
    private fun showFragment(tag: String) {
        // The callback replaces fragmentControl only with a FocusableFragment, and that is the
        // page the down edge key later focuses.
        FragmentNavigator.showFragment(childFragmentManager, tag, object : FragmentNavigator.FragmentProvider {
            override fun selectFragment(baseFragment: Fragment) {
                if (baseFragment is FocusableFragment) {
                    fragmentControl = baseFragment
                }
            }

            override fun context(): Int {
                return R.id.dialog_music_set_content_fl_v2
            }

            override fun createFragment(tag: String): BaseFragment {
                return createFragmentWithTag(tag)
            }
        })
    }
}
