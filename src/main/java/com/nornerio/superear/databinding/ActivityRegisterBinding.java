/*
 * Binds the views of the activity_register layout to typed fields, so callers reach them without
 * their own lookups. Either inflate call builds the view tree from that layout and hands its root
 * to bind. bind looks up each required view by id, then either returns a finished binding or
 * throws, naming the first id it could not find. getRoot returns the ConstraintLayout that the
 * whole tree hangs from.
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

/**
 * An instance is fixed at construction: every field is final and set once by the private
 * constructor, which only bind calls, so a binding never holds a null view.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that class;
   * a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button register;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final Button userInfo;

  @NonNull
  public final Button usrPro;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull Button checkButton, @NonNull Button infoButton,
      @NonNull LinearLayout linearLayout, @NonNull EditText mobile, @NonNull EditText password,
      @NonNull Button register, @NonNull Button requestButton, @NonNull Button userInfo,
      @NonNull Button usrPro) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkButton = checkButton;
    this.infoButton = infoButton;
    this.linearLayout = linearLayout;
    this.mobile = mobile;
    this.password = password;
    this.register = register;
    this.requestButton = requestButton;
    this.userInfo = userInfo;
    this.usrPro = usrPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params for the
    // root from parent, while attaching happens below only when asked; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.backButton;
      // findViewById searches rootView and its descendants, and its generic result is cast to
      // Button at this assignment, so a view of another class under this id throws
      // ClassCastException instead of leaving the block.
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkButton;
      Button checkButton = rootView.findViewById(id);
      if (checkButton == null) {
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

      id = R.id.mobile;
      EditText mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.requestButton;
      Button requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.userInfo;
      Button userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.usrPro;
      Button usrPro = rootView.findViewById(id);
      if (usrPro == null) {
        break missingId;
      }

      // Reached only when all ten lookups have passed, so a binding is never built from a partial
      // set of views.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, backButton, checkButton,
          infoButton, linearLayout, mobile, password, register, requestButton, userInfo, usrPro);
    }
    // Lookups run in alphabetical order of id, so when several views are absent only the first is
    // named: with both mobile and password missing, the message names mobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
