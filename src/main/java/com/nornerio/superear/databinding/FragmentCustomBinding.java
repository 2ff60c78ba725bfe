/*
 * Binds the views of the fragment_custom layout to typed fields: mode rows, paired left and right
 * controls, and status and volume containers. Either inflate call builds the view tree from that
 * layout and passes its root to bind. bind looks up each of the 44 required views by id, in
 * alphabetical order of id. It returns a binding only when every lookup succeeds, and otherwise
 * throws with the readable name of the first id it could not find. getRoot returns the
 * ConstraintLayout at the top of the tree; all other fields are public and final.
 */
package com.nornerio.superear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nornerio.Framework.view.CustomSeekBar;
import com.nornerio.superear.R;

/**
 * All state is set once by the private constructor, which only bind calls, so every field of an
 * instance refers to a view that was present when bind ran.
 */
public final class FragmentCustomBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a layout whose top view
   * is anything else fails with ClassCastException, and only after all 44 lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layoutMode1 to layoutMode4 are bound to the ids layout_mode1 to layout_mode4; the field and
   * the id are spelled differently, so renaming either means changing the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout layoutMode1;

  @NonNull
  public final LinearLayout layoutMode2;

  @NonNull
  public final LinearLayout layoutMode3;

  @NonNull
  public final LinearLayout layoutMode4;

  @NonNull
  public final TextView leftBigText;

  /**
   * CustomSeekBar comes from com.nornerio.Framework.view rather than the platform widgets; bind
   * assigns the lookup to that type, so the view under leftCustomSeek must be that class or a
   * subclass of it.
   */
  @NonNull
  public final CustomSeekBar leftCustomSeek;

  @NonNull
  public final ImageView leftPower;

  @NonNull
  public final ImageView leftPowerImage;

  @NonNull
  public final TextView leftPowerValue;

  @NonNull
  public final TextView leftPowerValue1;

  /**
   * A plain platform SeekBar kept alongside leftCustomSeek; the two have separate ids and fields
   * and are looked up independently.
   */
  @NonNull
  public final SeekBar leftSeekBar;

  @NonNull
  public final TextView leftSmallText;

  /**
   * The platform Switch widget, looked up under leftSwitch; a different view class under that id
   * fails with ClassCastException at the lookup in bind.
   */
  @NonNull
  public final Switch leftSwitch;

  @NonNull
  public final Button linkButton;

  /**
   * mode1 to mode4 and their arrow fields are bound to ids such as mode1 and mode1_arrow, so the
   * arrow fields drop the underscore the ids carry.
   */
  @NonNull
  public final ImageView mode1;

  @NonNull
  public final ImageView mode1Arrow;

  @NonNull
  public final ImageView mode2;

  @NonNull
  public final ImageView mode2Arrow;

  @NonNull
  public final ImageView mode3;

  @NonNull
  public final ImageView mode3Arrow;

  @NonNull
  public final ImageView mode4;

  @NonNull
  public final ImageView mode4Arrow;

  /**
   * modeTitle1 to modeTitle4 map to the ids mode_title1 to mode_title4, which sort after
   * mode4_arrow because a digit comes before the underscore in character order.
   */
  @NonNull
  public final TextView modeTitle1;

  @NonNull
  public final TextView modeTitle2;

  @NonNull
  public final TextView modeTitle3;

  @NonNull
  public final TextView modeTitle4;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * The right-side fields mirror the left-side ones one for one: nine each, with the same types in
   * the same order and ids that differ only in the left or right prefix.
   */
  @NonNull
  public final TextView rightBigText;

  @NonNull
  public final CustomSeekBar rightCustomSeek;

  @NonNull
  public final ImageView rightPower;

  @NonNull
  public final ImageView rightPowerImage;

  @NonNull
  public final TextView rightPowerValue;

  @NonNull
  public final TextView rightPowerValue1;

  @NonNull
  public final SeekBar rightSeekBar;

  @NonNull
  public final TextView rightSmallText;

  @NonNull
  public final Switch rightSwitch;

  @NonNull
  public final LinearLayout soundSet;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView syncStatus;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout volumeSet;

  @NonNull
  public final LinearLayout volumeStatus;

  /**
   * Takes the root and the 44 views in the order bind passes them; many parameters share a type,
   * so swapping two arguments of the same type would still compile but bind the wrong view to a
   * field.
   */
  private FragmentCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMode1, @NonNull LinearLayout layoutMode2,
      @NonNull LinearLayout layoutMode3, @NonNull LinearLayout layoutMode4,
      @NonNull TextView leftBigText, @NonNull CustomSeekBar leftCustomSeek,
      @NonNull ImageView leftPower, @NonNull ImageView leftPowerImage,
      @NonNull TextView leftPowerValue, @NonNull TextView leftPowerValue1,
      @NonNull SeekBar leftSeekBar, @NonNull TextView leftSmallText, @NonNull Switch leftSwitch,
      @NonNull Button linkButton, @NonNull ImageView mode1, @NonNull ImageView mode1Arrow,
      @NonNull ImageView mode2, @NonNull ImageView mode2Arrow, @NonNull ImageView mode3,
      @NonNull ImageView mode3Arrow, @NonNull ImageView mode4, @NonNull ImageView mode4Arrow,
      @NonNull TextView modeTitle1, @NonNull TextView modeTitle2, @NonNull TextView modeTitle3,
      @NonNull TextView modeTitle4, @NonNull LinearLayout moreLayout,
      @NonNull TextView rightBigText, @NonNull CustomSeekBar rightCustomSeek,
      @NonNull ImageView rightPower, @NonNull ImageView rightPowerImage,
      @NonNull TextView rightPowerValue, @NonNull TextView rightPowerValue1,
      @NonNull SeekBar rightSeekBar, @NonNull TextView rightSmallText, @NonNull Switch rightSwitch,
      @NonNull LinearLayout soundSet, @NonNull ImageView statusImageView,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusView,
      @NonNull TextView syncStatus, @NonNull TextView titleText, @NonNull LinearLayout volumeSet,
      @NonNull LinearLayout volumeStatus) {
    this.rootView = rootView;
    this.layoutMode1 = layoutMode1;
    this.layoutMode2 = layoutMode2;
    this.layoutMode3 = layoutMode3;
    this.layoutMode4 = layoutMode4;
    this.leftBigText = leftBigText;
    this.leftCustomSeek = leftCustomSeek;
    this.leftPower = leftPower;
    this.leftPowerImage = leftPowerImage;
    this.leftPowerValue = leftPowerValue;
    this.leftPowerValue1 = leftPowerValue1;
    this.leftSeekBar = leftSeekBar;
    this.leftSmallText = leftSmallText;
    this.leftSwitch = leftSwitch;
    this.linkButton = linkButton;
    this.mode1 = mode1;
    this.mode1Arrow = mode1Arrow;
    this.mode2 = mode2;
    this.mode2Arrow = mode2Arrow;
    this.mode3 = mode3;
    this.mode3Arrow = mode3Arrow;
    this.mode4 = mode4;
    this.mode4Arrow = mode4Arrow;
    this.modeTitle1 = modeTitle1;
    this.modeTitle2 = modeTitle2;
    this.modeTitle3 = modeTitle3;
    this.modeTitle4 = modeTitle4;
    this.moreLayout = moreLayout;
    this.rightBigText = rightBigText;
    this.rightCustomSeek = rightCustomSeek;
    this.rightPower = rightPower;
    this.rightPowerImage = rightPowerImage;
    this.rightPowerValue = rightPowerValue;
    this.rightPowerValue1 = rightPowerValue1;
    this.rightSeekBar = rightSeekBar;
    this.rightSmallText = rightSmallText;
    this.rightSwitch = rightSwitch;
    this.soundSet = soundSet;
    this.statusImageView = statusImageView;
    this.statusLayout = statusLayout;
    this.statusView = statusView;
    this.syncStatus = syncStatus;
    this.titleText = titleText;
    this.volumeSet = volumeSet;
    this.volumeStatus = volumeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's layout
    // attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply the root's layout params
    // while the attach stays under this method's control; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_mode1;
      // The generic result of findViewById is cast to the declared type at each assignment, so a
      // view of the wrong class throws ClassCastException at that line rather than leaving the
      // block.
      LinearLayout layoutMode1 = rootView.findViewById(id);
      if (layoutMode1 == null) {
        break missingId;
      }

      id = R.id.layout_mode2;
      LinearLayout layoutMode2 = rootView.findViewById(id);
      if (layoutMode2 == null) {
        break missingId;
      }

      id = R.id.layout_mode3;
      LinearLayout layoutMode3 = rootView.findViewById(id);
      if (layoutMode3 == null) {
        break missingId;
      }

      id = R.id.layout_mode4;
      LinearLayout layoutMode4 = rootView.findViewById(id);
      if (layoutMode4 == null) {
        break missingId;
      }

      id = R.id.leftBigText;
      TextView leftBigText = rootView.findViewById(id);
      if (leftBigText == null) {
        break missingId;
      }

      id = R.id.leftCustomSeek;
      // The lookup is typed as CustomSeekBar; a plain SeekBar placed under leftCustomSeek would
      // pass the null check's place and fail here with ClassCastException.
      CustomSeekBar leftCustomSeek = rootView.findViewById(id);
      if (leftCustomSeek == null) {
        break missingId;
      }

      id = R.id.leftPower;
      ImageView leftPower = rootView.findViewById(id);
      if (leftPower == null) {
        break missingId;
      }

      id = R.id.leftPowerImage;
      ImageView leftPowerImage = rootView.findViewById(id);
      if (leftPowerImage == null) {
        break missingId;
      }

      id = R.id.leftPowerValue;
      TextView leftPowerValue = rootView.findViewById(id);
      if (leftPowerValue == null) {
        break missingId;
      }

      id = R.id.leftPowerValue1;
      TextView leftPowerValue1 = rootView.findViewById(id);
      if (leftPowerValue1 == null) {
        break missingId;
      }

      id = R.id.leftSeekBar;
      SeekBar leftSeekBar = rootView.findViewById(id);
      if (leftSeekBar == null) {
        break missingId;
      }

      id = R.id.leftSmallText;
      TextView leftSmallText = rootView.findViewById(id);
      if (leftSmallText == null) {
        break missingId;
      }

      id = R.id.leftSwitch;
      Switch leftSwitch = rootView.findViewById(id);
      if (leftSwitch == null) {
        break missingId;
      }

      id = R.id.linkButton;
      Button linkButton = rootView.findViewById(id);
      if (linkButton == null) {
        break missingId;
      }

      // mode1 is checked before mode1_arrow and mode2, following the alphabetical id order; the
      // order matters only for which id gets reported when several are absent.
      id = R.id.mode1;
      ImageView mode1 = rootView.findViewById(id);
      if (mode1 == null) {
        break missingId;
      }

      id = R.id.mode1_arrow;
      ImageView mode1Arrow = rootView.findViewById(id);
      if (mode1Arrow == null) {
        break missingId;
      }

      id = R.id.mode2;
      ImageView mode2 = rootView.findViewById(id);
      if (mode2 == null) {
        break missingId;
      }

      id = R.id.mode2_arrow;
      ImageView mode2Arrow = rootView.findViewById(id);
      if (mode2Arrow == null) {
        break missingId;
      }

      id = R.id.mode3;
      ImageView mode3 = rootView.findViewById(id);
      if (mode3 == null) {
        break missingId;
      }

      id = R.id.mode3_arrow;
      ImageView mode3Arrow = rootView.findViewById(id);
      if (mode3Arrow == null) {
        break missingId;
      }

      id = R.id.mode4;
      ImageView mode4 = rootView.findViewById(id);
      if (mode4 == null) {
        break missingId;
      }

      id = R.id.mode4_arrow;
      ImageView mode4Arrow = rootView.findViewById(id);
      if (mode4Arrow == null) {
        break missingId;
      }

      id = R.id.mode_title1;
      TextView modeTitle1 = rootView.findViewById(id);
      if (modeTitle1 == null) {
        break missingId;
      }

      id = R.id.mode_title2;
      TextView modeTitle2 = rootView.findViewById(id);
      if (modeTitle2 == null) {
        break missingId;
      }

      id = R.id.mode_title3;
      TextView modeTitle3 = rootView.findViewById(id);
      if (modeTitle3 == null) {
        break missingId;
      }

      id = R.id.mode_title4;
      TextView modeTitle4 = rootView.findViewById(id);
      if (modeTitle4 == null) {
        break missingId;
      }

      // If every earlier view is present and moreLayout is not, the error names moreLayout and
      // none of the right-side or status views is looked up.
      id = R.id.moreLayout;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.rightBigText;
      TextView rightBigText = rootView.findViewById(id);
      if (rightBigText == null) {
        break missingId;
      }

      id = R.id.rightCustomSeek;
      CustomSeekBar rightCustomSeek = rootView.findViewById(id);
      if (rightCustomSeek == null) {
        break missingId;
      }

      id = R.id.rightPower;
      ImageView rightPower = rootView.findViewById(id);
      if (rightPower == null) {
        break missingId;
      }

      id = R.id.rightPowerImage;
      ImageView rightPowerImage = rootView.findViewById(id);
      if (rightPowerImage == null) {
        break missingId;
      }

      id = R.id.rightPowerValue;
      TextView rightPowerValue = rootView.findViewById(id);
      if (rightPowerValue == null) {
        break missingId;
      }

      id = R.id.rightPowerValue1;
      TextView rightPowerValue1 = rootView.findViewById(id);
      if (rightPowerValue1 == null) {
        break missingId;
      }

      id = R.id.rightSeekBar;
      SeekBar rightSeekBar = rootView.findViewById(id);
      if (rightSeekBar == null) {
        break missingId;
      }

      id = R.id.rightSmallText;
      TextView rightSmallText = rootView.findViewById(id);
      if (rightSmallText == null) {
        break missingId;
      }

      id = R.id.rightSwitch;
      Switch rightSwitch = rootView.findViewById(id);
      if (rightSwitch == null) {
        break missingId;
      }

      id = R.id.soundSet;
      LinearLayout soundSet = rootView.findViewById(id);
      if (soundSet == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      ImageView statusImageView = rootView.findViewById(id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.syncStatus;
      TextView syncStatus = rootView.findViewById(id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.volumeSet;
      LinearLayout volumeSet = rootView.findViewById(id);
      if (volumeSet == null) {
        break missingId;
      }

      id = R.id.volumeStatus;
      LinearLayout volumeStatus = rootView.findViewById(id);
      if (volumeStatus == null) {
        break missingId;
      }

      // Reached only once all 44 lookups have passed; arguments follow the constructor's parameter
      // order exactly.
      return new FragmentCustomBinding((ConstraintLayout) rootView, layoutMode1, layoutMode2,
          layoutMode3, layoutMode4, leftBigText, leftCustomSeek, leftPower, leftPowerImage,
          leftPowerValue, leftPowerValue1, leftSeekBar, leftSmallText, leftSwitch, linkButton,
          mode1, mode1Arrow, mode2, mode2Arrow, mode3, mode3Arrow, mode4, mode4Arrow, modeTitle1,
          modeTitle2, modeTitle3, modeTitle4, moreLayout, rightBigText, rightCustomSeek, rightPower,
          rightPowerImage, rightPowerValue, rightPowerValue1, rightSeekBar, rightSmallText,
          rightSwitch, soundSet, statusImageView, statusLayout, statusView, syncStatus, titleText,
          volumeSet, volumeStatus);
    }
    // getResourceName yields the package:type/entry form, for example
    // "com.nornerio.superear:id/volumeStatus", so the message names the view rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, the same type a null dereference raises; only
    // the message prefix marks it as a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
