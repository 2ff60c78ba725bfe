/*
 * Binds the views of the fragment_personal layout to typed fields. Either inflate call builds the
 * view tree from that layout and hands its root to bind. bind looks up fifteen required views by
 * id in alphabetical order, then returns a binding or throws with the resource name of the first
 * absent id. getRoot returns the ConstraintLayout that holds the tree.
 */
package com.nornerio.superear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nornerio.superear.R;

/**
 * Every field is final and set by the private constructor, which only bind calls, so an instance
 * never holds a null view.
 */
public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with a different top-level class fails
   * with ClassCastException after the lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Most fields ending in Button are LinearLayout containers; only loginButton is an actual
   * Button, so a listener set on the others applies to the whole container.
   */
  @NonNull
  public final LinearLayout aboutButton;

  @NonNull
  public final LinearLayout accountButton;

  @NonNull
  public final LinearLayout checkButton;

  @NonNull
  public final LinearLayout deviceButton;

  @NonNull
  public final LinearLayout fileButton;

  @NonNull
  public final LinearLayout guideButton;

  /**
   * RoundedImageView comes from the com.makeramen.roundedimageview library; the view under
   * headImageView must be that class, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView headImageView;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout meButton;

  @NonNull
  public final LinearLayout privateButton;

  @NonNull
  public final LinearLayout serviceButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  /**
   * Receives the views in the order bind passes them; most parameters are LinearLayout, so two
   * swapped arguments would compile yet attach the wrong container to a field.
   */
  private FragmentPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutButton, @NonNull LinearLayout accountButton,
      @NonNull LinearLayout checkButton, @NonNull LinearLayout deviceButton,
      @NonNull LinearLayout fileButton, @NonNull LinearLayout guideButton,
      @NonNull RoundedImageView headImageView, @NonNull LinearLayout headLayout,
      @NonNull TextView infoText, @NonNull Button loginButton, @NonNull LinearLayout meButton,
      @NonNull LinearLayout privateButton, @NonNull LinearLayout serviceButton,
      @NonNull TextView textView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.accountButton = accountButton;
    this.checkButton = checkButton;
    this.deviceButton = deviceButton;
    this.fileButton = fileButton;
    this.guideButton = guideButton;
    this.headImageView = headImageView;
    this.headLayout = headLayout;
    this.infoText = infoText;
    this.loginButton = loginButton;
    this.meButton = meButton;
    this.privateButton = privateButton;
    this.serviceButton = serviceButton;
    this.textView = textView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container, so its layout
    // attributes are not applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attachToRoot stays false; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.aboutButton;
      LinearLayout aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.accountButton;
      LinearLayout accountButton = rootView.findViewById(id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.checkButton;
      LinearLayout checkButton = rootView.findViewById(id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.deviceButton;
      LinearLayout deviceButton = rootView.findViewById(id);
      if (deviceButton == null) {
        break missingId;
      }

      id = R.id.fileButton;
      LinearLayout fileButton = rootView.findViewById(id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.guideButton;
      LinearLayout guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.headImageView;
      // The generic lookup is cast to RoundedImageView at this assignment, so a wrong view class
      // throws ClassCastException rather than reaching the error message below.
      RoundedImageView headImageView = rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.headLayout;
      LinearLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.meButton;
      LinearLayout meButton = rootView.findViewById(id);
      if (meButton == null) {
        break missingId;
      }

      id = R.id.privateButton;
      LinearLayout privateButton = rootView.findViewById(id);
      if (privateButton == null) {
        break missingId;
      }

      id = R.id.serviceButton;
      LinearLayout serviceButton = rootView.findViewById(id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only once all fifteen lookups have passed.
      return new FragmentPersonalBinding((ConstraintLayout) rootView, aboutButton, accountButton,
          checkButton, deviceButton, fileButton, guideButton, headImageView, headLayout, infoText,
          loginButton, meButton, privateButton, serviceButton, textView, titleText);
    }
    // With aboutButton and titleText both missing, the message names aboutButton, since it is
    // checked first and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
