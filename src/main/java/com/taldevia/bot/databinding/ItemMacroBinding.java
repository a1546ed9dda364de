/*
 * Wraps the item_macro layout, a MaterialCardView with two chips, a switch and two text views, as
 * final public fields. inflate produces the card and passes it to bind. bind resolves the five
 * children in declaration order and only then calls the private constructor, so every instance
 * holds all five views. A missing child ends bind with a NullPointerException naming its resource
 * id.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.taldevia.bot.R;

public final class ItemMacroBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Chip chipConditionMode;

  @NonNull
  public final Chip chipDetection;

  @NonNull
  public final MaterialSwitch switchMacroActive;

  @NonNull
  public final TextView tvMacroDetails;

  @NonNull
  public final TextView tvMacroName;

  private ItemMacroBinding(@NonNull MaterialCardView rootView, @NonNull Chip chipConditionMode,
      @NonNull Chip chipDetection, @NonNull MaterialSwitch switchMacroActive,
      @NonNull TextView tvMacroDetails, @NonNull TextView tvMacroName) {
    this.rootView = rootView;
    this.chipConditionMode = chipConditionMode;
    this.chipDetection = chipDetection;
    this.switchMacroActive = switchMacroActive;
    this.tvMacroDetails = tvMacroDetails;
    this.tvMacroName = tvMacroName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMacroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the card comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMacroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the card, which is what bind must receive. The parent,
    // if there is one, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_macro, parent, false);
    if (attachToParent) {
      // The card joins the parent before bind runs, so it stays added even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMacroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chipConditionMode;
      Chip chipConditionMode = ViewBindings.findChildViewById(rootView, id);
      if (chipConditionMode == null) {
        break missingId;
      }

      id = R.id.chipDetection;
      // The assignment checks the type as Chip: a view of another class with this id throws
      // ClassCastException, not the missing-view message.
      Chip chipDetection = ViewBindings.findChildViewById(rootView, id);
      if (chipDetection == null) {
        break missingId;
      }

      id = R.id.switchMacroActive;
      MaterialSwitch switchMacroActive = ViewBindings.findChildViewById(rootView, id);
      if (switchMacroActive == null) {
        break missingId;
      }

      id = R.id.tvMacroDetails;
      TextView tvMacroDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvMacroDetails == null) {
        break missingId;
      }

      id = R.id.tvMacroName;
      TextView tvMacroName = ViewBindings.findChildViewById(rootView, id);
      if (tvMacroName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemMacroBinding((MaterialCardView) rootView, chipConditionMode, chipDetection,
          switchMacroActive, tvMacroDetails, tvMacroName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
