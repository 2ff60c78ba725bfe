/*
 * Connects the activity_code layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up every required child by id and hands them to the private
 * constructor. bind walks the ids in a fixed order and stops at the first one not found, throwing
 * NullPointerException with that id's resource name. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.nornerio.superear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nornerio.superear.R;

/**
 * The fields are final and set once, so a binding always refers to the views of the tree it was
 * bound to.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button apple;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button weixin;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button apple,
      @NonNull Button backButton, @NonNull Button infoButton, @NonNull LinearLayout linearLayout,
      @NonNull Button loginButton, @NonNull EditText mobile, @NonNull LinearLayout otherLayout,
      @NonNull EditText password, @NonNull Button registerButton,
      @NonNull Button requestButton, @NonNull TextView textView3, @NonNull Button weixin) {
    this.rootView = rootView;
    this.apple = apple;
    this.backButton = backButton;
    this.infoButton = infoButton;
    this.linearLayout = linearLayout;
    this.loginButton = loginButton;
    this.mobile = mobile;
    this.otherLayout = otherLayout;
    this.password = password;
    this.registerButton = registerButton;
    this.requestButton = requestButton;
    this.textView3 = textView3;
    this.weixin = weixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout parameters until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters, and attaching happens
    // below. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves id holding the lookup that failed. For example, if apple is found but
    // backButton is not, id is R.id.backButton when the block exits.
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

      id = R.id.infoButton;
      Button infoButton = rootView.findViewById(id);
      if (infoButton == null) {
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

      id = R.id.otherLayout;
      LinearLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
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

      id = R.id.requestButton;
      Button requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.weixin;
      Button weixin = rootView.findViewById(id);
      if (weixin == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new ActivityCodeBinding((ConstraintLayout) rootView, apple, backButton, infoButton,
          linearLayout, loginButton, mobile, otherLayout, password, registerButton, requestButton,
          textView3, weixin);
    }
    // getResourceName gives the full name, such as package:id/backButton, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
