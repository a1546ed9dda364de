/*
 * Binds the five required views of the dialog_add_expense layout, whose root is a LinearLayout.
 * inflate builds the tree and calls bind, which finds each child by ID and passes them to the
 * private constructor. Callers then use the public final fields.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

public final class DialogAddExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnResetDialog;

  @NonNull
  public final TextInputEditText etConsumption;

  @NonNull
  public final TextInputEditText etCumuler;

  @NonNull
  public final TextInputEditText etFuelPrice;

  @NonNull
  public final TextInputEditText etKmTraveled;

  /**
   * Private, so only bind creates instances, and by then all four text inputs and the button have
   * been found.
   */
  private DialogAddExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnResetDialog, @NonNull TextInputEditText etConsumption,
      @NonNull TextInputEditText etCumuler, @NonNull TextInputEditText etFuelPrice,
      @NonNull TextInputEditText etKmTraveled) {
    this.rootView = rootView;
    this.btnResetDialog = btnResetDialog;
    this.etConsumption = etConsumption;
    this.etCumuler = etCumuler;
    this.etFuelPrice = etFuelPrice;
    this.etKmTraveled = etKmTraveled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the returned view. Attaching happens on the next
    // lines, and only when asked; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_add_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddExpenseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checked in alphabetical order of camel-case ID names. If etCumuler and etKmTraveled are
      // both absent, the exception names etCumuler.
      id = R.id.btnResetDialog;
      MaterialButton btnResetDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnResetDialog == null) {
        break missingId;
      }

      id = R.id.etConsumption;
      TextInputEditText etConsumption = ViewBindings.findChildViewById(rootView, id);
      if (etConsumption == null) {
        break missingId;
      }

      id = R.id.etCumuler;
      TextInputEditText etCumuler = ViewBindings.findChildViewById(rootView, id);
      if (etCumuler == null) {
        break missingId;
      }

      id = R.id.etFuelPrice;
      TextInputEditText etFuelPrice = ViewBindings.findChildViewById(rootView, id);
      if (etFuelPrice == null) {
        break missingId;
      }

      id = R.id.etKmTraveled;
      TextInputEditText etKmTraveled = ViewBindings.findChildViewById(rootView, id);
      if (etKmTraveled == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here, after all lookups pass.
      return new DialogAddExpenseBinding((LinearLayout) rootView, btnResetDialog, etConsumption,
          etCumuler, etFuelPrice, etKmTraveled);
    }
    // id holds the failed lookup's ID, which is converted to its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
