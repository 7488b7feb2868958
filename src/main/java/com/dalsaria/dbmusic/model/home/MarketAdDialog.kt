/*
 * Shows a server-driven marketing dialog: a title, a background image, a horizontal row of ad
 * items and up to two buttons whose view tags carry JumpConfig targets. onCreate sets the layout,
 * looks up views, builds the adapter, installs listeners with default button tags, then calls the
 * loadData hook. Subclasses supply content through bindData, which fills views and reports a
 * "show" event. Button clicks are routed by the tag's link to leaving, cancelling or launching a
 * jump. When promoType names a music or KTV promo, initPayViews and showPromoData turn the dialog
 * into a payment panel with a QR code built through a Flow chain, a scanning animation and a
 * 900-second countdown. dismiss ends the one-second Rx timer and runs onDismissCallback.
 */
package com.dalsaria.dbmusic.model.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.home.adapter.MarketAdAdapter
import callback2.VoidAction
import util.collection.CollectionUtils
import com.dalsaria.dbfresco.view.DBFrescoView
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.DBImageView
import com.dalsaria.dbmusic.business.widget.base.DBView
import com.dalsaria.dbmusic.business.widget.MBSimpleButton
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter
import com.dalsaria.dbmusic.model.http.entity.home.AdButtonItem
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import channel.ChannelUtils
import config.ConfigManager
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.core2.UserHelper
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import app.image.ImageLoader
import java.util.HashMap
import java.util.concurrent.TimeUnit
import app.jump2.JumpLauncher
import app.jump2.JumpRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import observer.Observer2
import provider.TitleTextProvider
import app.endpoints.ServerConfig
import io.reactivex.Observable

/**
 * Implements MarketAdContract.IView and acts as the click and key listener for its own three
 * buttons. Subclasses can replace getLayoutId, initView, initAdapter, loadData, bindData,
 * onRequestError and onShowTask; a replacement layout must still contain every id that initView
 * casts.
 */
open class MarketAdDialog : BaseDialog, TitleTextProvider, View.OnClickListener, MarketAdContract.IView, View.OnKeyListener {
    /**
     * Created in initView as MarketCaldeTor(this); nothing in this class calls it afterwards.
     */
    var presenter: MarketAdContract.DataSource2? = null
    private var titleView: TextView? = null
    var recyclerView: DBHorizontalRecyclerView? = null
    var adAdapter: AdAdapter? = null
    private var bgView: ImageView? = null

    var exitButton: MBSimpleButton? = null
    private var okButton: MBSimpleButton? = null
    private var singleButton: MBSimpleButton? = null

    private var bgImage: DBFrescoView? = null

    /**
     * Set from the response in bindData and read by getPopType; while it is null, every report
     * carries pop_type "1".
     */
    private var marketCode: String? = null
    /**
     * Also set in bindData; until then it is 0, and it is sent as adv_id in every report and in
     * the item-click record.
     */
    private var planId = 0

    var onConfirmCallback: VoidAction? = null
    var onDismissCallback: VoidAction? = null


    /**
     * Binder for ListBean rows created in initAdapter. Its callback runs onConfirmCallback and
     * submits a click record, and updateAdapterState forwards a from value to it.
     */
    private var payCodeAdapterItem: MarketAdAdapter? = null

    var payQrCodeView: DBFrescoView? = null
    var payPriceView: MTypefaceTextView? = null
    var payTitleView: MTypefaceTextView? = null
    var payOriginPriceView: MTypefaceTextView? = null
    var timerView: MTypefaceTextView? = null

    var itemOneImage: DBFrescoView? = null
    var itemTwoImage: DBFrescoView? = null
    var itemThreeImage: DBFrescoView? = null
    var itemOneName: MTypefaceTextView? = null
    var itemTwoName: MTypefaceTextView? = null
    var itemThreeName: MTypefaceTextView? = null
    var itemOneSinger: MTypefaceTextView? = null
    var itemTwoSinger: MTypefaceTextView? = null
    var itemThreeSinger: MTypefaceTextView? = null
    var itemOneVip: DBView? = null
    var itemTwoVip: DBView? = null
    var itemThreeVip: DBView? = null

