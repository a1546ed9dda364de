/*
 * Inflates the dialog_fuel_settings layout and holds its LinearLayout root with typed references
 * to the four TextInputEditText fields it contains. Both inflate overloads end in bind, which
 * checks that every field exists before the private constructor stores them.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

public final class DialogFuelSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four input fields are required: bind builds no binding if any one of them is absent from
   * the layout.
   */
  @NonNull
  public final TextInputEditText etDefaultConsumption;

  @NonNull
  public final TextInputEditText etDefaultFuelPrice;

  @NonNull
  public final TextInputEditText etDefaultServiceFee;

  @NonNull
  public final TextInputEditText etDefaultTvaFee;

  private DialogFuelSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDefaultConsumption,
      @NonNull TextInputEditText etDefaultFuelPrice,
      @NonNull TextInputEditText etDefaultServiceFee,
      @NonNull TextInputEditText etDefaultTvaFee) {
    this.rootView = rootView;
    this.etDefaultConsumption = etDefaultConsumption;
    this.etDefaultFuelPrice = etDefaultFuelPrice;
    this.etDefaultServiceFee = etDefaultServiceFee;
    this.etDefaultTvaFee = etDefaultTvaFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the view that was passed to bind, so calling bind on an existing view gives back
    // that same view here.
    return rootView;
  }

  @NonNull
  public static DialogFuelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fuel_settings, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFuelSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if
    // etDefaultServiceFee and etDefaultTvaFee were both missing, id would hold
    // R.id.etDefaultServiceFee when the block is left.
    missingId: {
      id = R.id.etDefaultConsumption;
      TextInputEditText etDefaultConsumption = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultConsumption == null) {
        break missingId;
      }

      id = R.id.etDefaultFuelPrice;
      TextInputEditText etDefaultFuelPrice = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultFuelPrice == null) {
        break missingId;
      }

      id = R.id.etDefaultServiceFee;
      TextInputEditText etDefaultServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultServiceFee == null) {
        break missingId;
      }

      id = R.id.etDefaultTvaFee;
      TextInputEditText etDefaultTvaFee = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultTvaFee == null) {
        break missingId;
      }

      return new DialogFuelSettingsBinding((LinearLayout) rootView, etDefaultConsumption,
          etDefaultFuelPrice, etDefaultServiceFee, etDefaultTvaFee);
    }
    // Reached only by a break, so id always names a view that was looked up and not found. The
    // thrown message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
