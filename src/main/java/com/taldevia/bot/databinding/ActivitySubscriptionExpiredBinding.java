/*
 * Binds the views of the activity_subscription_expired layout to typed fields, with a
 * NestedScrollView as the root. Either inflate method builds the view tree and passes its root to
 * bind. bind looks up every required child by ID in a fixed order and hands the results to the
 * private constructor. Callers then reach each view through a public final field, or reach the
 * root through getRoot. The binding holds only references captured once and keeps no other state.
 * If any ID is absent, no binding is created and a NullPointerException names the first missing
 * ID.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.taldevia.bot.R;

/**
 * Instances come only from bind, so a caller holding one knows that every listed view was found
 * under the same root. The instance holds only references to those views, which still belong to
 * the inflated hierarchy.
 */
public final class ActivitySubscriptionExpiredBinding implements ViewBinding {
  /**
   * Holds the view that bind was given, cast to NestedScrollView. It is exposed only through
   * getRoot, which has no public field of its own.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each view field is final and set once by the constructor, and bind never passes it null. Code
   * that reads these fields needs no null checks, even though this layout has many
   * optional-looking step sections.
   */
  @NonNull
  public final AutoCompleteTextView actvPaymentMethod;

  @NonNull
  public final AutoCompleteTextView actvUsdtNetwork;

  /**
   * btnCheckStatus and btnLogout are typed as plain Button, unlike the other buttons, which are
   * MaterialButton. Calling MaterialButton-only methods on these two would need a cast.
   */
  @NonNull
  public final Button btnCheckStatus;

  @NonNull
  public final MaterialButton btnConfirmPayment;

  @NonNull
  public final MaterialButton btnContactSupport;

  @NonNull
  public final MaterialButton btnCopyOrderId;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final MaterialButton btnNextToPayment;

  @NonNull
  public final MaterialButton btnStartBilling;

  /**
   * Four of the six cards carry a duration suffix (1m, 3m, 6m, 12m), and the plan TextViews below
   * use the same four suffixes. Code that handles one plan usually touches the card, price and
   * title sharing a suffix.
   */
  @NonNull
  public final MaterialCardView cardOrderInfo;

  @NonNull
  public final MaterialCardView cardPaymentInfo;

  @NonNull
  public final MaterialCardView cardPlan12m;

  @NonNull
  public final MaterialCardView cardPlan1m;

  @NonNull
  public final MaterialCardView cardPlan3m;

  @NonNull
  public final MaterialCardView cardPlan6m;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Five LinearLayout sections: one holds the plan cards, and four are named as steps (intro,
   * plan, payment, confirmation). This class only exposes them and does not switch between them.
   */
  @NonNull
  public final LinearLayout layoutPlanCards;

  @NonNull
  public final LinearLayout layoutStepConfirmation;

  @NonNull
  public final LinearLayout layoutStepIntro;

  @NonNull
  public final LinearLayout layoutStepPayment;

  @NonNull
  public final LinearLayout layoutStepPlan;

  /**
   * The two progress indicators are separate views with separate IDs, so showing one leaves the
   * other unchanged.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressConfirmation;

  /**
   * Two TextInputLayout wrappers. The field names match the two AutoCompleteTextView fields apart
   * from the prefix.
   */
  @NonNull
  public final TextInputLayout tilPaymentMethod;

  @NonNull
  public final TextInputLayout tilUsdtNetwork;

  /**
   * The remaining views are all TextViews and are exposed under the same field contract as the
   * views above.
   */
  @NonNull
  public final TextView tvActionLabel;

  @NonNull
  public final TextView tvAfterPayment;

  @NonNull
  public final TextView tvConfirmationTitle;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberLabel;

  @NonNull
  public final TextView tvOrderReference;

  @NonNull
  public final TextView tvPaymentNote;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPaymentValue;

  @NonNull
  public final TextView tvPaymentValueTitle;

  @NonNull
  public final TextView tvPlanPrice12m;

  @NonNull
  public final TextView tvPlanPrice1m;

  @NonNull
  public final TextView tvPlanPrice3m;

