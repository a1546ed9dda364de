/*
 * Wraps the item_billing_history layout, a MaterialCardView holding six text views, in typed
 * public fields for a row to fill. A row comes from inflate, which inflates and then delegates to
 * bind, or from calling bind directly on a view inflated elsewhere. bind checks all six ids before
 * building the object, so a returned binding has every field set, and the constructor only stores
 * what it is given.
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
import com.taldevia.bot.R;

public final class ItemBillingHistoryBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns the card type rather than a plain
   * View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBillingAmount;

  @NonNull
  public final TextView tvBillingCreatedAt;

  @NonNull
  public final TextView tvBillingMeta;

  @NonNull
  public final TextView tvBillingOrderNumber;

  @NonNull
  public final TextView tvBillingStatus;

  @NonNull
  public final TextView tvBillingTapHint;

  private ItemBillingHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvBillingAmount, @NonNull TextView tvBillingCreatedAt,
      @NonNull TextView tvBillingMeta, @NonNull TextView tvBillingOrderNumber,
      @NonNull TextView tvBillingStatus, @NonNull TextView tvBillingTapHint) {
    this.rootView = rootView;
    this.tvBillingAmount = tvBillingAmount;
    this.tvBillingCreatedAt = tvBillingCreatedAt;
    this.tvBillingMeta = tvBillingMeta;
    this.tvBillingOrderNumber = tvBillingOrderNumber;
    this.tvBillingStatus = tvBillingStatus;
    this.tvBillingTapHint = tvBillingTapHint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Variant with no parent: the result has no layout params from a container, and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card itself, which bind needs. Attaching here
    // would make inflate return the parent, and the lookups would then run on the wrong view.
    View root = inflater.inflate(R.layout.item_billing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvBillingAmount;
      // A view that has this id but is not a TextView fails on this assignment with
      // ClassCastException rather than with the missing-view message.
      TextView tvBillingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingAmount == null) {
        break missingId;
      }

      id = R.id.tvBillingCreatedAt;
      TextView tvBillingCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvBillingMeta;
      TextView tvBillingMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingMeta == null) {
        break missingId;
      }

      id = R.id.tvBillingOrderNumber;
      TextView tvBillingOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvBillingStatus;
      TextView tvBillingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingStatus == null) {
        break missingId;
      }

      id = R.id.tvBillingTapHint;
      TextView tvBillingTapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTapHint == null) {
        break missingId;
      }

      return new ItemBillingHistoryBinding((MaterialCardView) rootView, tvBillingAmount,
          tvBillingCreatedAt, tvBillingMeta, tvBillingOrderNumber, tvBillingStatus,
          tvBillingTapHint);
    }
    // Reached only through a break. id then holds the first of the six lookups that failed,
    // checked in order from tvBillingAmount to tvBillingTapHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
