/*
 * Runs the VIP membership screen: a tab list of VIP types, one fragment per type, and a shared
 * full-screen background image. onCreate wraps the layout in a LoadSir load-state layout, wires
 * views and observers, then loadData picks the requested type and asks the presenter for tabs.
 * Presenter callbacks fill the tab list and switch load states. A tab click or selection writes
 * the type into VipViewModel, whose observer shows the fragment tagged with that type and posts
 * its background URL through VipDataViewModel. curFragment receives the edge-key focus requests,
 * payment refreshes and dialog-dismiss notices.
 */
package com.dalsaria.dbmusic.model.vip.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.common.wan.WanConnectionManager
import com.dalsaria.dbmusic.databinding.ActivityVip2Binding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.home.MarketAdLoginDialog
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.dbmusic.model.my.ui.UserContract
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter
import com.dalsaria.dbmusic.model.vip.view.VipTabRecyclverView
import com.dalsaria.dbmusic.model.vip.vm.VipDataViewModel
import com.dalsaria.dbmusic.model.vip.vm.VipViewModel
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.kingja.loadsir.callback.Callback
import com.umeng.pagesdk.PageManger

import app.core2.AppCore
import app.core2.UserHelper
import app.flow.MusicViewHelper
import app.flow.ViewAnimator
import app.image.ImageLoader
import app.report3.JumpConfig3
import callback2.VoidAction
import keyevent.EdgeKeyListener
import com.kingja.loadsir.core.LoadService
import util.collection.CollectionUtils
import app.vip.VipSuccessCallback
import app.vip.VipCallback

/**
 * Route for opening this screen; the Int "vip" parameter is read in loadData as the initial tab
 * type, and the "from" parameters are passed into each VipFragment.
 */
@RRUri(uri = "music://vip", params = [
    RRParam(
        name = "type"
    ), RRParam(
        name = "from"
    ), RRParam(name = "from_content_id"), RRParam(name = "from_content_name"), RRParam(
        name = "from_activity_id"
    ), RRParam(name = "vip", type = Int::class)]
)
class VipActivityV2 : BusinessBaseActivity(), FragmentNavigator.FragmentProvider, Callback.OnReloadListener, VipContractV2.IView, VipSuccessCallback, UserContract.IOperateView, VipTabRecyclverView.TabSelectCallBack {
    private lateinit var viewModel: VipViewModel
    private lateinit var binding: ActivityVip2Binding
    /**
     * Set in createFragment and selectFragment. While it is null, the edge-key checks such as
     * curFragment?.requestFocus() == false evaluate to false, so no shake runs, and the pay and
     * dismiss calls are skipped.
     */
    private var curFragment: VipCallback? = null
    /** 页面切换加载的布局  */
    lateinit var loadService : LoadService<*>
    private lateinit var mPresenter: VipContractV2.Presenter
    private lateinit var mVipDataViewModel: VipDataViewModel
    private lateinit var mLoginPresenter: UserContract.UserPresenter2
    /** vip 传过来的类型  */
    private var mTempPage = 0
    /** 来源  */
    private var from = ""
    private var contentId : String? = null
    private var contentName: String? = null
    private var activityId : String? = null
    private var mVipSuccessDialog: VipSuccessDialog? = null
    /**
     * Last background URL handed to the image observer, so the same image is not loaded twice in a
     * row.
     */
    private var mTempUrl : String? = null
    private lateinit var wanConnectionManager: WanConnectionManager

    override fun createFragment(tag: String): BaseFragment {
        return if (tag.startsWith(VIP_FRAGMENT_TAG)){
            // The text after the prefix is parsed as the VIP type: "vip_fragment_tag_3" gives 3,
            // and a suffix that is not a number gives 0.
            val substring = tag.substring(VIP_FRAGMENT_TAG.length).toIntOrNull() ?: 0
            VipFragment.newInstance(substring, tag, from, contentId, contentName, activityId).also { curFragment = it }
        }else{
            EmptyFragment.newInstance()
        }
    }

