/*
 * Inflates the dialog_edit_ride layout and exposes its LinearLayout root plus typed references to
 * two MaterialButtons, four TextInputEditTexts and four TextInputLayouts. Callers get an instance
 * from either inflate overload, or from bind on a view that is already inflated. All three paths
 * end in bind, and the private constructor is called only after every lookup succeeds, so each
 * public field is non-null in any instance handed out. The fields are final and set once, so a
 * binding always refers to the single view tree it was built from.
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
import com.google.android.material.textfield.TextInputLayout;
import com.taldevia.bot.R;

public final class DialogEditRideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etCustomerName;

  @NonNull
  public final TextInputEditText etDeparture;

  @NonNull
  public final TextInputEditText etDestination;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilCustomerName;

  @NonNull
  public final TextInputLayout tilDeparture;

  @NonNull
  public final TextInputLayout tilDestination;

  private DialogEditRideBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etAmount,
      @NonNull TextInputEditText etCustomerName, @NonNull TextInputEditText etDeparture,
      @NonNull TextInputEditText etDestination, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilCustomerName, @NonNull TextInputLayout tilDeparture,
      @NonNull TextInputLayout tilDestination) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etCustomerName = etCustomerName;
    this.etDeparture = etDeparture;
    this.etDestination = etDestination;
    this.tilAmount = tilAmount;
    this.tilCustomerName = tilCustomerName;
    this.tilDeparture = tilDeparture;
    this.tilDestination = tilDestination;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditRideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the container the caller later adds the view to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root and not the
    // parent, which is what bind needs. The optional attach happens on the next line.
    View root = inflater.inflate(R.layout.dialog_edit_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditRideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a null result breaks out of this
    // block, the code after it can then name exactly which of the ten views is absent. If several
    // are absent, the first one in this order is reported.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      TextInputEditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etDeparture;
      TextInputEditText etDeparture = ViewBindings.findChildViewById(rootView, id);
      if (etDeparture == null) {
        break missingId;
      }

      id = R.id.etDestination;
      TextInputEditText etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilCustomerName;
      TextInputLayout tilCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerName == null) {
        break missingId;
      }

      id = R.id.tilDeparture;
      TextInputLayout tilDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tilDeparture == null) {
        break missingId;
      }

      id = R.id.tilDestination;
      TextInputLayout tilDestination = ViewBindings.findChildViewById(rootView, id);
      if (tilDestination == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another type fails here
      // with ClassCastException rather than at the null checks above.
      return new DialogEditRideBinding((LinearLayout) rootView, btnCancel, btnSave, etAmount,
          etCustomerName, etDeparture, etDestination, tilAmount, tilCustomerName, tilDeparture,
          tilDestination);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing btnSave gives a message ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
