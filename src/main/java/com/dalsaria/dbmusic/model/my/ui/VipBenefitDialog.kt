/*
 * Shows a dialog with the current user's music and KTV VIP expiry dates and up to two benefit
 * notices. onCreate inflates the binding, wires the close button, then calls bindExpireInfo.
 * bindExpireInfo reads the current user and picks, for each tier, either a formatted expiry date
 * or a no-membership string, and colours only the date part through buildHighlightedText. The
 * notices come from getBenefitNotices, which matches configured welfare types against the user's
 * vip info, and setTextOrHide hides each notice row that ends up with no text.
 */
package com.dalsaria.dbmusic.model.my.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core2.AppCore
import app.core2.UserHelper
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.databinding.DialogVipBenefitBinding

class VipBenefitDialog(context: Context) : BaseDialog(context) {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): VipBenefitDialog {
            return VipBenefitDialog(context)
        }
    }

    private lateinit var mViewBinding: DialogVipBenefitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, initView and bindExpireInfo run, since all
        // of them read the lateinit field and an earlier read would throw.
        mViewBinding = DialogVipBenefitBinding.inflate(LayoutInflater.from(context))
        setContentView(mViewBinding.root)
        initView()
        bindExpireInfo()
    }

    private fun initView() {
        mViewBinding.knowButton.setOnClickListener(this::onCloseClick)
    }

    /**
     * 设置文本，空值或空白字符串时隐藏 TextView
     */
    private fun setTextOrHide(textView: View, text: String?) {
        (textView as? TextView)?.also { view ->
            if (text.isNullOrBlank()) {
                // A view that is not a TextView fails the safe cast and is left untouched; null or
                // whitespace-only text is cleared and the row stops taking layout space.
                view.text = ""
                view.visibility = View.GONE
            } else {
                view.text = text
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 构建高亮文本
     */
    private fun buildHighlightedText(label: String, value: String): SpannableString {
        val fullText = "$label$value"
        return SpannableString(fullText).apply {
            // The span runs from label.length to the full length, so only the value is coloured;
            // for a 6-character label and a 10-character date it covers indices 6 to 16, and
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FEE131_a100)),
                    label.length,  // 👈 从标签结束位置开始
                    fullText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * 更新 VIP 到期信息显示
     */
    private fun bindExpireInfo() {
        val list = getBenefitNotices()
        val userBean = AppCore.getInstance().userRepository.getCurrentUser()

        // Both flags require a logged-in user; a logged-out user or a non-member of a tier gets
        // the no-membership text for that tier.
        val hasMusicVip = UserHelper.isUserLoggedIn(userBean) && UserHelper.isVip(userBean)
        val hasKtvVip = UserHelper.isUserLoggedIn(userBean) && UserHelper.isKtvVip(userBean)

        // 获取到期时间（只计算一次）
        val musicExpire = if (hasMusicVip) {
            TimeUtils.formatDateFromSeconds(userBean.expireTimeVip)
        } else {
            ResourceUtils2.getStringSafe(R.string.vip_benefit_no_membership)
        }

        val ktvExpire = if (hasKtvVip) {
            TimeUtils.formatDateFromSeconds(userBean.expireTimeKtv)
        } else {
            ResourceUtils2.getStringSafe(R.string.vip_benefit_no_membership)
        }

        // 标签前缀
        val musicPrefix = ResourceUtils2.getStringSafe(R.string.vip_benefit_music_expire_prefix)
        val ktvPrefix = ResourceUtils2.getStringSafe(R.string.vip_benefit_ktv_expire_prefix)

        // 设置音乐到期时间
        mViewBinding.musicExpire.text = if (hasMusicVip) {
            buildHighlightedText(musicPrefix, musicExpire)
        } else {
            "$musicPrefix$musicExpire"
        }

        // 设置KTV到期时间
        mViewBinding.ktvExpire.text = if (hasKtvVip) {
            buildHighlightedText(ktvPrefix, ktvExpire)
        } else {
            "$ktvPrefix$ktvExpire"
        }

        // Only the first two notices are shown; getOrNull returns null for a shorter list, which
        // hides that row, and any further notices are dropped.
        setTextOrHide(mViewBinding.dialogVipBenefitDescOne, list.getOrNull(0))
        setTextOrHide(mViewBinding.dialogVipBenefitDescTwo, list.getOrNull(1))
    }

    /**
     * 获取权益说明列表
     */
    private fun getBenefitNotices(): List<String> {
        return try {
            // 获取 VIP 权益配置
            val vipWelfaresBeanList = AppCore.getInstance().settings.getVipSetting()?.data ?: emptyList()

            // An empty config or empty vip info returns early, which hides both notice rows.
            if (vipWelfaresBeanList.isEmpty()) return emptyList()

            val vipInfoList = AppCore.getInstance().userRepository.getCurrentUser().vipInfo ?: emptyList()

            if (vipInfoList.isEmpty()) return emptyList()

            // 按类型匹配用户的 VIP 信息，取非空白的说明
            vipWelfaresBeanList.mapNotNull { bean ->
                vipInfoList.firstOrNull { it.type == bean.type }
                        ?.notice
                        ?.takeIf { !it.isBlank() }
            }
        } catch (e: Exception) {
            // Any exception while reading settings or user data is swallowed and treated as no
            // notices.
            emptyList()
        }
    }

    fun onCloseClick(view: View?) {
        dismiss()
    }
}
