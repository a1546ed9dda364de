/*
 * Wraps the item_forbidden_tag layout, a LinearLayout holding a delete button and a text view, in
 * typed fields. Both inflate overloads end in bind, which checks both ids before the private
 * constructor runs, so a built binding has no null field.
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

public final class ItemForbiddenTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteTag;

  @NonNull
  public final TextView tvTagText;

  private ItemForbiddenTagBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeleteTag, @NonNull TextView tvTagText) {
    this.rootView = rootView;
    this.btnDeleteTag = btnDeleteTag;
    this.tvTagText = tvTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForbiddenTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForbiddenTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself. Attaching below, after inflation, leaves
    // bind working on the row.
    View root = inflater.inflate(R.layout.item_forbidden_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForbiddenTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDeleteTag;
      ImageButton btnDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTag == null) {
        break missingId;
      }

      id = R.id.tvTagText;
      // Checked only after btnDeleteTag is found, so when both are absent the message names
      // btnDeleteTag.
      TextView tvTagText = ViewBindings.findChildViewById(rootView, id);
      if (tvTagText == null) {
        break missingId;
      }

      // Throws ClassCastException here if the given view is not a LinearLayout.
      return new ItemForbiddenTagBinding((LinearLayout) rootView, btnDeleteTag, tvTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
