/*
 * Shows a song-search screen for a TV-style remote: an on-screen keyboard fills a text field, and
 * the typed text picks which child page is shown. Keyboard input arrives in onInputChanged and is
 * copied into searchInputText. The field's TextWatcher then runs searchRunnable once typing
 * pauses. That runnable shows the recommend child for empty text, or the result child otherwise,
 * and publishes the keyword through an activity-scoped presenter. The fragment is the provider for
 * those children and tracks the one in front in currentFragment. Choosing a singer opens a
 * separate singer panel, and onKeyDown backs out of it, then the text, then result mode.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.report3.SessionState
import app.singer.SingerCallback
import app.singer.SingerListener
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSearchAccBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccRecommendFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccResultFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultSingerFragment
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

/**
 * Acts as FragmentProvider for the recommend/result area: createFragment builds a child from its
 * tag and context() names its container.
 */
class KtvSearchAccFragment : BaseFragment(), FragmentNavigator.FragmentProvider, SearchKeyboardView.OnInputChangedListener {

    lateinit var binding: FragmentKtvSearchAccBinding

    private val playerViewModel by activityViewModels<KtvPlayerViewModel>()

    /**
     * 关键字
     */
    private val keywordPresenter by activityViewModels<KtvSearchKeywordPresenter>()

    /**
     * Runs only after typing pauses, because afterTextChanged removes the pending copy before
     * reposting; typing "a" then "b" within 300 ms gives one run, with "ab".
     */
    val searchRunnable = Runnable {
        val text = binding.searchInputText.text.toString()
        // Stored globally before the child is switched, so the value is already set when the new
        // child starts.
        SessionState.sessionValue = text
        if (TextUtils.isEmpty(text)) {
            FragmentNavigator.showFragment(
                childFragmentManager,
                RECOMMEND_TAG,
                this
            )
        } else {
            FragmentNavigator.showFragment(
                childFragmentManager,
                RESULT_TAG,
                this
            )
        }
        // Set after the child is shown; the presenter is shared at activity scope, not owned by
        // this fragment.
        keywordPresenter.keyword.value = text
    }

    /**
     * Undoes showResultMode: returns from the collapsed tip bar to keyboard input and hides the
     * result panel.
     */
    private fun resetSearchViews() {
        ViewHelper.hide(binding.searchTipLayout)
        ViewHelper.show(binding.searchKeyboard)
        ViewHelper.show(binding.searchLine)
        ViewHelper.show(binding.searchInputText)
        ViewHelper.show(binding.closeButton)
        focusKeyboard()
        setPanelVisible(false)
    }

    /**
     * The recommend or result child currently in front, set by createFragment and selectFragment.
     * onKeyDown and the close button read its tag to tell which child is showing.
     */
    var currentFragment: SingerCallback? = null

    private fun setPanelVisible(visible: Boolean) {
        if (visible) ViewHelper.show(binding.searchContent)
        else ViewHelper.hide(binding.searchContent)
    }

    /**
     * Focus is requested only when the keyboard is visible; in result mode it is hidden and focus
     * belongs to the tip bar.
     */
    private fun focusKeyboard() {
        if (binding.searchKeyboard.visibility == View.VISIBLE) {
            binding.searchKeyboard.requestDefaultFocus()
        }
    }

    override fun context() = R.id.layout_ktv_search_content

    /**
     * Any tag other than RESULT_TAG, including null, builds the recommend child.
     */
    override fun createFragment(tag: String?): BaseFragment {
        currentFragment = if (tag == RESULT_TAG) KtvSearchAccResultFragment.createFragment()
        else KtvSearchAccRecommendFragment.newInstance()
        currentFragment!!.requestSaveControl(object : SingerListener {
            // Called when focus leaves the child; it goes back to the close button in input mode,
            // or to the tip bar in result mode.
            override fun reset() {
                if (binding.searchKeyboard.visibility == View.VISIBLE) binding.closeButton.requestFocus()
                else ViewHelper.focus(binding.searchTipLayout)
            }

            // Swaps the recommend area for the singer area and loads the singer page into it.
            // onKeyDown reverses this.
            override fun bindSinger(singer: SingerBean) {
                ViewHelper.hide(binding.recommendContent)
                ViewHelper.show(binding.singerContent)
                binding.singerContent.requestFocus()
                FragmentNavigator.replaceFragment(
                    childFragmentManager,
                    SINGER_TAG,
                    SingerFragmentFactory(
                        this@KtvSearchAccFragment,
                        singer
                    )
                )
            }
        })
        return currentFragment!!.requestBaseFragment()
    }

