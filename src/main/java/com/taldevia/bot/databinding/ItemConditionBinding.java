/*
 * Wraps the item_condition layout, a MaterialCardView with eight controls: two buttons, a check
 * box, a text field, two spinners, a switch and a text view. inflate builds the view tree and
 * hands it to bind. bind looks up the eight children in a fixed order and either returns a fully
 * populated binding or throws before any object exists. The fields are final and public, so
 * callers read and wire the controls directly, while the root stays private behind getRoot.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

public final class ItemConditionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteCondition;

  @NonNull
  public final MaterialButton btnSelectConditionRegion;

  @NonNull
  public final MaterialCheckBox cbUseDefault;

  @NonNull
  public final TextInputEditText etThreshold;

  @NonNull
  public final Spinner spinnerConditionType;

  @NonNull
  public final Spinner spinnerOperator;

  @NonNull
  public final MaterialSwitch switchConditionEnabled;

  @NonNull
  public final TextView tvConditionRegion;

  private ItemConditionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteCondition, @NonNull MaterialButton btnSelectConditionRegion,
      @NonNull MaterialCheckBox cbUseDefault, @NonNull TextInputEditText etThreshold,
      @NonNull Spinner spinnerConditionType, @NonNull Spinner spinnerOperator,
      @NonNull MaterialSwitch switchConditionEnabled, @NonNull TextView tvConditionRegion) {
    this.rootView = rootView;
    this.btnDeleteCondition = btnDeleteCondition;
    this.btnSelectConditionRegion = btnSelectConditionRegion;
    this.cbUseDefault = cbUseDefault;
    this.etThreshold = etThreshold;
    this.spinnerConditionType = spinnerConditionType;
    this.spinnerOperator = spinnerOperator;
    this.switchConditionEnabled = switchConditionEnabled;
    this.tvConditionRegion = tvConditionRegion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the card has no container layout
    // params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself. Attaching separately afterwards
    // keeps bind working on the card rather than on the parent.
    View root = inflater.inflate(R.layout.item_condition, parent, false);
    if (attachToParent) {
      // This runs before bind, so the card is already in the parent if a missing child then makes
      // bind throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDeleteCondition;
      // The lookup order fixes which id the exception reports: if both spinners are absent, the
      // message names spinnerConditionType, not spinnerOperator.
      ImageButton btnDeleteCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCondition == null) {
        break missingId;
      }

      id = R.id.btnSelectConditionRegion;
      MaterialButton btnSelectConditionRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectConditionRegion == null) {
        break missingId;
      }

      id = R.id.cbUseDefault;
      MaterialCheckBox cbUseDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbUseDefault == null) {
        break missingId;
      }

      id = R.id.etThreshold;
      // The variable is typed as TextInputEditText, so a plain EditText carrying this id fails the
      // assignment with ClassCastException instead of giving the missing-view message.
      TextInputEditText etThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etThreshold == null) {
        break missingId;
      }

      id = R.id.spinnerConditionType;
      Spinner spinnerConditionType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConditionType == null) {
        break missingId;
      }

      id = R.id.spinnerOperator;
      Spinner spinnerOperator = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOperator == null) {
        break missingId;
      }

      id = R.id.switchConditionEnabled;
      MaterialSwitch switchConditionEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchConditionEnabled == null) {
        break missingId;
      }

      id = R.id.tvConditionRegion;
      TextView tvConditionRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionRegion == null) {
        break missingId;
      }

      // All eight children were found. The root cast still throws ClassCastException if the view
      // passed to bind is not a MaterialCardView.
      return new ItemConditionBinding((MaterialCardView) rootView, btnDeleteCondition,
          btnSelectConditionRegion, cbUseDefault, etThreshold, spinnerConditionType, spinnerOperator,
          switchConditionEnabled, tvConditionRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first absent child, taken from the id left
    // by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
