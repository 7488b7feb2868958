/*
 * Shows one home-page tab whose rows come from CommonHomePresenter, keyed by the type of the
 * LeftMenuBean passed in the fragment arguments. newInstance stores the bean, onCreate reads it
 * back, onCreateView wraps the binding root in a LoadSir service, and onViewCreated creates the
 * presenter and wires listeners. lazyInit then calls loadData, and the presenter answers through
 * onRequestData or the onRequestPage callbacks, which fill the list or switch the state layout.
 * isShowBg links onRequestData with onResume and onPause to restore the background image and
 * animation. Focus leaves the page through the activity whenever it implements FocusRequester.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.databinding.FragmentCommonBinding
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerViewV3
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import keyevent.DirectionalEdgeKeyAdapter
import app.focus2.FocusRequester

/**
 * 通用主页面
 */
class CommonHomeFragment :
    BaseStatisticsMainFragment(),
    CommonHomeContract.IView,
    Callback.OnReloadListener {

    companion object {
        @JvmStatic
        fun newInstance(bean: LeftMenuBean): CommonHomeFragment {
            // Delegates to newInstance2; @JvmStatic lets Java callers write
            // CommonHomeFragment.newInstance without going through Companion.
            return newInstance2(bean)
        }

        fun newInstance2(menuBean: LeftMenuBean): CommonHomeFragment {
            val bundle = Bundle()
            // onCreate reads the bean back under this key, and fragment arguments are kept when
            // Android recreates the fragment.
            bundle.putParcelable(MENU_BEAN, menuBean)
            val fragment = CommonHomeFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val MENU_BEAN = "menuBean"
    }

    /**
     * Stays null when the arguments lack the bean; then loadData does nothing, the id is 0 and the
     * title is empty.
     */
    private var menuBean: LeftMenuBean? = null

    /**
     * presenter
     */
    private var mPresenter: CommonHomePresenter? = null

    /**
     * 视图绑定
     */
    private lateinit var mViewBinding: FragmentCommonBinding

    /**
     * 状态记录一下是否显示bg
     */
    private var isShowBg = false


    private fun initViewState() {
        // The presenter is created only here, so loadData called before onViewCreated is a no-op.
        mPresenter = CommonHomePresenter(this)
        mViewBinding.recyclerView.register(this)
        // The tag and page id reach the adapter only when it is a CommonMultiTypeAdapter; any
        // other adapter is left as is.
        if (mViewBinding.recyclerView.adapter is HomeRecyclerViewV3.CommonMultiTypeAdapter) {
            (mViewBinding.recyclerView.adapter as HomeRecyclerViewV3.CommonMultiTypeAdapter).let {
                it.tag = fragmentTitle
                it.pageId = fragmentId
            }
        }
    }


    /**
     * 加载数据
     */
    private fun loadData() {
        if (mPresenter != null && menuBean != null) {
            onRequestLoading()
            // The menu type is turned into text for the request, e.g. type 3 becomes "3".
            mPresenter!!.loadData("${menuBean!!.type}", false)
        }
    }


    override fun addStatisticalExposure() {
        // Only a CommonMultiTypeAdapter has its exposure reset; otherwise nothing happens.
        if (mViewBinding.recyclerView.adapter is HomeRecyclerViewV3.CommonMultiTypeAdapter)
            (mViewBinding.recyclerView.adapter as HomeRecyclerViewV3.CommonMultiTypeAdapter).resetExposure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuBean = arguments?.getParcelable(MENU_BEAN)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mViewBinding = FragmentCommonBinding.inflate(inflater, container, false)
        // Passing this as the reload listener routes retry clicks to onReload. The LoadSir wrapper
        // is returned instead of the binding root, so state layouts swap inside it.
        loadService = LoadSir.getDefault().register(mViewBinding.root, this)
        return loadService!!.getLoadLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation so it does not keep playing after the view is gone.
        mViewBinding.lottieView.stop()
    }

    override fun onPause() {
        super.onPause()
        // isShowBg is left untouched here, so onResume can show the background and animation
        // again.
        ViewHelper.hide(mViewBinding.bgImage)
        ViewHelper.hide(mViewBinding.lottieView)
        mViewBinding.lottieView.stop()
    }

    /**
     * 请求数据成功
     */
    override fun onRequestData(list: List<HomeBaseItem<*>?>?) {
        // Rows are loaded only into an empty adapter, so a response arriving after rows exist is
        // ignored. Here list must be non-null with a first element, or the !! and index throw.
        if (mViewBinding.recyclerView.adapter != null
            && mViewBinding.recyclerView.adapter!!.itemCount == 0
        ) {
            mViewBinding.recyclerView.loadData(list)
            // When the first row is a listen-now row, its first child supplies the background
            // image and the animation path. Setting isShowBg lets onResume restore them later.
            if (list!![0] is HomeCommonListenNowRow) {
                isShowBg = true
                ViewHelper.show(mViewBinding.bgImage)
                ViewHelper.show(mViewBinding.lottieView)
                (list[0]!!.childData[0] as HomeCommonListenNowRow.HomeCommonListenNowItem)
                    .let {
                        ImageLoader.loadImageIfPresent(mViewBinding.bgImage, it.imgback)
                        mViewBinding.lottieView.setRepeatCount(-1)
                        // play is called right away, and again in the setPathAsync callback once
                        // the new path is set.
                        mViewBinding.lottieView.setPathAsync(it.cartoon) { _ -> mViewBinding.lottieView.play() }
                        mViewBinding.lottieView.play()
                    }
            }
        }
    }

    override fun onRequestFocus() {
        // Without a FocusRequester activity the request is dropped.
        if (activity is FocusRequester) {
            (activity as FocusRequester).requestFocus()
        }
    }

    override fun onRequestPageEmpty() {
        try {
            // After the empty layout is shown, transport puts a key listener on its retry button.
            // An IllegalArgumentException from either call ends the attempt silently.
            loadService!!.showCallback(LayoutEmpty::class.java)
            loadService!!.setCallBack(LayoutEmpty::class.java, transport)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    override fun onRequestPageError(code: Int, message: String?) {
        try {
            loadService!!.showCallback(LayoutError::class.java)
            loadService!!.setCallBack(LayoutError::class.java, transport)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    override fun onRequestPageNetError() {
        try {
            // Unlike the empty and error layouts, no transport is set here, so that retry button
            // gets no key listener from this class.
            loadService!!.showCallback(LayoutNetError::class.java)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores whatever onRequestData chose; isShowBg is false until a listen-now first row
        // has been loaded.
        if (isShowBg) {
            ViewHelper.show(mViewBinding.bgImage)
            ViewHelper.show(mViewBinding.lottieView)
            mViewBinding.lottieView.play()
        } else {
            ViewHelper.hide(mViewBinding.bgImage)
            ViewHelper.hide(mViewBinding.lottieView)
        }
    }

    /**
     * 返回当前菜单的id
     */
    override fun getFragmentId(): Int {
        return menuBean?.type ?: 0
    }

    /**
     * 返回当前菜单的title
     */
    override fun getFragmentTitle(): String {
        return menuBean?.title ?: ""
    }

    override fun lazyInit() {
        // Loading is deferred to this hook rather than done in onViewCreated.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewState must run after the binding exists, since it registers the fragment on the
        // recycler view and tags its adapter.
        initView()
        initViewState()
        setListener()
    }

    override fun onReload(v: View?) {
        // The LoadSir retry repeats the same request through loadData.
        loadData()
    }

    override fun onRequestCheckingViewState(): Boolean {
        // True only while the success layout is current; loading, empty and error layouts give
        // false.
        return loadService!!.getCurrentCallback() == SuccessCallback::class.java
    }

    override fun onRequestPageSuccess() {
        loadService!!.showSuccess()
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * 页面View初始化
     */
    private fun initView() {

    }

    /**
     * 页面状态
     */
    private var loadService: LoadService<*>? = null

    override fun requestFocus(): Boolean {
        // Returns false when there is no load service or the current layout is none of the three
        // below.
        val aClass = loadService?.getCurrentCallback() ?: return false
        when (aClass) {
            SuccessCallback::class.java -> {
                //成功 直接聚焦到recyclerview
                ViewHelper.requestFocus(mViewBinding.recyclerView)
            }
            LayoutError::class.java -> {
                // Focus on the retry button is set through setCallBack, which gets the layout's
                // view. The method returns true even if that button is missing.
                loadService?.setCallBack(LayoutError::class.java) { _: Context?, view: View ->
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
                }
            }
            LayoutEmpty::class.java -> {
                loadService?.setCallBack(LayoutEmpty::class.java) { _: Context?, view: View ->
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
                }
            }
            else -> {
                return false
            }
        }

        return true
    }

    /**
     *  重置 列表滚动回第一项
     */
    override fun reset() {
        // Returns early while the fragment is not added, leaving the list as it is.
        if (!isAdded) return
        mViewBinding.recyclerView.scrollToPosition(0)
    }

    private fun setListener() {
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(object :
            DirectionalEdgeKeyAdapter() {
            // Moving up past the first row hands focus to the activity when it is
            // FocusRequester; otherwise the default edge handling applies.
            override fun onEdgeKeyEventByUp(): Boolean {
                // Returns the activity's answer as the handled flag, so a false from it is passed
                // on unchanged.
                val v = if (activity is FocusRequester) {
                    (activity as FocusRequester).requestFocus()
                } else {
                    super.onEdgeKeyEventByUp()
                }
                return v
            }
        })
        mViewBinding.recyclerView.setOnSelectCallBack {
            if (activity is FocusRequester) {
                // Returns the activity's requestFocus answer; without a FocusRequester activity it
                // returns false.
                return@setOnSelectCallBack (activity as FocusRequester).requestFocus()
            }
            false
        }
        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int,
            ) {
                super.onChildViewHolderSelected(parent, child, position, subPosition)
                // The hint shows only once a row past the first is selected, e.g. position 2 shows
                // it while position 0 or -1 hides it.
                if (position <= 0) {
                    ViewHelper.hide(mViewBinding.hintView)
                } else {
                    ViewHelper.show(mViewBinding.hintView)
                }
            }
        })
        // The event changes the image and animation source but not isShowBg or visibility, so
        // hidden views stay hidden until onResume shows them.
        RxBusHelper.registerFragmentBgChangeEvent(
            this
        ) {
            ImageLoader.loadImageIfPresent(mViewBinding.bgImage, it?.bg)
            mViewBinding.lottieView.setRepeatCount(-1)
            mViewBinding.lottieView.setPathAsync(it?.lottieBg) { _ -> mViewBinding.lottieView.play() }
            mViewBinding.lottieView.play()
        }
    }

    /**
     * Consumes every key on the retry button. On key-up of a direction or confirm key, focus is
     * handed back to the activity when it is FocusRequester.
     */
    val transport = Transport { context: Context?, view: View ->
        view.findViewById<View>(R.id.layout_error_retry_bt)
            ?.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                if (KeyCodeUtils.isKeyUp(event) && (
                        KeyCodeUtils.isDirectionKey(keyCode) || KeyCodeUtils.isEnterKey(keyCode)
                        ) && activity is FocusRequester
                ) {
                    // This runs only after onRequestPageEmpty or onRequestPageError has set
                    // transport on the shown layout.
                    val props = (activity as FocusRequester)
                    props.requestFocus()
                }
                true
            }
    }
}