    /**
     * Order matters: initView creates the presenters and view models that setListener observes and
     * loadData calls, so both must run after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        binding = ActivityVip2Binding.inflate(LayoutInflater.from(this))
        // Passing this as the reload listener makes the LoadSir retry views call onReload; the
        // returned load layout, not binding.root, becomes the content view.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(binding.root, this)
        setContentView(loadService.getLoadLayout())
        initView()
        setListener()
        loadData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    private fun initView() {
        mLoginPresenter = UserOperatePresenter(this)
        viewModel = ViewModelProviders.of(this).get(VipViewModel::class.java)
        mVipDataViewModel = ViewModelProviders.of(this).get(VipDataViewModel::class.java)
        mPresenter = VipPresenterV2(this)
        // The view model gets the same login presenter this activity uses for QR and user-info
        // requests.
        mVipDataViewModel.userContract = mLoginPresenter
        val tabRecyclerView = binding.tabRecyclerView
        tabRecyclerView.setOnTabSelectCallBack(this)
        // Every edge handler except back returns true, so the tab list consumes the key. Left,
        // right and up ask the current fragment to take over, and the focused tab shakes only when
        // the fragment explicitly answers false; down always shakes.
        tabRecyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener{
            override fun onEdgeKeyEventByLeft(): Boolean {
                if (curFragment?.openLeftDescLink() == false){
                    ViewAnimator.startHorizontalShake(tabRecyclerView.focusedChild)
                }
                return true
            }

            override fun onEdgeKeyEventByRight(): Boolean {
                if (curFragment?.requestFocus() == false){
                    ViewAnimator.startHorizontalShake(tabRecyclerView.focusedChild)
                }
                return true
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                if (curFragment?.requestTopFocus() == false){
                    ViewAnimator.startVerticalShake(tabRecyclerView.focusedChild)
                }
                return true
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                ViewAnimator.startVerticalShake(tabRecyclerView.focusedChild)
                return true
            }

            // Returning false leaves back-key handling to the normal activity flow.
            override fun onEdgeKeyEventByBack(): Boolean {
                return false
            }

        })
    }



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A repeated launch re-reads the extras and asks the presenter for tabs again, reusing
        // this activity.
        loadData()
    }

    private fun loadData() {
        mTempPage = intent?.getIntExtra("vip", 0) ?: 0

        // Missing extras fall back: from becomes "page_other" and activityId "", while contentId
        // and contentName may stay null.
        from = intent.getStringExtra("from") ?: "page_other"
        contentId = intent.getStringExtra("from_content_id")
        contentName = intent.getStringExtra("from_content_name")
        activityId = intent.getStringExtra("from_activity_id") ?: ""
        XLog.d(TAG, contentId +"---"+ contentName + "---"+ activityId  + "---"+ JumpConfig3.configTypeName + "---"+ JumpConfig3.configType + "----" + JumpConfig3.configId + "---" + JumpConfig3.configIdName)
        val settings = AppCore.getInstance().settings
        val vipSetting = settings?.vipSetting
        val data = vipSetting?.data
        // With configured types [2, 5] and a requested type 3, no entry matches, so mTempPage
        // becomes 2. With null or empty settings the requested value is kept unchanged.
        if (!CollectionUtils.isEmpty(data)){
            // 没有匹配的类型时使用第一个
            if ((data ?: emptyList()).none { it != null && it.type == mTempPage }){
                data?.firstOrNull()?.let { mTempPage = it.type }
            }
        }
        // Results arrive through onRequestTabDate or the onRequestPage* state callbacks.
        mPresenter.loadTabListDefault(mTempPage) // 初始化 加载 类型
    }

    private fun setListener() {
        setLongConnect()
        // The state value is a VIP type. Returning early when the shown fragment already carries
        // the tag stops repeated selections of the same tab from rebuilding the fragment or
        // reposting the background.
        viewModel.vipStateLiveData.observe(this, {
            val tag = VIP_FRAGMENT_TAG + it
            if(curFragment?.tag == tag){
                return@observe
            }
            FragmentNavigator.showFragment(supportFragmentManager, tag, this)
            // A type with no stored tab posts "", which the message observer turns into the
            // default background.
            mVipDataViewModel.postMessage(mVipDataViewModel.vipData.getTabBeanByType(it)?.newBackImg ?: "")
        })
        // Empty value: default image. New URL: loaded at 1920x1080. Same URL as mTempUrl: nothing.
        // mTempUrl is updated in every case, so after "" a previously shown URL loads again.
        mVipDataViewModel.observeMessage(this, {
            val isEmpty = it.isNullOrEmpty()
            if (isEmpty){
                binding.fragmentVipBackground.setActualImageResource(ViewHelper.defaultImageRes)
            }else if (!TextUtils.equals(mTempUrl, it)){
                ImageLoader.loadImageOrDefault(binding.fragmentVipBackground, it ?: "", 1920, 1080)
            }
            mTempUrl = it
        })
        // Only a logged-in result triggers a reload, with the refresh flag set to true.
        RxBusHelper.registerLoginEvent(this) {
            if (UserHelper.isUserLoggedIn()) {
                mPresenter.loadTabList(mTempPage, true)
            }
        }
    }


    /**
     * A payment notice makes the current fragment fetch user info again; the manager is released
     * in onDestroy.
     */
    private fun setLongConnect(){
        wanConnectionManager = WanConnectionManager.newPayManager(this).apply {
            setPayListener {
                XLog.d("VipActivityV2", "VipPayCallBack userBean:$it" )
                curFragment?.requestUserInfo()
            }
        }
    }

    override fun context(): Int {
        return R.id.activity_vip2_content
    }

    /**
     * Shows the loading layout first, then repeats the initial tab request for mTempPage.
     */
    override fun onReload(v: View) {
        onRequestLoading()
        mPresenter.loadTabListDefault(mTempPage)
    }

    override fun selectFragment(fragment: Fragment?) {
        // A fragment that is not a VipCallback leaves curFragment null, which disables the
        // edge-key and refresh calls on it.
        curFragment = fragment as? VipCallback
    }

    override fun switchFragment() {
        // Writing mTempPage into the state drives the observer in setListener, which shows that
        // type's fragment.
        viewModel.updateVipState(mTempPage)
    }

