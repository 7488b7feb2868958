/*
 * Runs a TV karaoke song search screen: the on-screen keyboard feeds text into inputText, and a
 * 300 ms debounce then calls performSearch. performSearch swaps the child list between
 * recommendations and results and publishes the keyword to the activity-scoped presenter. The
 * screen toggles between a keyboard mode (showRecommendMode) and a collapsed search-tip mode
 * (showSearchMode), and each child built in createFragment gets a SingerListener that moves focus
 * back here or opens a singer panel. onKeyDown unwinds this state one layer per call.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView.OnInputChangedListener as KeyboardInputListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSongBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvRecommendSingerFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccRecommendFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccResultFragment
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import app.report3.SessionState
import app.singer.SingerCallback
import app.singer.SingerListener

class SongSearchFragment : BaseFragment(), FragmentNavigator.FragmentProvider, KeyboardInputListener {
    /**
     * Assigned in onCreateView; every listener and view helper below reads it, so none may run
     * before the view is inflated.
     */
    lateinit var bind: FragmentKtvSongBinding

    val playerViewModel: KtvPlayerViewModel by activityViewModels()
    val keywordPresenter: KtvSearchKeywordPresenter by activityViewModels()
    /**
     * Set whenever createFragment builds a child or selectFragment reports a SingerCallback;
     * onKeyDown and onEditorKey read its base fragment's tag to tell which child is showing.
     */
    var currentFragment: SingerCallback? = null
    var recommendSingerFragment: KtvRecommendSingerFragment? = null

    companion object {
        /**
         * Child fragment tags; createFragment builds the result list only for RESULT_TAG and the
         * recommendation list for any other tag, while SINGER_TAG goes through its own provider.
         */
        const val RECOMMEND_TAG = "Recommend"
        const val SINGER_TAG = "tag_singer"
        const val RESULT_TAG = "TAG_RESULT"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The recommendation list is shown first, before any listener exists, so an empty screen
        // never waits on the debounce.
        FragmentNavigator.showFragment(childFragmentManager, RECOMMEND_TAG, this)
        setListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentKtvSongBinding.inflate(inflater, container, false)
        return bind.root
    }

    /**
     * Container id into which FragmentNavigator places the children this provider creates.
     */
    override fun context(): Int = R.id.layout_ktv_search_content

    /**
     * Called by the keyboard on each change, so inputText and searchTipText always mirror the
     * keyboard's text; writing inputText also fires the TextWatcher, which schedules the search.
     */
    override fun onInputChanged(s: String?) {
        if (TextUtils.isEmpty(s)) {
            bind.inputText.text = ""
            bind.inputText.hint = resources.getString(R.string.search_tips)
            bind.inputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50))
            bind.searchTipText.setText("")
            // In search-tip mode inputText is hidden, so clearing the text there leaves the
            // results area as it is.
            if (bind.inputText.isVisible) {
                setResultVisible(false)
            }
        } else {
            setResultVisible(true)
            bind.inputText.text = s
            bind.searchTipText.setText(s)
            bind.inputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
        }
    }

    fun setResultVisible(visible: Boolean) {
        if (visible) {
            ViewHelper.showView(bind.contentLayout)
        } else {
            ViewHelper.hideView(bind.contentLayout)
        }
    }


    fun setListener() {
        bind.keyboardView.setInputChangedListener(this)
        bind.keyboardView.setKeyRightListener {
            onKeyRight()
        }
        bind.keyboardView.setKeyDownListener {
            onKeyDownFromInput()
        }

        bind.searchTipLayout.setOnFocusChangeListener { v, hasFocus ->
            onSearchFocusChange(v, hasFocus)
        }
        bind.searchTipLayout.setOnClickListener {
            onBackClick(it)
        }

        bind.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Debounce: search only once typing pauses
            override fun afterTextChanged(s: Editable?) {
                // Cancelling first makes only the last change count: typing "a" at 0 ms and "b" at
                // 100 ms removes the first post, and one search for "ab" runs at 400 ms.
                bind.root.removeCallbacks(searchRunnable)
                bind.root.postDelayed(searchRunnable, 300)
            }
        })

        bind.searchTipLayout.setOnKeyListener(SearchKeyListener())

        bind.closeButton.setOnClickListener {
            onSearchClick(it)
        }
        bind.closeButton.setOnFocusChangeListener { v, hasFocus ->
            onTextFocusChange(v, hasFocus)
        }
        bind.closeButton.setOnKeyListener { v, keyCode, event ->
            onEditorKey(v, keyCode, event)
        }
    }

    /**
     * This single instance is needed for removeCallbacks to match the pending post; as a property
     * initializer it exists before setListener runs.
     */
    val searchRunnable = Runnable {
        performSearch()
    }

    private fun performSearch() {
        val keywords = bind.inputText.text.toString()
        SessionState.sessionValue = keywords

        // An empty keyword returns to the recommendation list; any other text shows the result
        // list.
        if (TextUtils.isEmpty(keywords)) {
            FragmentNavigator.showFragment(childFragmentManager, RECOMMEND_TAG, this)
        } else {
            FragmentNavigator.showFragment(childFragmentManager, RESULT_TAG, this)
        }
        // Published after the child is shown, including the empty string, so observers of the
        // presenter also see a cleared search.
        keywordPresenter.keyword.value = keywords
    }

    /**
     * Mirrors focus into the selected state of the tip layout, its text and its image, so their
     * selectors highlight together.
     */
    private fun onSearchFocusChange(v: View, hasFocus: Boolean) {
        bind.searchTipLayout.isSelected = hasFocus
        bind.searchTipText.setTypefaceByFocus(hasFocus)
        bind.searchTipText.isSelected = hasFocus
        bind.searchTipImage.isSelected = hasFocus
    }

    private fun onBackClick(it: View?) {
        showRecommendMode()
    }

    private fun onSearchClick(it: View?) {
        showSearchMode()
    }


    /**
     * Reached by clicking closeButton, or by pressing enter on it while the result list is
     * current; focus moves to the tip layout, since every other input view is hidden.
     */
    fun showSearchMode() {
        ViewHelper.showView(bind.searchTipLayout)
        ViewHelper.hideView(bind.keyboardView)
        ViewHelper.hideView(bind.lineView)
        ViewHelper.hideView(bind.inputText)
        ViewHelper.hideView(bind.closeButton)
        ViewHelper.focus(bind.searchTipLayout)
        setResultVisible(true)
    }

    /**
     * Reverses showSearchMode, returns focus to the keyboard and hides the results area until text
     * is entered again.
     */
    fun showRecommendMode() {
        ViewHelper.hideView(bind.searchTipLayout)
        ViewHelper.showView(bind.keyboardView)
        ViewHelper.showView(bind.lineView)
        ViewHelper.showView(bind.inputText)
        ViewHelper.showView(bind.closeButton)
        requestFocusIfVisible()
        setResultVisible(false)
    }

    fun requestFocusIfVisible() {
        if (bind.keyboardView.isVisible) {
            bind.keyboardView.requestDefaultFocus()
        }
    }

    private fun onKeyRight() {
    }

    private fun onKeyDownFromInput() {
        ViewHelper.focus(bind.closeButton)
    }

    /**
     * Both branches record the new child in currentFragment before it receives the SingerListener;
     * the value returned is the child's own base fragment.
     */
    override fun createFragment(tag: String?): BaseFragment = if (tag == RESULT_TAG) {
        KtvSearchAccResultFragment.createFragment().also {
            currentFragment = it
        }
    } else {
        KtvSearchAccRecommendFragment.newInstance().also {
            currentFragment = it
        }
    }.apply {
        requestSaveControl(object : SingerListener {
            // Called by a child to hand focus back: closeButton while the keyboard is shown,
            // otherwise the tip layout, which is the only input left visible.
            override fun reset() {
                if (bind.keyboardView.isVisible) {
                    bind.closeButton.requestFocus()
                } else {
                    //如果隐藏了键盘就直接聚焦到搜索框
                    ViewHelper.focus(bind.searchTipLayout)
                }
            }

            // Replaces the recommendation area with the singer panel and shows a
            // KtvRecommendSingerFragment through a separate provider bound to the singer
            // container.
            override fun bindSinger(singer: SingerBean) {
                ViewHelper.hideView(bind.recommendContent)
                ViewHelper.showView(bind.singerContent)
                bind.singerContent.requestFocus()
                FragmentNavigator.showFragment(this@SongSearchFragment.childFragmentManager, SINGER_TAG, object : FragmentNavigator.FragmentProvider {
                    override fun createFragment(tag: String?): BaseFragment {
                        recommendSingerFragment = KtvRecommendSingerFragment.newInstance(singer)
                        return recommendSingerFragment!!
                    }

                    override fun context(): Int = R.id.layout_ktv_search_singer_content

                    override fun selectFragment(fragment: Fragment?) {
                        // When the navigator selects the singer fragment, it is asked to load this
                        // call's singer.
                        recommendSingerFragment!!.requestSingerInfo(singer)
                    }
                })
            }
        })
    }.requestBaseFragment()

    override fun selectFragment(fragment: Fragment?) {
        // Only SingerCallback children are tracked. Others leave currentFragment unchanged.
        if (fragment is SingerCallback) {
            currentFragment = fragment
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // Keeps focus on the search tip: enter passes through, up/back/down are consumed
    class SearchKeyListener : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            when {
                KeyCodeUtils.isKeyDown(event) -> {
                    return when {
                        KeyCodeUtils.isEnterKey(keyCode) -> {
                            false
                        }
                        KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isBackKey(keyCode) || KeyCodeUtils.isDownKey(keyCode) -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
            // Non-key-down events, such as key-up, are never consumed.
            return false
        }

    }

    /**
     * Back handling, one layer per call and always consumed: the singer panel closes first, then
     * non-empty text is cleared, then search-tip mode returns to keyboard mode, and only then is
     * "main" posted to the player view model.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when {
            bind.singerContent.isVisible -> {
                ViewHelper.showView(bind.recommendContent)
                ViewHelper.hideView(bind.singerContent)
                val fragment = currentFragment?.requestBaseFragment()
                // A missing child, a null tag or an empty tag all fall back to RECOMMEND_TAG, so
                // the list that was under the singer panel is shown again.
                var tag = fragment?.tag ?: RECOMMEND_TAG
                if (tag.isEmpty()) {
                    tag = RECOMMEND_TAG
                }
                FragmentNavigator.showFragment(childFragmentManager,
                    tag,
                    this)
                // Returns focus to the list that was behind the singer panel.
                currentFragment?.requestFocus()
            }
            !TextUtils.isEmpty(bind.inputText.text.toString()) -> {
                // Clearing goes through the keyboard, so its own state is reset along with the
                // text.
                clear()
            }
            bind.searchTipLayout.isVisible -> {
                showRecommendMode()
            }
            else -> {
                playerViewModel.messageEvent.postValue("main")
            }
        }
        return true
    }

    fun clear() {
        bind.keyboardView.clear()
    }

    fun requestFocus() {
        bind.root.requestFocus()
    }

    /**
     * Returns false in every case, so the key event also reaches the button's default handling
     * after the mode switch.
     */
    private fun onEditorKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isEnterKey(keyCode)) {
            val tag = currentFragment?.requestBaseFragment()?.tag
            if (TextUtils.equals(RESULT_TAG, tag)) {
                showSearchMode()

            }
        }
        return false
    }

    /**
     * A focused closeButton gets bold text in the block color; an unfocused one gets regular white
     * text.
     */
    private fun onTextFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            bind.closeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_block))
            bind.closeButton.typeface = Typeface.DEFAULT_BOLD
        } else {
            bind.closeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_white))
            bind.closeButton.typeface = Typeface.DEFAULT
        }

    }

}
