/*
 * Holds state that the quick-login dialog shares with its host activity. This state is the
 * LiveData list of saved quick-login accounts and two presenters, which must be assigned before
 * the dialog touches them. The constants name the dialog's two modes.
 */
package com.dalsaria.dbmusic.model.login.provider

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse
import com.dalsaria.dbmusic.model.login.ui.LoginPresenter
import com.dalsaria.dbmusic.model.my.ui.UserContract

class QuickLoginViewModel constructor(app: Application) : BaseViewModel(app) {
  var quickLoginInfos: MutableLiveData<List<QuickLoginHttpResponse.QuickLoginInfoBean>> =
    MutableLiveData()
  lateinit var loginPresenter: LoginPresenter
  lateinit var userPresenter: UserContract.UserPresenter2


  companion object {
    const val DIALOG_SELECT: String = "dialog_select"
    const val DIALOG_SWITCH: String = "dialog_switch"
  }
}