    /**
     * Tabs are stored in vipData before they are bound to the tab list, so the state observer can
     * look up a tab's background by type.
     */
    override fun onRequestTabDate(tabBeanList: MutableList<VipTabBean>) {
        XLog.d("jdoe", "onRequestTabDate tabBeanList = $tabBeanList")
        loadService.showSuccess()
        mVipDataViewModel.vipData.setTabList(tabBeanList)
        binding.tabRecyclerView.loadData(tabBeanList)
    }

    /** 刷新背景 */
    override fun onRequestTabDateRefresh(tabBeanList: MutableList<VipTabBean>) {
        // Only the background URL is copied onto stored tabs with the same type, and types not
        // stored are ignored. Only the current type's image is posted, which reloads it if the URL
        // changed.
        tabBeanList.forEach {
            mVipDataViewModel.vipData.getTabBeanByType(it.type)?.newBackImg = it.newBackImg
            if (it.type == mTempPage){
                mVipDataViewModel.postMessage(it.newBackImg)
            }
        }
    }


    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    override fun onRequestPageNetError() {
        loadService.showCallback(LayoutNetError::class.java)
        // After the error layout is attached, it is moved up by 150 inside the load layout.
        loadService.setCallBack(LayoutNetError::class.java){
            _, view ->
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150)
        }
    }

    override fun onRequestPageError(type: Int, message: String?) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java){
            _, view ->
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150)
            // The retry button gets focus so a key-only user can retry right away; the empty
            // layout below reuses the same button id.
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
        }
    }

    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java) { context, view ->
            MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 150)
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
        }
    }



    /**
     * Public entry for moving key focus back to the tab list.
     */
    fun activityRequestFocus(){
        binding.tabRecyclerView.requestFocus()
    }


    override fun onTabClickItem(itemPosition: Int, bean: VipTabBean?) {
        // Click and selection behave the same; a null bean is ignored, and a repeated type is
        // filtered by the state observer's tag check.
        bean?: return
        viewModel.updateVipState(bean.type)
    }

    override fun onTabSelect(itemPosition: Int, bean: VipTabBean?) {
        bean?: return
        viewModel.updateVipState(bean.type)
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        // User data is reloaded on every resume, not only on first creation.
        mVipDataViewModel.loadUser()
        LaunchManager.onTracePage(this, "page_onResume", false)
        PageManger.onTracePageEnd(this, "onResume", true)
    }


    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onDestroy() {
        // The success dialog is dismissed before the activity is torn down; the payment connection
        // is released after super.onDestroy.
        mVipSuccessDialog?.dismiss()
        super.onDestroy()
        wanConnectionManager.onDestroy()
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }

    override fun onRequestUserInfo(userBean: UserBean) {
        // User info goes to the view model, which shares it with observers such as the fragments.
        mVipDataViewModel.dispatchUser(userBean)
    }

    override fun onRequestUserInfoError() {
        
    }

    override fun onRequestLogoutSuccess() {
        
    }

    override fun onRequestQr(bitmap: Bitmap) {
        mVipDataViewModel.postItem(VipDataViewModel.VipDisplayItem.ofImage(bitmap))
        // After the QR code is posted, user info is loaded, and its callback, run when the login connection closes, posts the connection-error
        // item.
        mLoginPresenter.loadUserInfo(this){
            mVipDataViewModel.postItem(VipDataViewModel.VipDisplayItem.ofType2())
        }
    }

    override fun onRequestQrInfoError() {
        // A failed QR request posts a type1 item instead of an image.
        mVipDataViewModel.postItem(VipDataViewModel.VipDisplayItem.ofType1())
    }

    override fun onRequestBindWxSuccess() {

    }

    override fun onRequestMarketLoginData(response: MarketAdHttpResponse) {
        // No response data or an empty list shows nothing; otherwise a login dialog opens with the
        // market code and a no-op action.
        val data = response.data ?: return
        if (CollectionUtils.isEmpty(data.list)){
            return
        }
        val marketCode = data.marketCode
        MarketAdLoginDialog.Factory.create(this, VoidAction{ }, marketCode).show()
    }

    /** 显示会员成功的对话框 */
    override fun showVipSuccessDialog(type: Int) {
        // A negative type is only logged; the dialog is still built with that type.
        if (type < 0){
            XLog.e(TAG, "没有找到vip权益发生变化的类型")
        }
        // While a success dialog is visible, new requests are ignored; otherwise any old instance
        // is dismissed and replaced, and its dismissal tells the current fragment that the request
        // is complete.
        if (mVipSuccessDialog?.isShowing == true){
            return
        }
        mVipSuccessDialog?.dismiss()
        mVipSuccessDialog = VipSuccessDialog.newInstance(this, type).apply {
            setOnDismissListener {
                curFragment?.onRequestComplete()
            }

        }.also { it.show() }
    }

    companion object {
        const val TAG = "VipActivityV2"
        /**
         * Prefix joined with a VIP type to form fragment tags, parsed back in createFragment.
         */
        const val VIP_FRAGMENT_TAG = "vip_fragment_tag_"
    }

}
