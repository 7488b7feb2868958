/*
 * Binds the view_home_my_login layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate adds the layout's content to parent and
 * then binds on parent, so parent becomes the binding's root. bind finds five children by id
 * beneath that root and stores them in final fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ViewHomeMyLoginBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView userDesc;

  /**
   * Found by id like the other children; its type is the ConstraintLayout helper Group.
   */
  @NonNull
  public final Group userGroup;

  @NonNull
  public final MBSimpleButton myLoginUserLoginBt;

  @NonNull
  public final TextView userName;

  @NonNull
  public final MOvalView myLoginUserPic;

  public ViewHomeMyLoginBinding(@NonNull View rootView, @NonNull TextView userDesc,
      @NonNull Group userGroup, @NonNull MBSimpleButton myLoginUserLoginBt, @NonNull TextView userName,
      @NonNull MOvalView myLoginUserPic) {
    this.rootView = rootView;
    this.userDesc = userDesc;
    this.userGroup = userGroup;
    this.myLoginUserLoginBt = myLoginUserLoginBt;
    this.userName = userName;
    this.myLoginUserPic = myLoginUserPic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This class offers only this form. The parent is required because the inflated content is added
   * to it and it is then used as the binding root.
   */
  @NonNull
  public static ViewHomeMyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here, before inflating,
    // with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind is then called on
    // parent rather than on the returned view.
    inflater.inflate(R.layout.view_home_my_login, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeMyLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      id = R.id.my_login_user_desc;
      TextView userDesc = ViewBindings.findChildViewById(rootView, id);
      if (userDesc == null) {
        break missingId;
      }

      id = R.id.my_login_user_group;
      Group userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.my_login_user_login_bt;
      MBSimpleButton myLoginUserLoginBt = ViewBindings.findChildViewById(rootView, id);
      if (myLoginUserLoginBt == null) {
        break missingId;
      }

      id = R.id.my_login_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.my_login_user_pic;
      MOvalView myLoginUserPic = ViewBindings.findChildViewById(rootView, id);
      if (myLoginUserPic == null) {
        break missingId;
      }

      // No cast is made here: the root is stored as a plain View.
      return new ViewHomeMyLoginBinding(rootView, userDesc, userGroup, myLoginUserLoginBt, userName,
          myLoginUserPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
