/*
 * Inflates the item_advanced_rule layout and binds its LinearLayout root to typed references for
 * an ImageButton, three TextInputEditTexts, a Spinner and a MaterialSwitch. Instances come only
 * from bind, reached directly or through either inflate overload. bind checks all six children
 * before calling the private constructor, so each public field is non-null and fixed for the
 * binding's lifetime.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

public final class ItemAdvancedRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteRule;

  @NonNull
  public final TextInputEditText etRuleMaxDist;

  @NonNull
  public final TextInputEditText etRuleMinDist;

  @NonNull
  public final TextInputEditText etRuleMinPrice;

  @NonNull
  public final Spinner spinnerRulePriceOp;

  @NonNull
  public final MaterialSwitch switchRuleEnabled;

  private ItemAdvancedRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeleteRule, @NonNull TextInputEditText etRuleMaxDist,
      @NonNull TextInputEditText etRuleMinDist, @NonNull TextInputEditText etRuleMinPrice,
      @NonNull Spinner spinnerRulePriceOp, @NonNull MaterialSwitch switchRuleEnabled) {
    this.rootView = rootView;
    this.btnDeleteRule = btnDeleteRule;
    this.etRuleMaxDist = etRuleMaxDist;
    this.etRuleMinDist = etRuleMinDist;
    this.etRuleMinPrice = etRuleMinPrice;
    this.spinnerRulePriceOp = spinnerRulePriceOp;
    this.switchRuleEnabled = switchRuleEnabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvancedRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is created detached, and with no parent the
    // inflater builds no layout parameters for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvancedRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so that matching layout parameters can be created.
    // The attach itself is done by hand below, so that bind receives the row's root.
    View root = inflater.inflate(R.layout.item_advanced_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvancedRuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If etRuleMinDist were missing, the lookups for btnDeleteRule and etRuleMaxDist would succeed
    // and the third would break out, so the exception names etRuleMinDist. spinnerRulePriceOp and
    // switchRuleEnabled would never be searched.
    missingId: {
      id = R.id.btnDeleteRule;
      ImageButton btnDeleteRule = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRule == null) {
        break missingId;
      }

      id = R.id.etRuleMaxDist;
      TextInputEditText etRuleMaxDist = ViewBindings.findChildViewById(rootView, id);
      if (etRuleMaxDist == null) {
        break missingId;
      }

      id = R.id.etRuleMinDist;
      TextInputEditText etRuleMinDist = ViewBindings.findChildViewById(rootView, id);
      if (etRuleMinDist == null) {
        break missingId;
      }

      id = R.id.etRuleMinPrice;
      TextInputEditText etRuleMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (etRuleMinPrice == null) {
        break missingId;
      }

      id = R.id.spinnerRulePriceOp;
      Spinner spinnerRulePriceOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRulePriceOp == null) {
        break missingId;
      }

      id = R.id.switchRuleEnabled;
      MaterialSwitch switchRuleEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchRuleEnabled == null) {
        break missingId;
      }

      return new ItemAdvancedRuleBinding((LinearLayout) rootView, btnDeleteRule, etRuleMaxDist,
          etRuleMinDist, etRuleMinPrice, spinnerRulePriceOp, switchRuleEnabled);
    }
    // Only reached through a break, so id holds an ID from R, and the name lookup yields text such
    // as package:id/switchRuleEnabled for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