    /**
     * Assigned from outside; only MARKET_CODE_MUSIC_PROMO_POP and MARKET_CODE_KTV_PROMO_POP enable
     * the payment path. It must be set before initPayViews and showPromoData are called, because
     * both check it.
     */
    var promoType: String? = null

    /**
     * Holds the last second value written by startTimer, counting down from 900 to 0.
     */
    var remainingSeconds = 0L
    var timerJob: Job? = null
    private var showTask: VoidAction? = null
    private var countdownDisposable: Disposable? = null

    /**
     * An empty or null list returns at once, so the buttons keep the labels and default tags that
     * setListener gave them. Lists with more than two entries are also left unbound.
     */
    private fun bindButtons(buttons: List<AdButtonItem?>) {
        if (CollectionUtils.isEmpty(buttons)) {
            return
        }
        val listSize = buttons.size
        // With one entry, singleButton alone is shown. The other two buttons are made INVISIBLE
        // rather than GONE, so they still take up layout space.
        if (listSize == 1) {
            singleButton?.visibility = View.VISIBLE
            okButton?.visibility = View.INVISIBLE
            exitButton?.visibility = View.INVISIBLE
            singleButton?.setTextMsg(buttons[0]?.title)
            singleButton?.tag = buttons[0]?.jumpConfig ?: null
        } else if (listSize == 2) {
            singleButton?.visibility = View.GONE
            exitButton?.setTextMsg(buttons[0]?.title)
            exitButton?.tag = buttons[0]?.jumpConfig
            okButton?.setTextMsg(buttons[1]?.title)
            okButton?.tag = buttons[1]?.jumpConfig ?: null
        }
    }

    private fun exitApp() {
        dismiss()
        reportEvent("click_out")
    }

    /**
     * Called from onCreate before loadData, so these default tags are in place before bindButtons
     * can overwrite them. singleButton gets no default tag and stays inert until bindButtons tags
     * it.
     */
    private fun setListener() {
        okButton?.also {
            it.setOnClickListener(this)
        }
        exitButton?.also {
            it.setOnClickListener(this)
        }
        singleButton?.also {
            it.setOnClickListener(this)
        }
        okButton?.setOnKeyListener(this)
        exitButton?.setOnKeyListener(this)
        singleButton?.setOnKeyListener(this)

        exitButton?.setTag(JumpConfig(EXIT_APP_TAG))
        okButton?.setTag(JumpConfig(BACK_TAG))

    }

    constructor(context: Context) : super(context)

