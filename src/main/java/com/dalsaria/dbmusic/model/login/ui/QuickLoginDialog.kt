/*
 * Shows saved quick-login accounts in a horizontal list, in select or switch mode as given by the
 * "type" argument. Accounts come from the activity-scoped QuickLoginViewModel. Item callbacks act
 * through that view model's presenters: the add item opens the login page, and another account is
 * either logged into or, when marked for delete, removed after confirmation. Destroying the dialog
 * reloads the quick-login data. showDialog creates or reuses the fragment and sets its mode.
 */
package com.dalsaria.dbmusic.model.login.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppCore
import app.core2.UserHelper
import app.jump2.JumpLauncher
import app.login.QuickLoginBinder
import callback2.Consumer
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.common.helper.dialog.QuickLoginDeleteDialog
import com.dalsaria.dbmusic.databinding.DialogQuickLoginBinding
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse
import com.dalsaria.dbmusic.model.login.provider.QuickLoginViewModel
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import app.screen.ScreenUtils
import util.collection.CollectionUtils

import com.dalsaria.utils.AppContext
class QuickLoginDialog : BaseDialogFragment() {
  private lateinit var mViewBinding: DialogQuickLoginBinding
  /**
   * Scoped to the activity, so this reads the list and presenters the activity set. Both
   * presenters must be initialised before a click is handled or the dialog is destroyed.
   */
  private val evm: QuickLoginViewModel by activityViewModels()
  private val mAdapter: MultiTypeAdapter by lazy {
    MultiTypeAdapter()
  }

