/*
 * A verification code view that only swaps in a smaller layout. A null style argument is passed on
 * as 0.
 */
package com.dalsaria.dbmusic.model.login.ui

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.R

class SmallVerificationCodeView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleInt: Int? = 0
) : VerificationCodeView(context, attributeSet, defStyleInt ?: 0) {

  override fun getLayoutId(): Int {
    return R.layout.view_verification_code_small
  }
}
