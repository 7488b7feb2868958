/*
 * Shows a full-screen result after a VIP task, in one of two modes chosen by the launching intent.
 * Type 1 hides the message views and shows a QR code built from the qrCodeUrl extra, with a
 * scanner line sliding over it. Any other type shows the msg text and a looping PAG animation,
 * which onDestroy stops. Every key press is consumed, and enter or back closes the screen. The
 * activity's resources pass through a width adapter, including the display size used to size the
 * window.
 */
package com.dalsaria.dbmusic.model.vip.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.databinding.ActivityVipTaskSuccessBinding
import com.dalsaria.utils.PixelUtils
import org.libpag.PAGFile

class VipTaskSuccessActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVipTaskSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val attributes = window.attributes
        // These reads of resources go through the overridden getResources. The window is sized to
        // the full display before super.onCreate and before the content is inflated.
        attributes.width = resources!!.displayMetrics.widthPixels
        attributes.height = resources!!.displayMetrics.heightPixels
        window.attributes = attributes

        super.onCreate(savedInstanceState)
        binding = ActivityVipTaskSuccessBinding.inflate(LayoutInflater.from(this)).apply {
            setContentView(root)
        }

        val msg = intent.getStringExtra("msg")
        binding.vipTaskMsg.text = msg

        // A missing type extra defaults to 2, so only an explicit 1 shows the QR code and every
        // other value shows the success animation.
        val type = intent.getIntExtra("type", 2)
        if (type == 1) {
            binding.vipTaskAnim.visibility = View.GONE
            binding.vipTaskLine.visibility = View.GONE
            binding.vipTaskMsg.visibility = View.GONE
            binding.vipTaskOk.visibility = View.GONE
            binding.qrcode.visibility = View.VISIBLE
            binding.qrcodeBg.visibility = View.VISIBLE
            binding.qrcodeScanner.visibility = View.VISIBLE
            val qrCodeUrl = intent.getStringExtra("qrCodeUrl")
            // Without a qrCodeUrl the QR image stays empty, but the scanner line still animates.
            qrCodeUrl?.also {
                binding.qrcode?.setImageBitmap(createQrCodeBitmap(it))
            }
            startScanAnimation()
        } else {
            binding.vipTaskAnim.visibility = View.VISIBLE
            binding.vipTaskLine.visibility = View.VISIBLE
            binding.vipTaskMsg.visibility = View.VISIBLE
            binding.vipTaskOk.visibility = View.VISIBLE
            binding.qrcode.visibility = View.GONE
            binding.qrcodeBg.visibility = View.GONE
            binding.qrcodeScanner.visibility = View.GONE
            val pagFile = PAGFile.Load(assets, "pag/activity_vip_success.pag")
            binding.vipTaskAnim.setComposition(pagFile)
            binding.vipTaskAnim.setRepeatCount(-1)
            binding.vipTaskAnim.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The PAG view is stopped only if it is playing, so in QR mode, where it was never
        // started, this does nothing.
        stopPagAnimation()
    }

    /**
     * 按键消费
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The method returns true for every key, so all key presses are consumed, but only enter
        // and back close the activity.
        if (KeyCodeUtils.isEnterKey(keyCode) || KeyCodeUtils.isBackKey(keyCode)) {
            finish()
        }
        return true
    }

    /**
     * The QR bitmap size is 340 by 340 after each side is converted by dimenToPx.
     */
    fun createQrCodeBitmap(payUrl: String) = QrCodeUtils.createQrCode(payUrl,
            ResourceUtils2.dimenToPx(340), ResourceUtils2.dimenToPx(340), false)

    fun stopPagAnimation() {
        if (binding.vipTaskAnim.isPlaying) {
            binding.vipTaskAnim.stop()
        }
    }

    /**
     * 开始扫码动画
     */
    fun startScanAnimation() {
        ViewHelper.show(binding.qrcodeScanner)
        // The scanner line does not move sideways. It slides down from 0 to 300 converted pixels
        // over 5 seconds at a constant speed, then jumps back to the top for up to Int.MAX_VALUE
        // repeats.
        val anim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.ABSOLUTE, ResourceUtils2.dimenToPx(0).toFloat(), Animation.ABSOLUTE, ResourceUtils2.dimenToPx(300).toFloat()
        ).apply {
            duration = 5 * 1000L
            repeatMode = Animation.RESTART
            repeatCount = Int.MAX_VALUE
            interpolator = LinearInterpolator()
        }
        binding.qrcodeScanner?.startAnimation(anim)
    }


    override fun getResources(): Resources? {
        // Every resource lookup in this activity, including the display metrics read in onCreate,
        // returns the result of PixelUtils.adaptWidth applied with a width of 1920.
        val resources = PixelUtils.adaptWidth(super.getResources(), 1920)
        return resources
    }

}