    /**
     * Chains to the one-argument constructor and then keeps the callback, which dismiss runs. The
     * themeResId constructor leaves it null.
     */
    constructor(context: Context, xFunc0: VoidAction?) : this(context) {
        this.onDismissCallback = xFunc0
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * initAdapter passes these empty strings to adAdapter; as overrides they can be replaced in a
     * subclass.
     */
    override fun getTitleText(): String = ""
    override fun getSubtitleText(): String = ""
    fun getEmptyText(): String = ""

    open fun getLayoutId(): Int = R.layout.dialog_market_ad

    /**
     * @return 上报的弹窗类型 1 退出登录及其他 2 会员中心 3 MV 4 启动页 5 登录 6 过期提醒 7 推广
     */
    fun getPopType(): String {
        // Checks each branch in order, and an unmatched or null marketCode keeps the default "1".
        // For example, "ktv_expire_tip_pop" gives "6", and "music_promo_pop" gives "7".
        var String = 1.toString()
        if (MARKET_CODE_VIP_LOGINOUT == marketCode) {
            String = 1.toString()
        } else if (MARKET_CODE_VIP_POP == marketCode) {
            String = 2.toString()
        } else if (MARKET_CODE_MV_POP == marketCode) {
            String = 3.toString()
        } else if (MARKET_CODE_START_POP == marketCode) {
            String = 4.toString()
        } else if (MARKET_CODE_LOGIN_POP == marketCode) {
            String = 5.toString()
        } else if (MARKET_CODE_VIP_EXPIRE_TIP_POP == marketCode || MARKET_CODE_KTV_EXPIRE_TIP_POP == marketCode) {
            String = 6.toString()
        } else if (MARKET_CODE_MUSIC_PROMO_POP == marketCode || MARKET_CODE_KTV_PROMO_POP == marketCode) {
            String = 7.toString()
        }
        return String
    }

    open fun initAdapter() {
        // The lambda runs when the binder reports a confirm. It calls onConfirmCallback first and
        // then submits a click-content record with the current pop type and planId.
        payCodeAdapterItem = MarketAdAdapter {
            onConfirmCallback?.call()

            MusicRecordWrapper.createRecord()
                .setTopic("dbyy_pop_up")
                .setFunction("pop_up")
                .setActionClickContent()
                .addParams("pop_type", getPopType())
                .addParams("adv_id", planId.toString())
                .submit()
        }
        adAdapter = AdAdapter()
        // The not-null assertion relies on the assignment just above.
        adAdapter?.register(MarketAdHttpResponse.DataBean.ListBean::class.java, payCodeAdapterItem!!)
        adAdapter?.setType("2")
        adAdapter?.setTitleText(getTitleText())
        adAdapter?.setSubtitleText(getSubtitleText())
        recyclerView?.setAdapter(adAdapter)
        // The 30 spacing matches the 30 gap that bindData uses when it works out the recycler
        // width.
        recyclerView?.setHorizontalSpacing(ResourceUtils2.dimenToPx(30));
    }

    /**
     * 初始化支付二维码视图
     */
    fun initPayViews() {
        // Needs setContentView to have run, because it uses findViewById. If promoType is not a
        // promo code, none of these fields are looked up, and showPromoData's null-safe calls
        // would skip them.
        if (MARKET_CODE_MUSIC_PROMO_POP == promoType || MARKET_CODE_KTV_PROMO_POP == promoType) {
            recyclerView?.visibility = View.GONE
            // Puts initial focus on the exit button, since the item list is hidden in the payment
            // layout.
            ViewHelper.requestFocus(exitButton)
            payOriginPriceView = findViewById(R.id.dialog_market_pay_origin_price)
            timerView = findViewById(R.id.dialog_market_pay_timer)
            qrScannerView = findViewById<DBImageView>(R.id.dialog_market_pay_qr_scanner)
            payQrCodeView = findViewById(R.id.dialog_market_pay_qr_code)
            payPriceView = findViewById(R.id.dialog_market_pay_price)
            payTitleView = findViewById(R.id.dialog_market_pay_title)

            itemOneImage = findViewById(R.id.dialog_market_item_one_iv)
            itemTwoImage = findViewById(R.id.dialog_market_item_two_iv)
            itemThreeImage = findViewById(R.id.dialog_market_item_three_iv)

            itemOneName = findViewById(R.id.dialog_market_item_one_name)
            itemTwoName = findViewById(R.id.dialog_market_item_two_name)
            itemThreeName = findViewById(R.id.dialog_market_item_three_name)

            itemOneSinger = findViewById(R.id.dialog_market_item_one_singer)
            itemTwoSinger = findViewById(R.id.dialog_market_item_two_singer)
            itemThreeSinger = findViewById(R.id.dialog_market_item_three_singer)

            itemOneVip = findViewById(R.id.dialog_market_item_one_vip)
            itemTwoVip = findViewById(R.id.dialog_market_item_two_vip)
            itemThreeVip = findViewById(R.id.dialog_market_item_three_vip)


            // 设置原价样式为删除线
            payOriginPriceView?.apply {
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    open fun initView() {
        // Each as cast throws if the current layout lacks that id or holds a different view type,
        // so a subclass layout must keep all of them.
        titleView = findViewById<View>(R.id.dialog_market_title) as TextView
        recyclerView = findViewById<View>(R.id.dialog_market_recyclerView) as DBHorizontalRecyclerView
        //初始化背景
        bgView = findViewById<View>(R.id.dialog_market_bg) as ImageView
        //退出按钮
        exitButton = findViewById<View>(R.id.dialog_market_exit_bt) as MBSimpleButton
        //确定按钮
        okButton = findViewById<View>(R.id.dialog_market_ok_bt) as MBSimpleButton
        //单一按钮
        singleButton = findViewById<View>(R.id.dialog_market_single_bt) as MBSimpleButton
        bgImage = findViewById(R.id.dialog_market_iv)
        // The presenter is built last, after every view field has been looked up.
        presenter = MarketCaldeTor(this)
    }

    override fun onClick(button: View) {
        // A button whose tag holds no JumpConfig does nothing. setListener gives the exit and ok
        // buttons the EXIT_APP_TAG and BACK_TAG defaults, and bindButtons later replaces them with
        // server jump configs.
        val btTag = button.getTag() as? JumpConfig ?: return
        // exitApp and cancelDialog both dismiss the dialog and differ only in the action they
        // report: click_out or click_cancel.
        if (EXIT_APP_TAG == btTag.link) {
            exitApp()
        } else if (BACK_TAG == btTag.link) {
            cancelDialog()
        } else {
            // Any other link starts the jump and reports click_ok. The dialog is not dismissed on
            // this path.
            JumpLauncher.startActivity(button.context, btTag)
            reportEvent("click_ok")
        }
    }

    fun cancelDialog() {
        dismiss()
        reportEvent("click_cancel")
    }

    fun reportEvent(action: String?) {
        val wrapper = MusicRecordWrapper.createRecord()
            .setTopic("dbyy_pop_up")
            .setFunction("pop_up")
        // An action that matches no branch, including null, still submits a record, just with no
        // action set.
        when (action) {
            "click_out" -> wrapper.setActionClickOut()
            "show" -> wrapper.setActionShow()
            "click_cancel" -> wrapper.setActionClickCancel()
            "click_ok" -> wrapper.setActionClickOk()
        }
        // pop_type and adv_id come from marketCode and planId, so events reported before bindData
        // carry "1" and "0".
        wrapper.addParams("pop_type", getPopType())
        wrapper.addParams("adv_id", planId.toString())
        wrapper.submit()
    }


    fun updateAdapterState(from: String?) {
        payCodeAdapterItem?.setFrom(from)
    }

    private fun buildUrl(
        url: String, from: String?
    ): String {
        // The token is null when there is no current user; the map is then handed as-is to
        // JumpRouter.buildUrl.
        val userInfoEntity = AppCore.getInstance().userRepository.getCurrentUser()

        val params: MutableMap<String?, String?> = HashMap<String?, String?>(16)
        params.put("token", userInfoEntity?.token)
        params.put("deviceeid", DeviceInfo2.getInstance().deviceId)
        params.put("channel", ChannelUtils.getChannel())
        params.put("from", from)
        return JumpRouter.buildUrl(url, params)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because findViewById needs it. initAdapter then
        // needs the recyclerView that initView found.
        setContentView(getLayoutId());
        //初始化view
        initView();
        //初始化adapter
        initAdapter();
        //初始化监听
        setListener();
        //加载数据
        loadData();
    }

    /**
     * Empty hook called last in onCreate; subclasses load data here and pass the result to
     * bindData or onRequestError.
     */
    open fun loadData() {
    }

    private fun loadBgImage(url: String?) {
        ImageLoader.loadImageIfPresent(bgView, url)
    }

    open fun bindData(data: MarketAdHttpResponse.DataBean) {
        //获取标题
        val title = data.title
        if (TextUtils.isEmpty(title)) {
            ViewHelper.hide(titleView)
        } else {
            // matches checks the whole string, so a title is treated as HTML when any tag-like
            // <...> appears on a single line. "<b>VIP</b>" is rendered as HTML, while a title
            // containing line breaks is not, because . does not cross newlines.
            val html = ".*<[^>]*>.*".toRegex()
            if (html.matches(title)) {
                titleView?.text = Html.fromHtml(title)
            } else {
                titleView?.text = title
            }
        }
        //获取轮播数据
        val listBeanList = data.list
        adAdapter?.setItems(listBeanList)
        adAdapter?.notifyDataSetChanged()

        val size = listBeanList.size
        if (size == 1) {
            recyclerView?.getLayoutParams()?.width = ResourceUtils2.dimenToPx(852);
        } else {
            // The width is items times 264 plus a 30 gap between neighbours. Two items give 558.
            // Three give 792 + 60 = 852, the same as the fixed width used for a single item.
            val i: Int = 264 * size + 30 * (size - 1)
            recyclerView?.getLayoutParams()?.width = ResourceUtils2.dimenToPx(i)
        }

        //初始化背景
        val imgUrl = data.img
        if (!TextUtils.isEmpty(imgUrl)) {
            loadBgImage(imgUrl)
        }
        //获取按钮
        val buttons = data.button
        //填充内容
        bindButtons(buttons)

        // These are stored after the views are bound but before the show report, so that event
        // already carries the real pop type and plan id.
        marketCode = data.marketCode
        planId = data.planId.toInt()
        reportEvent("show")
    }


    /**
     * Only runs when the adapter exists and holds no items, so content that is already bound is
     * never replaced. The buttons keep setListener's default tags, so "退出" leaves through exitApp
     * and "再听一会儿" cancels.
     */
    open fun onRequestError() {
        //请求错误 处理默认逻辑 有背景图 有文案OK
        if (adAdapter == null || adAdapter?.itemCount != 0) return;

        //背景图 显示
        bgImage?.setVisibility(View.VISIBLE);
        //轮播 隐藏
        recyclerView?.setVisibility(View.GONE);
        //退出
        exitButton?.setVisibility(View.VISIBLE);
        exitButton?.setTextMsg("退出");
        //OK
        okButton?.setVisibility(View.VISIBLE);
        okButton?.setTextMsg("再听一会儿");
        //单一 隐藏
        singleButton?.setVisibility(View.GONE);
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes only the key-down event that KeyCodeUtils treats as the up key, which stops
        // focus from moving up off the buttons. All other keys fall through to default handling.
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
            return true;
        }
        return false
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * A subclass registers here the task its onShowTask runs.
     */
    fun setShowTask(task: VoidAction?) {
        showTask = task
    }

    /**
     * Does nothing unless a task was given through setShowTask.
     */
    open fun onShowTask() {
        showTask?.call()
    }

    fun showPromoData(data: MarketAdHttpResponse.DataBean) {
        if (MARKET_CODE_MUSIC_PROMO_POP == promoType || MARKET_CODE_KTV_PROMO_POP == promoType) {
            // Does nothing unless promoType is a promo code. Otherwise it posts the VIP-buy flag
            // and starts both the animation and the countdown before filling views, so a missing
            // goodsInfo or mediaList does not stop them.
            RxBusHelper.sendMainVipBuy(true)
            startQrAnim()
            startTimer()
            exitButton?.setTextColor(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a100),
                ResourceUtils2.getColorSafe(R.color.color_000000_a100)
            )
            okButton?.setTextColor(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a100),
                ResourceUtils2.getColorSafe(R.color.color_000000_a100)
            )

            // Only the original price gets the ¥ prefix; the sale price is shown as the bare
            // value.
            data.goodsInfo?.let { goodsInfo ->
                payOriginPriceView?.text = "¥${goodsInfo.originPrice}"
                payPriceView?.text = "${goodsInfo.price}"
                payTitleView?.text = goodsInfo.name
            }
            val imgUrlList: List<ImageView?> =
                listOf(itemOneImage, itemTwoImage, itemThreeImage)
            val nameList: List<TextView?> = listOf(itemOneName, itemTwoName, itemThreeName)
            val singerList: List<TextView?> =
                listOf(itemOneSinger, itemTwoSinger, itemThreeSinger)
            val vipList: List<View?> = listOf(itemOneVip, itemTwoVip, itemThreeVip)

            for (i in 0 until 3) {
                // getOrNull leaves a slot unchanged when mediaList has fewer than three entries.
                // Extra entries beyond three are ignored.
                val itemInfo: MarketAdHttpResponse.DataBean.MediaListBean? = data.mediaList.getOrNull(i)
                itemInfo?.also {
                    ImageLoader.loadImageIfPresent(imgUrlList[i], it.url)
                    nameList[i]?.text = it.name
                    singerList[i]?.text = it.singerName
                    vipList[i]?.let { vipView ->
                        if (MARKET_CODE_KTV_PROMO_POP == promoType) {
                            vipView.background = ResourceUtils2.getDrawableSafe(
                                R.drawable.icon_tag_ktv_vip_nor
                            )
                        } else {
                            vipView.background = ResourceUtils2.getDrawableSafe(
                                R.drawable.icon_tag_music_vip_nor
                            )
                        }

                        // The tag's drawable depends on the promo type, and it is shown only when
                        // isVip equals 1; any other value hides it.
                        vipView.visibility = if (it.isVip == 1) View.VISIBLE else View.GONE
                    }
                }

            }

            // Builds the QR code asynchronously. If the URL chain filters its value out,
            // payQrCodeView keeps whatever it already showed.
            createPayCode(data.goodsInfo)
        }
    }

    private var qrAnimStarted = false
    var qrScannerView: DBImageView? = null

    fun startQrAnim() {
        // The flag makes repeat calls no-ops, so the animation starts only once for each dialog
        // instance.
        if (qrAnimStarted) return
        qrAnimStarted = true

        ViewHelper.show(qrScannerView)

        // X stays fixed. Y runs from 0 to the pixel size of a 300 dimen, so the scanner line
        // sweeps down over the code.
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, ResourceUtils2.dimenToPx(0).toFloat(),
            Animation.ABSOLUTE, ResourceUtils2.dimenToPx(300).toFloat()
        ).apply {
            duration = 5000
            repeatMode = Animation.RESTART
            // With RESTART and a count of Int.MAX_VALUE, the 5-second sweep jumps back to the top
            // and repeats for as long as the view shows it.
            repeatCount = Int.MAX_VALUE
            interpolator = LinearInterpolator() // 匀速
        }

        qrScannerView?.startAnimation(anim)
    }

    // 1 秒后回调并关闭弹窗
    fun startCountdown() {
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<Long?>() {
                override fun onValue(aLong: Long?) {
                    dismiss()
                }

                override fun onSubscribed(c: Disposable) {
                    // Keeps the subscription so that dismiss can dispose it if the dialog closes
                    // before the timer fires.
                    countdownDisposable = c
                }
            })
    }

