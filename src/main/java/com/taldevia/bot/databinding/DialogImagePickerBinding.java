/*
 * Inflates the dialog_image_picker layout and binds its LinearLayout root to typed references for
 * two MaterialButtons, a MaterialCardView, an ImageView, a nested LinearLayout and two TextViews.
 * Every path to an instance goes through bind, which looks up each child by ID and throws if any
 * is missing. Code that uses the public fields therefore never has to null-check them. The root
 * field is private and is reached only through getRoot.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.taldevia.bot.R;

public final class DialogImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLiveScreen;

  @NonNull
  public final MaterialButton btnUploadImage;

  @NonNull
  public final MaterialCardView cardCustomImage;

  @NonNull
  public final ImageView ivCustomScreenshot;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPlaceholder;

  private DialogImagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLiveScreen, @NonNull MaterialButton btnUploadImage,
      @NonNull MaterialCardView cardCustomImage, @NonNull ImageView ivCustomScreenshot,
      @NonNull LinearLayout layoutPlaceholder, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.btnLiveScreen = btnLiveScreen;
    this.btnUploadImage = btnUploadImage;
    this.cardCustomImage = cardCustomImage;
    this.ivCustomScreenshot = ivCustomScreenshot;
    this.layoutPlaceholder = layoutPlaceholder;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout's root, which bind
    // expects. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in the order below. The first null breaks out with id left at that
    // view's ID, and the later views are not searched.
    missingId: {
      id = R.id.btnLiveScreen;
      MaterialButton btnLiveScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveScreen == null) {
        break missingId;
      }

      id = R.id.btnUploadImage;
      MaterialButton btnUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadImage == null) {
        break missingId;
      }

      id = R.id.cardCustomImage;
      MaterialCardView cardCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomImage == null) {
        break missingId;
      }

      id = R.id.ivCustomScreenshot;
      ImageView ivCustomScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomScreenshot == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      // The generic result is cast to LinearLayout on assignment, so a view with this ID of any
      // other type throws ClassCastException here instead of breaking out.
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      return new DialogImagePickerBinding((LinearLayout) rootView, btnLiveScreen, btnUploadImage,
          cardCustomImage, ivCustomScreenshot, layoutPlaceholder, tvDialogTitle, tvPlaceholder);
    }
    // Converts the failed ID into its resource name so the NullPointerException message says which
    // view the layout lacks. For example, the message ends in id/tvPlaceholder when only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