    /**
     * Only SingerCallback children replace currentFragment; other fragments leave it unchanged.
     */
    override fun selectFragment(fragment: Fragment?) {
        if (fragment is SingerCallback) {
            currentFragment = fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The recommend child is shown first, before any input listener is attached.
        FragmentNavigator.showFragment(childFragmentManager, RECOMMEND_TAG, this)
        setListener()
    }

    /**
     * 显示结果模式
     */
    private fun showResultMode() {
        // Collapses the input to the tip bar, which shows the same text, and keeps the result
        // panel visible.
        ViewHelper.show(binding.searchTipLayout)
        ViewHelper.hide(binding.searchKeyboard)
        ViewHelper.hide(binding.searchLine)
        ViewHelper.hide(binding.searchInputText)
        ViewHelper.hide(binding.closeButton)
        ViewHelper.focus(binding.searchTipLayout)
        setPanelVisible(true)
    }

    /**
     * Handles the back key in priority order and always consumes it. With the singer panel open
     * and text typed, the first press only closes the singer panel, the second clears the text,
     * and a later press leaves result mode or finally posts "chooseFragment" to the player.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (binding.singerContent.visibility == View.VISIBLE) {
            ViewHelper.show(binding.recommendContent)
            ViewHelper.hide(binding.singerContent)
            // The tag of the child in front decides which page comes back; a null or empty tag
            // falls back to recommend.
            val showTag = currentFragment?.requestBaseFragment()?.tag
            FragmentNavigator.showFragment(
                childFragmentManager,
                if (showTag.isNullOrEmpty()) RECOMMEND_TAG else showTag,
                this
            )
            currentFragment?.requestFocus()
        } else if (!TextUtils.isEmpty(binding.searchInputText.text.toString())) clear()
        else if (binding.searchTipLayout.visibility == View.VISIBLE)
            resetSearchViews()//重置搜索模式
        else playerViewModel.messageEvent.postValue("chooseFragment")
        return true
    }

    /**
     * Written by SingerFragmentFactory each time a singer page is created.
     */
    var singerFragment: KtvSearchResultSingerFragment? = null

    override fun onResume() {
        super.onResume()
    }

    fun requestFocus() {
        binding.root.requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKtvSearchAccBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setListener() {
        // 软键盘输入回调
        binding.searchKeyboard.setInputChangedListener(this)
        // the right key on the keyboard is ignored
        binding.searchKeyboard.setKeyRightListener {
        }
        // Pressing down from the keyboard moves focus to the close button.
        binding.searchKeyboard.setKeyDownListener {
            ViewHelper.focus(binding.closeButton)
        }

        // 搜索栏
        binding.searchTipLayout.setOnFocusChangeListener { _, hasFocus ->
            binding.searchTipLayout.isSelected = hasFocus
            binding.searchTipText.setTypefaceByFocus(hasFocus)
            binding.searchTipText.isSelected = hasFocus
            binding.searchTipIcon.isSelected = hasFocus
        }
        // Clicking the collapsed tip bar reopens keyboard input.
        binding.searchTipLayout.setOnClickListener {
            resetSearchViews()
        }

        // 搜索
        binding.searchInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Debounces the search, so fast typing does not switch children or update the keyword
            // for each character.
            override fun afterTextChanged(s: Editable?) {
                binding.root.removeCallbacks(searchRunnable)
                binding.root.postDelayed(searchRunnable, 300)
            }
        })

        // Stops up, left and right from moving focus off the tip bar.
        binding.searchTipLayout.setOnKeyListener(KeyFilterListener())
        // The close button collapses input into result mode rather than closing the screen.
        binding.closeButton.setOnClickListener {
            showResultMode()
        }
        binding.closeButton.setOnFocusChangeListener { _, hasFocus ->
            binding.closeButton.setTypefaceByFocus(hasFocus)
            // When focused, the button uses block-colored bold text; otherwise white regular text.
            if (hasFocus) {
                binding.closeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_block))
                binding.closeButton.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.closeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_white))
                binding.closeButton.typeface = Typeface.DEFAULT
            }
        }
        // Pressing down while the result child is in front also switches to result mode. Returning
        // false lets the key carry on with its normal handling.
        binding.closeButton.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isActionDown(event) && KeyCodeUtils.isDown(keyCode)) {
                if (TextUtils.equals(RESULT_TAG, currentFragment?.requestBaseFragment()?.tag)) {
                    showResultMode()
                }
            }
            false
        }
    }

    /**
     * Empty input clears both texts, restores the hint and the dimmed color, and hides the panel
     * only while the input field is visible. Either branch calls setText, which fires the
     * TextWatcher and, after the delay, searchRunnable.
     */
    override fun onInputChanged(key: String?) {
        if (TextUtils.isEmpty(key)) {
            binding.searchInputText.setText("")
            binding.searchInputText.hint = resources.getString(R.string.ktv_search_tips)
            binding.searchInputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50))
            binding.searchTipText.setText("")
            if (binding.searchInputText.visibility == View.VISIBLE) setPanelVisible(false)
        } else {
            setPanelVisible(true)
            binding.searchInputText.setText(key)
            binding.searchTipText.setText(key)
            binding.searchInputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
        }
    }

    /*清除*/
    fun clear() {
        binding.searchKeyboard.clear()
    }

    /**
     * Provider for the singer area, bound to one singer. selectFragment dereferences
     * singerFragment with !!, so createFragment must have run first.
     */
    private class SingerFragmentFactory(
        private val fragment: KtvSearchAccFragment, private val singerBean: SingerBean
    ) :
        FragmentNavigator.FragmentProvider {
        override fun createFragment(tag: String?): BaseFragment {
            fragment.singerFragment = KtvSearchResultSingerFragment.newInstance(singerBean)
            return fragment.singerFragment!!
        }

        override fun context(): Int {
            return R.id.layout_ktv_search_singer_content
        }

        override fun selectFragment(tipFragment: Fragment?) {
            fragment.singerFragment!!.requestSingerInfo(singerBean)
        }
    }

    /**
     * Lets only the down key move focus away; up, left and right are consumed.
     */
    private class KeyFilterListener : View.OnKeyListener {
        /**
         * Only key-down events are filtered. Key-up events and other key codes return false and
         * are left unhandled here.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (KeyCodeUtils.isActionDown(event)) {
                if (KeyCodeUtils.isDown(keyCode)) {
                    return false
                }
                if (KeyCodeUtils.isUp(keyCode) || KeyCodeUtils.isLeft(keyCode) || KeyCodeUtils.isRight(keyCode)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * The tags name the child pages; createFragment and onKeyDown compare them against a child's
     * tag.
     */
    companion object {
        const val RECOMMEND_TAG = "Recommend"
        const val RESULT_TAG = "TAG_RESULT"
        const val SINGER_TAG = "tag_singer"
    }
}