    fun createPayCode(goodsInfo: MarketAdHttpResponse.DataBean.GoodsInfoBean) {
        // The literal "from" becomes the from query parameter. flowOn in createMemberGoodUrl
        // applies only upstream of it, so the bitmap map and onEach here run in the collector's
        // context of lifecycleScope.
        createMemberGoodUrl(goodsInfo, "from").map {
            createQrBitmap(it)
        }.onEach { bitmap ->
            withContext(Dispatchers.Main) {
                payQrCodeView?.setImageBitmap(bitmap)
            }
        }.launchIn(lifecycleScope)
    }

    fun createMemberGoodUrl(
        vipGoodBean: MarketAdHttpResponse.DataBean.GoodsInfoBean,
        from: String?
    ): Flow<String> {
        // The single placeholder emission acts as a gate. Each filter can drop it, and then the
        // flow completes empty and no QR code is produced.
        return flow {
            emit("")
        }.filter {
            // The value passes only when payment is not disabled, qrcodeUrl is non-empty and a
            // user is logged in, checked in that order.
            !ConfigManager.isPaymentDisabled()
        }.filter {
            !TextUtils.isEmpty(vipGoodBean.qrcodeUrl)
        }.filter {
            UserHelper.isUserLoggedIn()
        }.map {
            vipGoodBean.qrcodeUrl
        }.map {
            // qrcodeUrl is treated as a path appended to ServerConfig.baseUrl(); buildUrl then
            // adds token, deviceeid, channel and from.
            ServerConfig.baseUrl() + it
        }.map {
            buildUrl(it, from)
        }.flowOn(Dispatchers.IO)
    }

