/*
 * Holds a typed, final reference to each required id-bearing view of the activity_bot_settings
 * layout, so callers read fields instead of searching the view tree. Control enters through
 * inflate, which builds the tree from the layout resource and hands its root to bind. bind looks
 * up each required child by id in a fixed order, then either passes all of them to the private
 * constructor or throws with the name of the first id it could not find. The object keeps no other
 * state. getRoot gives back the CoordinatorLayout root, which must be placed on screen, for
 * example through setContentView, before any of the referenced views can appear.
 */
package com.taldevia.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.taldevia.bot.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The constructor is
 * private, so instances come only from bind, called directly or through inflate. As a result every
 * public field refers to a view inside the same tree as rootView, and none of them is reassigned
 * after construction.
 */
public final class ActivityBotSettingsBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts its argument to that class. A layout whose root
   * element is any other view type throws ClassCastException at that cast instead of producing a
   * binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAddDefaultTag;

  @NonNull
  public final MaterialButton btnAddRule;

  /**
   * The btnReset* ids share suffixes with the btnSave* ids (App, Conditions, Display, Language,
   * Notification, Tags, Timing). Each is still a separate required lookup, so a layout that drops
   * one member of such a pair fails bind.
   */
  @NonNull
  public final MaterialButton btnResetApp;

  @NonNull
  public final MaterialButton btnResetConditions;

  @NonNull
  public final MaterialButton btnResetDisplay;

  @NonNull
  public final MaterialButton btnResetLanguage;

  @NonNull
  public final MaterialButton btnResetNotification;

  @NonNull
  public final MaterialButton btnResetTags;

  @NonNull
  public final MaterialButton btnResetTiming;

  @NonNull
  public final MaterialButton btnSaveApp;

  @NonNull
  public final MaterialButton btnSaveConditions;

  @NonNull
  public final MaterialButton btnSaveDisplay;

  @NonNull
  public final MaterialButton btnSaveLanguage;

  @NonNull
  public final MaterialButton btnSaveNotification;

  @NonNull
  public final MaterialButton btnSaveTags;

  @NonNull
  public final MaterialButton btnSaveTiming;

  @NonNull
  public final MaterialButton btnSelectApp;

  @NonNull
  public final MaterialCardView cardTargetApp;

  /**
   * The container* fields are typed LinearLayout. findChildViewById returns its generic result
   * through an unchecked cast to the assigned variable's type, so a layout that gives one of these
   * ids to a different view class fails with ClassCastException at that assignment, not with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout containerApp;

  @NonNull
  public final LinearLayout containerConditions;

  @NonNull
  public final LinearLayout containerConditionsAdvanced;

  /**
   * containerConditionsAdvanced and containerConditionsNormal are both required. bind has no
   * optional lookups, so even a view that a screen keeps hidden must exist in the layout, or the
   * binding cannot be built.
   */
  @NonNull
  public final LinearLayout containerConditionsNormal;

  @NonNull
  public final LinearLayout containerDisplay;

  @NonNull
  public final LinearLayout containerLanguage;

  @NonNull
  public final LinearLayout containerNotification;

  @NonNull
  public final LinearLayout containerTags;

  @NonNull
  public final LinearLayout containerTargetApps;

  @NonNull
  public final LinearLayout containerTiming;

  /**
   * The text fields are TextInputEditText, and this class does no parsing of their text. Turning
   * it into numbers, and handling empty or malformed input, is left entirely to whoever reads
   * these fields.
   */
  @NonNull
  public final TextInputEditText etAdvDefRating;

  @NonNull
  public final TextInputEditText etAdvDefRides;

  @NonNull
  public final TextInputEditText etChainDelay;

  @NonNull
  public final TextInputEditText etDefDistance;

  @NonNull
  public final TextInputEditText etDefPrice;

  @NonNull
  public final TextInputEditText etDefRating;

  @NonNull
  public final TextInputEditText etDefRides;

  @NonNull
  public final TextInputEditText etGestureDuration;

  @NonNull
  public final TextInputEditText etLastClickCooldown;

  @NonNull
  public final TextInputEditText etMaxDistance;

  @NonNull
  public final TextInputEditText etMaxPrice;

  @NonNull
  public final TextInputEditText etOfferCooldown;

  @NonNull
  public final TextInputEditText etPricePageCooldown;

  @NonNull
  public final TextInputEditText etPricePageDirectCooldown;

  @NonNull
  public final TextInputEditText etPriceTimeout;

  @NonNull
  public final TextInputEditText etScanInterval;

  /**
   * The four language radio buttons and rgLanguage are bound as independent fields. Each id is
   * searched from rootView, so bind succeeds whether or not a button is nested inside rgLanguage;
   * grouping comes only from the layout's nesting.
   */
  @NonNull
  public final MaterialRadioButton rbLangArabic;

  @NonNull
  public final MaterialRadioButton rbLangEnglish;

  @NonNull
  public final MaterialRadioButton rbLangFrench;

  @NonNull
  public final MaterialRadioButton rbLangSystem;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final LinearLayout rowClickIndicator;

  /**
   * bind attaches no adapter to either RecyclerView. Whatever the layout declares is all these
   * views carry until a caller configures them.
   */
  @NonNull
  public final RecyclerView rvAdvancedRules;

  @NonNull
  public final RecyclerView rvDefaultTags;

  @NonNull
  public final Spinner spinnerAdvRatingOp;

  @NonNull
  public final Spinner spinnerAdvRidesOp;

  @NonNull
  public final Spinner spinnerDefDistanceOp;

  @NonNull
  public final Spinner spinnerDefPriceOp;

  @NonNull
  public final Spinner spinnerDefRatingOp;

  @NonNull
  public final Spinner spinnerDefRidesOp;

  @NonNull
  public final Spinner spinnerOfferSelection;

  @NonNull
  public final Spinner spinnerTimeoutUnit;

  /**
   * bind neither reads nor sets the checked state of the MaterialSwitch fields, so right after
   * binding they hold whatever state the layout declares.
   */
  @NonNull
  public final MaterialSwitch switchClickIndicator;

  @NonNull
  public final MaterialSwitch switchControlPanel;

  @NonNull
  public final MaterialSwitch switchCounterBubble;

  @NonNull
  public final MaterialSwitch switchEnglishPopup;

  @NonNull
  public final MaterialSwitch switchNotifyArrived;

  @NonNull
  public final MaterialSwitch switchNotifySound;

  @NonNull
  public final TabLayout tabLayoutConditionsMode;

  @NonNull
  public final TabLayout tabLayoutSettings;

  /**
   * This is the androidx.appcompat Toolbar, which is not a subclass of the platform
   * android.widget.Toolbar. The view with this id in the layout must be the appcompat class, or
   * the unchecked cast in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarSettings;

  @NonNull
  public final TextView tvTargetApp;

  /**
   * Takes one argument per field and stores it unchanged. Parameters follow the alphabetical order
   * of the ids, which is also the lookup order in bind. Many parameters share a type: seventeen
   * MaterialButtons, sixteen TextInputEditTexts, eleven LinearLayouts, eight Spinners and six
   * MaterialSwitches. Swapping two arguments of the same type therefore compiles silently and
   * binds a field to the wrong view, so any edit must keep bind's argument list in exactly this
   * order.
   */
  private ActivityBotSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAddDefaultTag, @NonNull MaterialButton btnAddRule,
      @NonNull MaterialButton btnResetApp, @NonNull MaterialButton btnResetConditions,
      @NonNull MaterialButton btnResetDisplay, @NonNull MaterialButton btnResetLanguage,
      @NonNull MaterialButton btnResetNotification, @NonNull MaterialButton btnResetTags,
      @NonNull MaterialButton btnResetTiming, @NonNull MaterialButton btnSaveApp,
      @NonNull MaterialButton btnSaveConditions, @NonNull MaterialButton btnSaveDisplay,
      @NonNull MaterialButton btnSaveLanguage, @NonNull MaterialButton btnSaveNotification,
      @NonNull MaterialButton btnSaveTags, @NonNull MaterialButton btnSaveTiming,
      @NonNull MaterialButton btnSelectApp, @NonNull MaterialCardView cardTargetApp,
      @NonNull LinearLayout containerApp, @NonNull LinearLayout containerConditions,
      @NonNull LinearLayout containerConditionsAdvanced,
      @NonNull LinearLayout containerConditionsNormal, @NonNull LinearLayout containerDisplay,
      @NonNull LinearLayout containerLanguage, @NonNull LinearLayout containerNotification,
      @NonNull LinearLayout containerTags, @NonNull LinearLayout containerTargetApps,
      @NonNull LinearLayout containerTiming, @NonNull TextInputEditText etAdvDefRating,
      @NonNull TextInputEditText etAdvDefRides, @NonNull TextInputEditText etChainDelay,
      @NonNull TextInputEditText etDefDistance, @NonNull TextInputEditText etDefPrice,
      @NonNull TextInputEditText etDefRating, @NonNull TextInputEditText etDefRides,
      @NonNull TextInputEditText etGestureDuration,
      @NonNull TextInputEditText etLastClickCooldown, @NonNull TextInputEditText etMaxDistance,
      @NonNull TextInputEditText etMaxPrice, @NonNull TextInputEditText etOfferCooldown,
      @NonNull TextInputEditText etPricePageCooldown,
      @NonNull TextInputEditText etPricePageDirectCooldown,
      @NonNull TextInputEditText etPriceTimeout, @NonNull TextInputEditText etScanInterval,
      @NonNull MaterialRadioButton rbLangArabic, @NonNull MaterialRadioButton rbLangEnglish,
      @NonNull MaterialRadioButton rbLangFrench, @NonNull MaterialRadioButton rbLangSystem,
      @NonNull RadioGroup rgLanguage, @NonNull LinearLayout rowClickIndicator,
      @NonNull RecyclerView rvAdvancedRules, @NonNull RecyclerView rvDefaultTags,
      @NonNull Spinner spinnerAdvRatingOp, @NonNull Spinner spinnerAdvRidesOp,
      @NonNull Spinner spinnerDefDistanceOp, @NonNull Spinner spinnerDefPriceOp,
      @NonNull Spinner spinnerDefRatingOp, @NonNull Spinner spinnerDefRidesOp,
      @NonNull Spinner spinnerOfferSelection, @NonNull Spinner spinnerTimeoutUnit,
      @NonNull MaterialSwitch switchClickIndicator, @NonNull MaterialSwitch switchControlPanel,
      @NonNull MaterialSwitch switchCounterBubble, @NonNull MaterialSwitch switchEnglishPopup,
      @NonNull MaterialSwitch switchNotifyArrived, @NonNull MaterialSwitch switchNotifySound,
      @NonNull TabLayout tabLayoutConditionsMode, @NonNull TabLayout tabLayoutSettings,
      @NonNull Toolbar toolbarSettings, @NonNull TextView tvTargetApp) {
    // These are plain assignments with no null checks. The @NonNull annotations only guide lint
    // and similar tools; the actual guarantee comes from bind never reaching this constructor
    // while any lookup result is null.
    this.rootView = rootView;
    this.btnAddDefaultTag = btnAddDefaultTag;
    this.btnAddRule = btnAddRule;
    this.btnResetApp = btnResetApp;
    this.btnResetConditions = btnResetConditions;
    this.btnResetDisplay = btnResetDisplay;
    this.btnResetLanguage = btnResetLanguage;
    this.btnResetNotification = btnResetNotification;
    this.btnResetTags = btnResetTags;
    this.btnResetTiming = btnResetTiming;
    this.btnSaveApp = btnSaveApp;
    this.btnSaveConditions = btnSaveConditions;
    this.btnSaveDisplay = btnSaveDisplay;
    this.btnSaveLanguage = btnSaveLanguage;
    this.btnSaveNotification = btnSaveNotification;
    this.btnSaveTags = btnSaveTags;
    this.btnSaveTiming = btnSaveTiming;
    this.btnSelectApp = btnSelectApp;
    this.cardTargetApp = cardTargetApp;
    this.containerApp = containerApp;
    this.containerConditions = containerConditions;
    this.containerConditionsAdvanced = containerConditionsAdvanced;
    this.containerConditionsNormal = containerConditionsNormal;
    this.containerDisplay = containerDisplay;
    this.containerLanguage = containerLanguage;
    this.containerNotification = containerNotification;
    this.containerTags = containerTags;
    this.containerTargetApps = containerTargetApps;
    this.containerTiming = containerTiming;
    this.etAdvDefRating = etAdvDefRating;
    this.etAdvDefRides = etAdvDefRides;
    this.etChainDelay = etChainDelay;
    this.etDefDistance = etDefDistance;
    this.etDefPrice = etDefPrice;
    this.etDefRating = etDefRating;
    this.etDefRides = etDefRides;
    this.etGestureDuration = etGestureDuration;
    this.etLastClickCooldown = etLastClickCooldown;
    this.etMaxDistance = etMaxDistance;
    this.etMaxPrice = etMaxPrice;
    this.etOfferCooldown = etOfferCooldown;
    this.etPricePageCooldown = etPricePageCooldown;
    this.etPricePageDirectCooldown = etPricePageDirectCooldown;
    this.etPriceTimeout = etPriceTimeout;
    this.etScanInterval = etScanInterval;
    this.rbLangArabic = rbLangArabic;
    this.rbLangEnglish = rbLangEnglish;
    this.rbLangFrench = rbLangFrench;
    this.rbLangSystem = rbLangSystem;
    this.rgLanguage = rgLanguage;
    this.rowClickIndicator = rowClickIndicator;
    this.rvAdvancedRules = rvAdvancedRules;
    this.rvDefaultTags = rvDefaultTags;
    this.spinnerAdvRatingOp = spinnerAdvRatingOp;
    this.spinnerAdvRidesOp = spinnerAdvRidesOp;
    this.spinnerDefDistanceOp = spinnerDefDistanceOp;
    this.spinnerDefPriceOp = spinnerDefPriceOp;
    this.spinnerDefRatingOp = spinnerDefRatingOp;
    this.spinnerDefRidesOp = spinnerDefRidesOp;
    this.spinnerOfferSelection = spinnerOfferSelection;
    this.spinnerTimeoutUnit = spinnerTimeoutUnit;
    this.switchClickIndicator = switchClickIndicator;
    this.switchControlPanel = switchControlPanel;
    this.switchCounterBubble = switchCounterBubble;
    this.switchEnglishPopup = switchEnglishPopup;
    this.switchNotifyArrived = switchNotifyArrived;
    this.switchNotifySound = switchNotifySound;
    this.tabLayoutConditionsMode = tabLayoutConditionsMode;
    this.tabLayoutSettings = tabLayoutSettings;
    this.toolbarSettings = toolbarSettings;
    this.tvTargetApp = tvTargetApp;
  }

  /**
   * Returns the same CoordinatorLayout on every call. It is the object to place on screen; every
   * other field is a descendant reached from it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false for attachment, so the addView branch is skipped. With no
   * parent, the inflater builds no layout parameters for the root from its layout_ attributes; the
   * root receives parameters later, when it is placed, for example by setContentView.
   */
  @NonNull
  public static ActivityBotSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it and would throw NullPointerException. When parent is non-null, the inflater still
   * uses it to build layout parameters for the root, even though attachment is done separately.
   */
  @NonNull
  public static ActivityBotSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true. With true, the inflater would return
    // the parent instead of the layout's own root, and bind needs that root to cast it to
    // CoordinatorLayout and search beneath it.
    View root = inflater.inflate(R.layout.activity_bot_settings, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws, the tree has already been added
      // to parent and remains there.
      parent.addView(root);
    }
    // Both inflate forms end here, so they share bind's lookups and its exceptions.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one built by inflate, as long as its root is a
   * CoordinatorLayout and every required id exists beneath it. There are seventy lookups in all,
   * and the method stops at the first one that comes back null.
   */
  @NonNull
  public static ActivityBotSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id in `id`.
    int id;
    // The labelled block lets one break statement leave from any lookup and drop to the error path
    // after the block. Normal completion never reaches that path, because the block ends in a
    // return.
    missingId: {
      // The lookup order only decides which id gets reported when several are missing: the
      // earliest in this alphabetical order wins. For example, if both btnAddRule and tvTargetApp
      // are absent, the exception names btnAddRule and never checks tvTargetApp.
      id = R.id.btnAddDefaultTag;
      // The id is stored in `id` before the call, so at a break it already holds the value the
      // error message needs. A null result means no view beneath rootView carries this id.
      MaterialButton btnAddDefaultTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDefaultTag == null) {
        break missingId;
      }

      id = R.id.btnAddRule;
      MaterialButton btnAddRule = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRule == null) {
        break missingId;
      }

      id = R.id.btnResetApp;
      MaterialButton btnResetApp = ViewBindings.findChildViewById(rootView, id);
      if (btnResetApp == null) {
        break missingId;
      }

      id = R.id.btnResetConditions;
      MaterialButton btnResetConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnResetConditions == null) {
        break missingId;
      }

      id = R.id.btnResetDisplay;
      MaterialButton btnResetDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnResetDisplay == null) {
        break missingId;
      }

      id = R.id.btnResetLanguage;
      MaterialButton btnResetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnResetLanguage == null) {
        break missingId;
      }

      id = R.id.btnResetNotification;
      MaterialButton btnResetNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnResetNotification == null) {
        break missingId;
      }

      id = R.id.btnResetTags;
      MaterialButton btnResetTags = ViewBindings.findChildViewById(rootView, id);
      if (btnResetTags == null) {
        break missingId;
      }

      id = R.id.btnResetTiming;
      MaterialButton btnResetTiming = ViewBindings.findChildViewById(rootView, id);
      if (btnResetTiming == null) {
        break missingId;
      }

      id = R.id.btnSaveApp;
      MaterialButton btnSaveApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveApp == null) {
        break missingId;
      }

      id = R.id.btnSaveConditions;
      MaterialButton btnSaveConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveConditions == null) {
        break missingId;
      }

      id = R.id.btnSaveDisplay;
      MaterialButton btnSaveDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDisplay == null) {
        break missingId;
      }

      id = R.id.btnSaveLanguage;
      MaterialButton btnSaveLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLanguage == null) {
        break missingId;
      }

      id = R.id.btnSaveNotification;
      MaterialButton btnSaveNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNotification == null) {
        break missingId;
      }

      id = R.id.btnSaveTags;
      MaterialButton btnSaveTags = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTags == null) {
        break missingId;
      }

      id = R.id.btnSaveTiming;
      MaterialButton btnSaveTiming = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTiming == null) {
        break missingId;
      }

      id = R.id.btnSelectApp;
      MaterialButton btnSelectApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectApp == null) {
        break missingId;
      }

      // A card with this id must be a MaterialCardView. The search only checks the id, and a
      // different class under the same id fails on the unchecked assignment, not here at the null
      // check.
      id = R.id.cardTargetApp;
      MaterialCardView cardTargetApp = ViewBindings.findChildViewById(rootView, id);
      if (cardTargetApp == null) {
        break missingId;
      }

      id = R.id.containerApp;
      LinearLayout containerApp = ViewBindings.findChildViewById(rootView, id);
      if (containerApp == null) {
        break missingId;
      }

      id = R.id.containerConditions;
      LinearLayout containerConditions = ViewBindings.findChildViewById(rootView, id);
      if (containerConditions == null) {
        break missingId;
      }

      id = R.id.containerConditionsAdvanced;
      LinearLayout containerConditionsAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (containerConditionsAdvanced == null) {
        break missingId;
      }

      id = R.id.containerConditionsNormal;
      LinearLayout containerConditionsNormal = ViewBindings.findChildViewById(rootView, id);
      if (containerConditionsNormal == null) {
        break missingId;
      }

      id = R.id.containerDisplay;
      LinearLayout containerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (containerDisplay == null) {
        break missingId;
      }

      id = R.id.containerLanguage;
      LinearLayout containerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (containerLanguage == null) {
        break missingId;
      }

      id = R.id.containerNotification;
      LinearLayout containerNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerNotification == null) {
        break missingId;
      }

      id = R.id.containerTags;
      LinearLayout containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      id = R.id.containerTargetApps;
      LinearLayout containerTargetApps = ViewBindings.findChildViewById(rootView, id);
      if (containerTargetApps == null) {
        break missingId;
      }

      id = R.id.containerTiming;
      LinearLayout containerTiming = ViewBindings.findChildViewById(rootView, id);
      if (containerTiming == null) {
        break missingId;
      }

      id = R.id.etAdvDefRating;
      TextInputEditText etAdvDefRating = ViewBindings.findChildViewById(rootView, id);
      if (etAdvDefRating == null) {
        break missingId;
      }

      id = R.id.etAdvDefRides;
      TextInputEditText etAdvDefRides = ViewBindings.findChildViewById(rootView, id);
      if (etAdvDefRides == null) {
        break missingId;
      }

      id = R.id.etChainDelay;
      TextInputEditText etChainDelay = ViewBindings.findChildViewById(rootView, id);
      if (etChainDelay == null) {
        break missingId;
      }

      id = R.id.etDefDistance;
      TextInputEditText etDefDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDefDistance == null) {
        break missingId;
      }

      id = R.id.etDefPrice;
      TextInputEditText etDefPrice = ViewBindings.findChildViewById(rootView, id);
      if (etDefPrice == null) {
        break missingId;
      }

      id = R.id.etDefRating;
      TextInputEditText etDefRating = ViewBindings.findChildViewById(rootView, id);
      if (etDefRating == null) {
        break missingId;
      }

      id = R.id.etDefRides;
      TextInputEditText etDefRides = ViewBindings.findChildViewById(rootView, id);
      if (etDefRides == null) {
        break missingId;
      }

      id = R.id.etGestureDuration;
      TextInputEditText etGestureDuration = ViewBindings.findChildViewById(rootView, id);
      if (etGestureDuration == null) {
        break missingId;
      }

      id = R.id.etLastClickCooldown;
      TextInputEditText etLastClickCooldown = ViewBindings.findChildViewById(rootView, id);
      if (etLastClickCooldown == null) {
        break missingId;
      }

      id = R.id.etMaxDistance;
      TextInputEditText etMaxDistance = ViewBindings.findChildViewById(rootView, id);
      if (etMaxDistance == null) {
        break missingId;
      }

      id = R.id.etMaxPrice;
      TextInputEditText etMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMaxPrice == null) {
        break missingId;
      }

      id = R.id.etOfferCooldown;
      TextInputEditText etOfferCooldown = ViewBindings.findChildViewById(rootView, id);
      if (etOfferCooldown == null) {
        break missingId;
      }

      id = R.id.etPricePageCooldown;
      TextInputEditText etPricePageCooldown = ViewBindings.findChildViewById(rootView, id);
      if (etPricePageCooldown == null) {
        break missingId;
      }

      id = R.id.etPricePageDirectCooldown;
      TextInputEditText etPricePageDirectCooldown = ViewBindings.findChildViewById(rootView, id);
      if (etPricePageDirectCooldown == null) {
        break missingId;
      }

      id = R.id.etPriceTimeout;
      TextInputEditText etPriceTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etPriceTimeout == null) {
        break missingId;
      }

      id = R.id.etScanInterval;
      TextInputEditText etScanInterval = ViewBindings.findChildViewById(rootView, id);
      if (etScanInterval == null) {
        break missingId;
      }

      id = R.id.rbLangArabic;
      MaterialRadioButton rbLangArabic = ViewBindings.findChildViewById(rootView, id);
      if (rbLangArabic == null) {
        break missingId;
      }

      id = R.id.rbLangEnglish;
      MaterialRadioButton rbLangEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbLangEnglish == null) {
        break missingId;
      }

      id = R.id.rbLangFrench;
      MaterialRadioButton rbLangFrench = ViewBindings.findChildViewById(rootView, id);
      if (rbLangFrench == null) {
        break missingId;
      }

      id = R.id.rbLangSystem;
      MaterialRadioButton rbLangSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbLangSystem == null) {
        break missingId;
      }

      // rgLanguage is looked up after its radio buttons. The order has no effect on grouping or on
      // which button is checked; it only matters for which id is reported if several are missing.
      id = R.id.rgLanguage;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.rowClickIndicator;
      LinearLayout rowClickIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rowClickIndicator == null) {
        break missingId;
      }

      id = R.id.rvAdvancedRules;
      RecyclerView rvAdvancedRules = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvancedRules == null) {
        break missingId;
      }

      id = R.id.rvDefaultTags;
      RecyclerView rvDefaultTags = ViewBindings.findChildViewById(rootView, id);
      if (rvDefaultTags == null) {
        break missingId;
      }

      id = R.id.spinnerAdvRatingOp;
      Spinner spinnerAdvRatingOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdvRatingOp == null) {
        break missingId;
      }

      id = R.id.spinnerAdvRidesOp;
      Spinner spinnerAdvRidesOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdvRidesOp == null) {
        break missingId;
      }

      id = R.id.spinnerDefDistanceOp;
      Spinner spinnerDefDistanceOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefDistanceOp == null) {
        break missingId;
      }

      id = R.id.spinnerDefPriceOp;
      Spinner spinnerDefPriceOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefPriceOp == null) {
        break missingId;
      }

      id = R.id.spinnerDefRatingOp;
      Spinner spinnerDefRatingOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefRatingOp == null) {
        break missingId;
      }

      id = R.id.spinnerDefRidesOp;
      Spinner spinnerDefRidesOp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefRidesOp == null) {
        break missingId;
      }

      id = R.id.spinnerOfferSelection;
      Spinner spinnerOfferSelection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOfferSelection == null) {
        break missingId;
      }

      id = R.id.spinnerTimeoutUnit;
      Spinner spinnerTimeoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeoutUnit == null) {
        break missingId;
      }

      id = R.id.switchClickIndicator;
      MaterialSwitch switchClickIndicator = ViewBindings.findChildViewById(rootView, id);
      if (switchClickIndicator == null) {
        break missingId;
      }

      id = R.id.switchControlPanel;
      MaterialSwitch switchControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchControlPanel == null) {
        break missingId;
      }

      id = R.id.switchCounterBubble;
      MaterialSwitch switchCounterBubble = ViewBindings.findChildViewById(rootView, id);
      if (switchCounterBubble == null) {
        break missingId;
      }

      id = R.id.switchEnglishPopup;
      MaterialSwitch switchEnglishPopup = ViewBindings.findChildViewById(rootView, id);
      if (switchEnglishPopup == null) {
        break missingId;
      }

      id = R.id.switchNotifyArrived;
      MaterialSwitch switchNotifyArrived = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyArrived == null) {
        break missingId;
      }

      id = R.id.switchNotifySound;
      MaterialSwitch switchNotifySound = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifySound == null) {
        break missingId;
      }

      id = R.id.tabLayoutConditionsMode;
      TabLayout tabLayoutConditionsMode = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutConditionsMode == null) {
        break missingId;
      }

      id = R.id.tabLayoutSettings;
      TabLayout tabLayoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSettings == null) {
        break missingId;
      }

      id = R.id.toolbarSettings;
      Toolbar toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      id = R.id.tvTargetApp;
      TextView tvTargetApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetApp == null) {
        break missingId;
      }

      // Reached only when all seventy lookups found a view. The cast to CoordinatorLayout is the
      // last check made. It lies outside the missing-view path, so a wrong root type throws
      // ClassCastException instead of the NullPointerException below.
      return new ActivityBotSettingsBinding((CoordinatorLayout) rootView, btnAddDefaultTag,
          btnAddRule, btnResetApp, btnResetConditions, btnResetDisplay, btnResetLanguage,
          btnResetNotification, btnResetTags, btnResetTiming, btnSaveApp, btnSaveConditions,
          btnSaveDisplay, btnSaveLanguage, btnSaveNotification, btnSaveTags, btnSaveTiming,
          btnSelectApp, cardTargetApp, containerApp, containerConditions,
          containerConditionsAdvanced, containerConditionsNormal, containerDisplay,
          containerLanguage, containerNotification, containerTags, containerTargetApps,
          containerTiming, etAdvDefRating, etAdvDefRides, etChainDelay, etDefDistance, etDefPrice,
          etDefRating, etDefRides, etGestureDuration, etLastClickCooldown, etMaxDistance, etMaxPrice,
          etOfferCooldown, etPricePageCooldown, etPricePageDirectCooldown, etPriceTimeout,
          etScanInterval, rbLangArabic, rbLangEnglish, rbLangFrench, rbLangSystem, rgLanguage,
          rowClickIndicator, rvAdvancedRules, rvDefaultTags, spinnerAdvRatingOp, spinnerAdvRidesOp,
          spinnerDefDistanceOp, spinnerDefPriceOp, spinnerDefRatingOp, spinnerDefRidesOp,
          spinnerOfferSelection, spinnerTimeoutUnit, switchClickIndicator, switchControlPanel,
          switchCounterBubble, switchEnglishPopup, switchNotifyArrived, switchNotifySound,
          tabLayoutConditionsMode, tabLayoutSettings, toolbarSettings, tvTargetApp);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form. For
    // example, a missing btnAddRule is reported as com.taldevia.bot:id/btnAddRule rather than as a
    // bare integer. If rootView's resources hold no name for the id, the call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because a required, non-null field would otherwise have to
    // be null. Callers see it from bind or from either inflate method, and no partially filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
