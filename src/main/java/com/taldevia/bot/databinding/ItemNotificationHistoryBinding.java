/*
 * Wraps the item_notification_history layout, a MaterialCardView holding a button and four text
 * views, in typed public fields. Callers get a row from inflate, which delegates to bind, or call
 * bind on an existing view. bind looks up all five children before the constructor runs and throws
 * on the first one that is absent, so a returned binding never carries a null view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.taldevia.bot.R;

public final class ItemNotificationHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnNotificationSupport;

  @NonNull
  public final TextView tvNotificationBody;

  @NonNull
  public final TextView tvNotificationMeta;

  @NonNull
  public final TextView tvNotificationStatus;

  @NonNull
  public final TextView tvNotificationTitle;

  private ItemNotificationHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnNotificationSupport, @NonNull TextView tvNotificationBody,
      @NonNull TextView tvNotificationMeta, @NonNull TextView tvNotificationStatus,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.btnNotificationSupport = btnNotificationSupport;
    this.tvNotificationBody = tvNotificationBody;
    this.tvNotificationMeta = tvNotificationMeta;
    this.tvNotificationStatus = tvNotificationStatus;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the card comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card instead of the parent, and the card is
    // what bind must search. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_notification_history, parent, false);
    if (attachToParent) {
      // Attaches before binding, so the card is still added to the parent if bind fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNotificationSupport;
      // Looked up first, so its absence is reported even if every text view is also missing.
      MaterialButton btnNotificationSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationSupport == null) {
        break missingId;
      }

      id = R.id.tvNotificationBody;
      TextView tvNotificationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBody == null) {
        break missingId;
      }

      id = R.id.tvNotificationMeta;
      TextView tvNotificationMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMeta == null) {
        break missingId;
      }

      id = R.id.tvNotificationStatus;
      TextView tvNotificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationStatus == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // All five lookups passed. The cast fails with ClassCastException if the root is not a
      // MaterialCardView.
      return new ItemNotificationHistoryBinding((MaterialCardView) rootView,
          btnNotificationSupport, tvNotificationBody, tvNotificationMeta, tvNotificationStatus,
          tvNotificationTitle);
    }
    // id still holds the lookup that broke out, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