    private fun createQrBitmap(payUrl: String): Bitmap {
        // Renders a square code whose side is the pixel size of a 340 dimen.
        return QrCodeUtils.createQrCode(
            payUrl,
            ResourceUtils2.dimenToPx(340),
            ResourceUtils2.dimenToPx(340),
            true
        )
    }

    // 900 秒倒计时，归零时关闭弹窗
    fun startTimer() {
        timerJob = this.lifecycleScope.launch(Dispatchers.Main) {
            // The loop runs 901 times, from 900 down to 0 inclusive, about one second apart.
            for (seconds in 900L downTo 0) {
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val remainingSeconds = seconds % 60
                // For example, 900 gives 0 hours, 15 minutes and 0 seconds, so it shows
                // "00:15:00"; 61 shows "00:01:01".
                val timeText = String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)

                // The qualified name is needed because the local remainingSeconds shadows the
                // field.
                this@MarketAdDialog.remainingSeconds = seconds
                timerView?.setText(timeText)

                // At zero, the dialog is dismissed after "00:00:00" is shown, and the loop then
                // ends after its final delay.
                if (seconds == 0L) {
                    dismiss()
                }

                delay(1000)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Each dismissal path runs through here: exitApp, cancelDialog, startTimer reaching zero
        // and startCountdown firing. The pending one-second Rx timer is disposed after
        // super.dismiss, and only then does the caller's callback run.
        countdownDisposable?.dispose()
        onDismissCallback?.call()
    }

    companion object {
        /**
         * onClick intercepts these two link values and handles them inside the dialog instead of
         * passing them to JumpLauncher.
         */
        const val EXIT_APP_TAG: String = "exitApp"
        const val BACK_TAG: String = "back"

        /**
         * banner 类型弹窗
         */
        const val MARKET_CODE_BANNER_MUSIC: String = "banner_music"
        const val MARKET_CODE_BANNER_KSONG: String = "banner_ksong"

        /**
         * 启动页弹窗
         */
        const val MARKET_CODE_START_POP: String = "start_pop"
        const val MARKET_CODE_LOGIN_POP: String = "login_pop"

        const val MARKET_CODE_KTV_POP: String = "ktv_pop"

        const val MARKET_CODE_SDK_ALI_KTV_POP: String = "sdk_ali_ktv_pop"

        /**
         * MV页弹窗
         */
        const val MARKET_CODE_MV_POP: String = "mv_pop"

        const val MARKET_CODE_VIP_POP: String = "vip_pop"

        /**
         * 退出登录弹窗
         */
        const val MARKET_CODE_VIP_LOGINOUT: String = "loginout_pop"

        const val MARKET_CODE_MUSIC_AD: String = "music_advert"

        const val MARKET_CODE_KSONG_AD: String = "ksong_advert"

        const val MARKET_CODE_SINGER_AD: String = "singer_advert"

        /**
         * vip过期弹窗版位id
         */
        const val MARKET_CODE_VIP_EXPIRE_TIP_POP: String = "vip_expire_tip_pop"

        /**
         * ktv过期弹窗版位id
         */
        const val MARKET_CODE_KTV_EXPIRE_TIP_POP: String = "ktv_expire_tip_pop"

        /**
         * 音乐推广位
         */
        const val MARKET_CODE_MUSIC_PROMO_POP: String = "music_promo_pop"

        /**
         * ktv推广位
         */
        const val MARKET_CODE_KTV_PROMO_POP: String = "ktv_promo_pop"

        /**
         * 引导层版位
         */
        const val MARKET_CODE_MV_GUIDE_LAYER = "mv_guide_layer"
        const val MARKET_CODE_KTV_GUIDE_LAYER: String = "ktv_guide_layer"
        const val MARKET_CODE_MUSIC_GUIDE_LAYER: String = "music_guide_layer"

        /**
         * 直播引导层
         */
        const val MARKET_CODE_LIVE_STREAMING_GUIDE_LAYER: String = "live_streaming_guide_layer"

        /**
         * 歌手列表侧边栏广告位
         */
        const val MARKET_CODE_SINGER_LIST_SIDE_MARKET: String = "singer_list_side_market"

        /**
         * 歌单列表侧边栏广告位
         */
        const val MARKET_CODE_SONG_LIST_SIDE_MARKET: String = "song_list_side_market"

        /**
         * 创建一个 MarketAdDialog 实例。
         * @param context 上下文环境。
         * @param xFunc0 弹窗关闭时的回调函数。
         * @return 创建的 MarketAdDialog 实例。
         */
        fun newInstance(
            context: Context,
            xFunc0: VoidAction?
        ): MarketAdDialog {
            // The callback goes through the two-argument constructor into onDismissCallback.
            return MarketAdDialog(context, xFunc0)
        }
    }
}
