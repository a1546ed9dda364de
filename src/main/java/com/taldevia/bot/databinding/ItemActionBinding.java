/*
 * Inflates the item_action layout, whose root is a MaterialCardView, and holds typed references to
 * the ImageButton, MaterialButton, two TextInputEditTexts and TextView inside it. Both inflate
 * overloads end in bind. bind either returns a binding with every reference set or throws, naming
 * the first view that is absent.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

public final class ItemActionBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is private: callers reach the card only through getRoot,
   * whose return type is narrowed to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDeleteAction;

  @NonNull
  public final MaterialButton btnSelectPoint;

  @NonNull
  public final TextInputEditText etActionDelay;

  @NonNull
  public final TextInputEditText etActionLabel;

  @NonNull
  public final TextView tvActionPoint;

  private ItemActionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDeleteAction, @NonNull MaterialButton btnSelectPoint,
      @NonNull TextInputEditText etActionDelay, @NonNull TextInputEditText etActionLabel,
      @NonNull TextView tvActionPoint) {
    this.rootView = rootView;
    this.btnDeleteAction = btnDeleteAction;
    this.btnSelectPoint = btnSelectPoint;
    this.etActionDelay = etActionDelay;
    this.etActionLabel = etActionLabel;
    this.tvActionPoint = tvActionPoint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the card as the returned view. If attachToParent is true,
    // the card is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so leaving the block by break always carries the ID of
    // the lookup that just failed.
    missingId: {
      id = R.id.btnDeleteAction;
      ImageButton btnDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAction == null) {
        break missingId;
      }

      id = R.id.btnSelectPoint;
      MaterialButton btnSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPoint == null) {
        break missingId;
      }

      id = R.id.etActionDelay;
      TextInputEditText etActionDelay = ViewBindings.findChildViewById(rootView, id);
      if (etActionDelay == null) {
        break missingId;
      }

      id = R.id.etActionLabel;
      TextInputEditText etActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (etActionLabel == null) {
        break missingId;
      }

      id = R.id.tvActionPoint;
      TextView tvActionPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPoint == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a MaterialCardView. Calling bind on
      // a view of another type throws ClassCastException here, after all five children were
      // already found.
      return new ItemActionBinding((MaterialCardView) rootView, btnDeleteAction, btnSelectPoint,
          etActionDelay, etActionLabel, tvActionPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
