/*
 * Wraps the item_ride_history layout, a LinearLayout with two image buttons and eight text views,
 * as final public fields. inflate builds the row and hands it to bind, which also accepts a row
 * inflated elsewhere. bind resolves the ten children strictly in order and builds the object only
 * when all of them are present. Otherwise it throws a NullPointerException naming the first id it
 * could not find. The root stays private and is reached through getRoot, typed as LinearLayout.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldevia.bot.R;

public final class ItemRideHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvDeparture;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRidesCount;

  @NonNull
  public final TextView tvTime;

  private ItemRideHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull TextView tvCustomerName,
      @NonNull TextView tvDateHeader, @NonNull TextView tvDeparture,
      @NonNull TextView tvDestination, @NonNull TextView tvPrice, @NonNull TextView tvRating,
      @NonNull TextView tvRidesCount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvCustomerName = tvCustomerName;
    this.tvDateHeader = tvDateHeader;
    this.tvDeparture = tvDeparture;
    this.tvDestination = tvDestination;
    this.tvPrice = tvPrice;
    this.tvRating = tvRating;
    this.tvRidesCount = tvRidesCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is returned detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself, so bind searches the row and not the
    // parent. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_ride_history, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if a child is missing the row is already in the parent when
      // bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // The lookup order decides which id is reported: if btnDelete and tvTime are both absent,
      // only btnDelete appears in the message.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvDeparture;
      TextView tvDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvDeparture == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      // A view with this id that is not a TextView fails here with ClassCastException rather than
      // giving the missing-view message.
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRidesCount;
      TextView tvRidesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRidesCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemRideHistoryBinding((LinearLayout) rootView, btnDelete, btnEdit, tvCustomerName,
          tvDateHeader, tvDeparture, tvDestination, tvPrice, tvRating, tvRidesCount, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the failing lookup, so the message shows its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
