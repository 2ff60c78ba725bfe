/*
 * Binds the eleven required views of the activity_login layout to typed fields. inflate builds the
 * tree from the layout and passes it to bind, which looks up each id in declaration order. The
 * first id not found ends the search and raises NullPointerException with its resource name, so a
 * layout that only partly matches never yields a binding. The root view is cast to
 * ConstraintLayout.
 */
package com.nornerio.superear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nornerio.superear.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button apple;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button forgetButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final Button mobileButton;

  @NonNull
  public final LinearLayout otherLogin;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button weixin;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button apple,
      @NonNull Button backButton, @NonNull Button forgetButton, @NonNull LinearLayout linearLayout,
      @NonNull Button loginButton, @NonNull EditText mobile, @NonNull Button mobileButton,
      @NonNull LinearLayout otherLogin, @NonNull EditText password, @NonNull Button registerButton,
      @NonNull Button weixin) {
    this.rootView = rootView;
    this.apple = apple;
    this.backButton = backButton;
    this.forgetButton = forgetButton;
    this.linearLayout = linearLayout;
    this.loginButton = loginButton;
    this.mobile = mobile;
    this.mobileButton = mobileButton;
    this.otherLogin = otherLogin;
    this.password = password;
    this.registerButton = registerButton;
    this.weixin = weixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the parent here only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups share one id variable, so when a break leaves the block, id is the one not
    // found. For example, it is R.id.forgetButton if only apple and backButton exist.
    missingId: {
      id = R.id.apple;
      Button apple = rootView.findViewById(id);
      if (apple == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forgetButton;
      Button forgetButton = rootView.findViewById(id);
      if (forgetButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobileButton;
      Button mobileButton = rootView.findViewById(id);
      if (mobileButton == null) {
        break missingId;
      }

      id = R.id.otherLogin;
      LinearLayout otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.weixin;
      Button weixin = rootView.findViewById(id);
      if (weixin == null) {
        break missingId;
      }

      // All eleven views were found, and the returned binding holds them together with the cast
      // root.
      return new ActivityLoginBinding((ConstraintLayout) rootView, apple, backButton, forgetButton,
          linearLayout, loginButton, mobile, mobileButton, otherLogin, password, registerButton,
          weixin);
    }
    // Builds the exception message from the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