  private var type: String = QuickLoginViewModel.DIALOG_SELECT
  /**
   * Starts at -1 so the first selection event never equals it and always runs.
   */
  private var selectedPosition: Int = -1

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    mViewBinding = DialogQuickLoginBinding.inflate(inflater, container, false)
    return mViewBinding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    // Reloads after every dismissal, so logins or deletes made here show up wherever the data is
    // observed.
    evm.loginPresenter.loadQuickLoginData()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The mode is read before initViewState, which picks the title and tip visibility from it.
    arguments?.let {
      type = it.getString("type", "")
    }
    initViewState()
    initData()
    setListener()
  }

  private fun initViewState() {
    if (type == QuickLoginViewModel.DIALOG_SELECT) {
      mViewBinding.tvTitle.text = ResourceUtils2.getStringSafe(R.string.quick_login_dialog_select)
      mViewBinding.tvTips.visibility = View.GONE
    } else {
      mViewBinding.tvTitle.text = ResourceUtils2.getStringSafe(R.string.quick_login_dialog_switch)
      mViewBinding.tvTips.visibility = View.VISIBLE
    }
    val titleList = mViewBinding.titleList
    titleList.setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
    // The first Consumer acts on a clicked index. The second toggles that item's delete mark.
    mAdapter.register(QuickLoginHttpResponse.QuickLoginInfoBean::class.java, QuickLoginBinder(Consumer { index ->
      val infoBean = CollectionUtils.getOrDefault(
        mAdapter.items,
        index,
        null
      ) as QuickLoginHttpResponse.QuickLoginInfoBean
      // The add item opens the login page and stops here. When a result comes back, user info is
      // cleared and the list is reloaded.
      if (infoBean.isAdd) {
        JumpLauncher.startActivityForResult(
          titleList.context, JumpConfig("music://login").apply {
            addParameter("from", "quickLogin")
          }
        ) { _, _, _ ->
          evm.userPresenter.clearUserInfo()
          evm.loginPresenter.loadQuickLoginData()
        }
        return@Consumer
      }
      // The ids are compared as strings, so uid 42 matches current id "42". The signed-in account
      // can't be logged into again or deleted; it only gets a toast.
      if (UserHelper.isUserLoggedIn() && AppCore.getInstance().userRepository.currentUser.id == infoBean.uid.toString()) {      //判断是否是同账号
        if (infoBean.isDelete) {
          ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.quick_login_delete_current_account))
        } else {
          ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.quick_login_is_current_account))
        }
        return@Consumer
      }
      // For any other account, a delete mark asks for confirmation before deleting. Without a
      // mark, the user logs in and the dialog closes.
      if (infoBean.isDelete) {
        QuickLoginDeleteDialog(titleList.context).apply {
          show()
          setOnConfirmListener {
            evm.loginPresenter.deleteQuickLoginUser(infoBean.id.toInt(), infoBean.loginId.toInt())
          }
        }
      } else {
        evm.loginPresenter.loginQuickUser(infoBean.id.toInt(), infoBean.loginId.toInt())
        dismiss()
      }
    }, Consumer<Int> { index ->
      if (type == QuickLoginViewModel.DIALOG_SELECT) {
        return@Consumer
      }
      val data = CollectionUtils.getOrDefault(
        mAdapter.items,
        index,
        null
      ) as QuickLoginHttpResponse.QuickLoginInfoBean
      if (data.isAdd) {
        return@Consumer
      }
      data.isDelete = !data.isDelete
      mAdapter.notifyDataSetChanged()
    }))
    titleList.adapter = mAdapter
    titleList.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
      override fun onChildViewHolderSelected(
        parent: RecyclerView?,
        view: RecyclerView.ViewHolder?,
        position: Int,
        subposition: Int
      ) {
        super.onChildViewHolderSelected(parent, view, position, subposition)
        // Re-selecting the same position keeps the current marks.
        if (selectedPosition == position) {
          return
        }
        selectedPosition = position
        // Moving focus to a different item clears every delete mark.
        for (any in mAdapter.items) {
          (any as QuickLoginHttpResponse.QuickLoginInfoBean).isDelete = false
        }
        // RecyclerView rejects change notifications during a layout pass, so the refresh is
        // skipped then.
        if (!titleList.isComputingLayout) {
          mAdapter.notifyDataSetChanged()
        }
      }
    })
  }

  private fun initData() {
    // The current value is shown at once, and the observer then follows later changes. Null values
    // are ignored rather than clearing the list.
    if (evm.quickLoginInfos.value != null) {
      populateList(evm.quickLoginInfos.value)
    }
    evm.quickLoginInfos.observe(this) {
      if (it != null) {
        populateList(it)
      }
    }
  }

  private fun populateList(infos: List<QuickLoginHttpResponse.QuickLoginInfoBean>?) {
    // The list is copied, so appending the add item leaves the view model's list unchanged.
    val list = arrayListOf<QuickLoginHttpResponse.QuickLoginInfoBean>().apply {
      addAll(infos!!)
    }

    //补齐数据
    if (list.size < 3 && type == QuickLoginViewModel.DIALOG_SWITCH) {
      list.add(QuickLoginHttpResponse.QuickLoginInfoBean().apply {
        nickname = ""
        avatar = ""
        mobile = ""
        type = QuickLoginViewModel.DIALOG_SWITCH
        isDelete = false
        isAdd = true
      })
    }
    mAdapter.setItems(list)
    mAdapter.notifyDataSetChanged()
    updatePadding(list.size)
  }

  private fun updatePadding(count: Int) {
    val itemSpace = ResourceUtils2.dimenToPx(40)
    val itemWidth = ResourceUtils2.dimenToPx(400)
    // n items have only n-1 gaps, so the free width is spaceWidth + itemSpace, split evenly
    // between the two sides. For example, with item 400, space 40 and screen 1920, three items
    // give 1920-1320=600, and each side gets (600+40)/2=320.
    val spaceWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - (count * (itemWidth + itemSpace))
    if (spaceWidth > 0) {
      mViewBinding.titleList.setPadding((spaceWidth + itemSpace) / 2, 0, (spaceWidth + itemSpace) / 2, 0)
    } else {
      mViewBinding.titleList.setPadding(0, 0, 0, 0)
    }
  }

  private fun setListener() {
  }


  companion object {
    const val TAG = "QuickLoginDialog"

    @JvmStatic
    fun showDialog(activity: Activity, type: String): QuickLoginDialog {
      val fragmentManager = (activity as FragmentActivity).supportFragmentManager
      var dialog: QuickLoginDialog? = fragmentManager.findFragmentByTag(TAG) as QuickLoginDialog?
      if (dialog == null) {
        dialog = QuickLoginDialog()
        val bundle = Bundle()
        bundle.putString("type", type)
        dialog.arguments = bundle
      } else if (dialog.isAdded) {
        fragmentManager.beginTransaction().remove(dialog).commit()
      }
      // The type is written again on every call, so a reused dialog takes the new mode.
      dialog.arguments?.putString("type", type)
      dialog.show(fragmentManager, QuickLoginDialog.TAG)
      return dialog
    }
  }
}