  @NonNull
  public final TextView tvPlanPrice6m;

  @NonNull
  public final TextView tvPlanTitle12m;

  @NonNull
  public final TextView tvPlanTitle1m;

  @NonNull
  public final TextView tvPlanTitle3m;

  @NonNull
  public final TextView tvPlanTitle6m;

  @NonNull
  public final TextView tvPricingSubtitle;

  @NonNull
  public final TextView tvPricingTitle;

  @NonNull
  public final TextView tvStatusMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only path in. That path guarantees every argument was found and is
   * non-null before any field is assigned.
   */
  private ActivitySubscriptionExpiredBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView actvPaymentMethod,
      @NonNull AutoCompleteTextView actvUsdtNetwork, @NonNull Button btnCheckStatus,
      @NonNull MaterialButton btnConfirmPayment, @NonNull MaterialButton btnContactSupport,
      @NonNull MaterialButton btnCopyOrderId, @NonNull Button btnLogout,
      @NonNull MaterialButton btnNextToPayment, @NonNull MaterialButton btnStartBilling,
      @NonNull MaterialCardView cardOrderInfo, @NonNull MaterialCardView cardPaymentInfo,
      @NonNull MaterialCardView cardPlan12m, @NonNull MaterialCardView cardPlan1m,
      @NonNull MaterialCardView cardPlan3m, @NonNull MaterialCardView cardPlan6m,
      @NonNull ImageView ivIcon, @NonNull LinearLayout layoutPlanCards,
      @NonNull LinearLayout layoutStepConfirmation, @NonNull LinearLayout layoutStepIntro,
      @NonNull LinearLayout layoutStepPayment, @NonNull LinearLayout layoutStepPlan,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressConfirmation,
      @NonNull TextInputLayout tilPaymentMethod, @NonNull TextInputLayout tilUsdtNetwork,
      @NonNull TextView tvActionLabel, @NonNull TextView tvAfterPayment,
      @NonNull TextView tvConfirmationTitle, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvOrderNumberLabel, @NonNull TextView tvOrderReference,
      @NonNull TextView tvPaymentNote, @NonNull TextView tvPaymentTitle,
      @NonNull TextView tvPaymentValue, @NonNull TextView tvPaymentValueTitle,
      @NonNull TextView tvPlanPrice12m, @NonNull TextView tvPlanPrice1m,
      @NonNull TextView tvPlanPrice3m, @NonNull TextView tvPlanPrice6m,
      @NonNull TextView tvPlanTitle12m, @NonNull TextView tvPlanTitle1m,
      @NonNull TextView tvPlanTitle3m, @NonNull TextView tvPlanTitle6m,
      @NonNull TextView tvPricingSubtitle, @NonNull TextView tvPricingTitle,
      @NonNull TextView tvStatusMessage, @NonNull TextView tvTitle) {
    // Plain assignments in parameter order. Adding a view means adding a field, a parameter, an
    // assignment and a lookup in bind, all kept in the same order.
    this.rootView = rootView;
    this.actvPaymentMethod = actvPaymentMethod;
    this.actvUsdtNetwork = actvUsdtNetwork;
    this.btnCheckStatus = btnCheckStatus;
    this.btnConfirmPayment = btnConfirmPayment;
    this.btnContactSupport = btnContactSupport;
    this.btnCopyOrderId = btnCopyOrderId;
    this.btnLogout = btnLogout;
    this.btnNextToPayment = btnNextToPayment;
    this.btnStartBilling = btnStartBilling;
    this.cardOrderInfo = cardOrderInfo;
    this.cardPaymentInfo = cardPaymentInfo;
    this.cardPlan12m = cardPlan12m;
    this.cardPlan1m = cardPlan1m;
    this.cardPlan3m = cardPlan3m;
    this.cardPlan6m = cardPlan6m;
    this.ivIcon = ivIcon;
    this.layoutPlanCards = layoutPlanCards;
    this.layoutStepConfirmation = layoutStepConfirmation;
    this.layoutStepIntro = layoutStepIntro;
    this.layoutStepPayment = layoutStepPayment;
    this.layoutStepPlan = layoutStepPlan;
    this.progressBar = progressBar;
    this.progressConfirmation = progressConfirmation;
    this.tilPaymentMethod = tilPaymentMethod;
    this.tilUsdtNetwork = tilUsdtNetwork;
    this.tvActionLabel = tvActionLabel;
    this.tvAfterPayment = tvAfterPayment;
    this.tvConfirmationTitle = tvConfirmationTitle;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberLabel = tvOrderNumberLabel;
    this.tvOrderReference = tvOrderReference;
    this.tvPaymentNote = tvPaymentNote;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPaymentValue = tvPaymentValue;
    this.tvPaymentValueTitle = tvPaymentValueTitle;
    this.tvPlanPrice12m = tvPlanPrice12m;
    this.tvPlanPrice1m = tvPlanPrice1m;
    this.tvPlanPrice3m = tvPlanPrice3m;
    this.tvPlanPrice6m = tvPlanPrice6m;
    this.tvPlanTitle12m = tvPlanTitle12m;
    this.tvPlanTitle1m = tvPlanTitle1m;
    this.tvPlanTitle3m = tvPlanTitle3m;
    this.tvPlanTitle6m = tvPlanTitle6m;
    this.tvPricingSubtitle = tvPricingSubtitle;
    this.tvPricingTitle = tvPricingTitle;
    this.tvStatusMessage = tvStatusMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type narrows ViewBinding's View to NestedScrollView, so callers can use scroll-view
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container. Delegates to the three-argument form with null and false.
   */
  @NonNull
  public static ActivitySubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true with a null
   * parent, parent.addView throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivitySubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater here. With true, LayoutInflater would return the
    // parent instead of the inflated root, and bind would then search the wrong view. parent is
    // still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_subscription_expired, parent, false);
    // Attaching after inflation, rather than inside inflate, keeps root pointing at the layout's
    // own root view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path is used whether the view was inflated here or by other code.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. ViewBindings.findChildViewById searches below it, so
   * a view whose ID sits on rootView itself is not found.
   */
  @NonNull
  public static ActivitySubscriptionExpiredBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ID names, and the first failure stops the search.
      // For example, if both btn_logout and tv_title are absent, the exception names only
      // btn_logout, because it is checked earlier.
      id = R.id.actv_payment_method;
      AutoCompleteTextView actvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (actvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.actv_usdt_network;
      AutoCompleteTextView actvUsdtNetwork = ViewBindings.findChildViewById(rootView, id);
      if (actvUsdtNetwork == null) {
        break missingId;
      }

      id = R.id.btn_check_status;
      Button btnCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckStatus == null) {
        break missingId;
      }

      id = R.id.btn_confirm_payment;
      MaterialButton btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.btn_contact_support;
      MaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btn_copy_order_id;
      MaterialButton btnCopyOrderId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyOrderId == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_next_to_payment;
      MaterialButton btnNextToPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnNextToPayment == null) {
        break missingId;
      }

      id = R.id.btn_start_billing;
      MaterialButton btnStartBilling = ViewBindings.findChildViewById(rootView, id);
      if (btnStartBilling == null) {
        break missingId;
      }

      id = R.id.card_order_info;
      MaterialCardView cardOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardOrderInfo == null) {
        break missingId;
      }

      id = R.id.card_payment_info;
      MaterialCardView cardPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentInfo == null) {
        break missingId;
      }

      id = R.id.card_plan_12m;
      MaterialCardView cardPlan12m = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan12m == null) {
        break missingId;
      }

      id = R.id.card_plan_1m;
      MaterialCardView cardPlan1m = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan1m == null) {
        break missingId;
      }

      id = R.id.card_plan_3m;
      MaterialCardView cardPlan3m = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan3m == null) {
        break missingId;
      }

      id = R.id.card_plan_6m;
      MaterialCardView cardPlan6m = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan6m == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_plan_cards;
      LinearLayout layoutPlanCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlanCards == null) {
        break missingId;
      }

      id = R.id.layout_step_confirmation;
      LinearLayout layoutStepConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepConfirmation == null) {
        break missingId;
      }

      id = R.id.layout_step_intro;
      LinearLayout layoutStepIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepIntro == null) {
        break missingId;
      }

      id = R.id.layout_step_payment;
      LinearLayout layoutStepPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepPayment == null) {
        break missingId;
      }

      id = R.id.layout_step_plan;
      LinearLayout layoutStepPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepPlan == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_confirmation;
      ProgressBar progressConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (progressConfirmation == null) {
        break missingId;
      }

      id = R.id.til_payment_method;
      TextInputLayout tilPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentMethod == null) {
        break missingId;
      }

      id = R.id.til_usdt_network;
      TextInputLayout tilUsdtNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tilUsdtNetwork == null) {
        break missingId;
      }

      id = R.id.tv_action_label;
      TextView tvActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionLabel == null) {
        break missingId;
      }

      id = R.id.tv_after_payment;
      TextView tvAfterPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterPayment == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_title;
      TextView tvConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number_label;
      TextView tvOrderNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_reference;
      TextView tvOrderReference = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReference == null) {
        break missingId;
      }

      id = R.id.tv_payment_note;
      TextView tvPaymentNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentNote == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_value;
      TextView tvPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_value_title;
      TextView tvPaymentValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentValueTitle == null) {
        break missingId;
      }

      id = R.id.tv_plan_price_12m;
      TextView tvPlanPrice12m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice12m == null) {
        break missingId;
      }

      id = R.id.tv_plan_price_1m;
      TextView tvPlanPrice1m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice1m == null) {
        break missingId;
      }

      id = R.id.tv_plan_price_3m;
      TextView tvPlanPrice3m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice3m == null) {
        break missingId;
      }

      id = R.id.tv_plan_price_6m;
      TextView tvPlanPrice6m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice6m == null) {
        break missingId;
      }

      id = R.id.tv_plan_title_12m;
      TextView tvPlanTitle12m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle12m == null) {
        break missingId;
      }

      id = R.id.tv_plan_title_1m;
      TextView tvPlanTitle1m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle1m == null) {
        break missingId;
      }

      id = R.id.tv_plan_title_3m;
      TextView tvPlanTitle3m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle3m == null) {
        break missingId;
      }

      id = R.id.tv_plan_title_6m;
      TextView tvPlanTitle6m = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle6m == null) {
        break missingId;
      }

      id = R.id.tv_pricing_subtitle;
      TextView tvPricingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pricing_title;
      TextView tvPricingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingTitle == null) {
        break missingId;
      }

      id = R.id.tv_status_message;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 47 child lookups succeeded. The cast then requires the root to be a
      // NestedScrollView; any other root type fails here with a ClassCastException rather than the
      // missing-view exception.
      return new ActivitySubscriptionExpiredBinding((NestedScrollView) rootView, actvPaymentMethod,
          actvUsdtNetwork, btnCheckStatus, btnConfirmPayment, btnContactSupport, btnCopyOrderId,
          btnLogout, btnNextToPayment, btnStartBilling, cardOrderInfo, cardPaymentInfo, cardPlan12m,
          cardPlan1m, cardPlan3m, cardPlan6m, ivIcon, layoutPlanCards, layoutStepConfirmation,
          layoutStepIntro, layoutStepPayment, layoutStepPlan, progressBar, progressConfirmation,
          tilPaymentMethod, tilUsdtNetwork, tvActionLabel, tvAfterPayment, tvConfirmationTitle,
          tvOrderNumber, tvOrderNumberLabel, tvOrderReference, tvPaymentNote, tvPaymentTitle,
          tvPaymentValue, tvPaymentValueTitle, tvPlanPrice12m, tvPlanPrice1m, tvPlanPrice3m,
          tvPlanPrice6m, tvPlanTitle12m, tvPlanTitle1m, tvPlanTitle3m, tvPlanTitle6m,
          tvPricingSubtitle, tvPricingTitle, tvStatusMessage, tvTitle);
    }
    // Runs only after a break. At that point id still holds the ID whose lookup returned null, and
    // it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
