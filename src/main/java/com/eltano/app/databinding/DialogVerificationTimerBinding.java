/*
 * Gives typed access to fifteen views of the dialog_verification_timer layout: three
 * MaterialButtons, a CardView, two nested LinearLayouts, a ProgressBar and eight TextViews, all
 * under a LinearLayout root. inflate builds the tree and hands the root to bind. bind looks up
 * each id in field order and builds an instance only when all fifteen are present; the first
 * missing id ends the search and is reported by resource name in a NullPointerException. The
 * binding keeps no state beyond these view references and the root.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.eltano.app.R;

public final class DialogVerificationTimerBinding implements ViewBinding {
  /**
   * The root of the inflated layout, distinct from the two LinearLayout fields below, which are
   * found by id among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAnnulerVerification;

  @NonNull
  public final MaterialButton btnContacterSupportExpire;

  @NonNull
  public final MaterialButton btnFermerExpire;

  @NonNull
  public final CardView cardInstructions;

  /**
   * Although these two are LinearLayouts like the root, they are separate views;
   * ViewBindings.findChildViewById searches only below the root, so neither can resolve to the
   * root itself.
   */
  @NonNull
  public final LinearLayout layoutExpire;

  @NonNull
  public final LinearLayout layoutTimerRow;

  @NonNull
  public final ProgressBar progressBarTimer;

  @NonNull
  public final TextView tvCodeUssd;

  @NonNull
  public final TextView tvInfoCopier;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvMessageNonAnnulable;

  @NonNull
  public final TextView tvNumeroCaisse;

  @NonNull
  public final TextView tvPourcentage;

  @NonNull
  public final TextView tvSymboles;

  @NonNull
  public final TextView tvTempsRestant;

  /**
   * Private, with sixteen parameters in the same order as the fields, so bind is the only way to
   * obtain an instance with every view checked.
   */
  private DialogVerificationTimerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAnnulerVerification,
      @NonNull MaterialButton btnContacterSupportExpire, @NonNull MaterialButton btnFermerExpire,
      @NonNull CardView cardInstructions, @NonNull LinearLayout layoutExpire,
      @NonNull LinearLayout layoutTimerRow, @NonNull ProgressBar progressBarTimer,
      @NonNull TextView tvCodeUssd, @NonNull TextView tvInfoCopier, @NonNull TextView tvInstructions,
      @NonNull TextView tvMessageNonAnnulable, @NonNull TextView tvNumeroCaisse,
      @NonNull TextView tvPourcentage, @NonNull TextView tvSymboles,
      @NonNull TextView tvTempsRestant) {
    this.rootView = rootView;
    this.btnAnnulerVerification = btnAnnulerVerification;
    this.btnContacterSupportExpire = btnContacterSupportExpire;
    this.btnFermerExpire = btnFermerExpire;
    this.cardInstructions = cardInstructions;
    this.layoutExpire = layoutExpire;
    this.layoutTimerRow = layoutTimerRow;
    this.progressBarTimer = progressBarTimer;
    this.tvCodeUssd = tvCodeUssd;
    this.tvInfoCopier = tvInfoCopier;
    this.tvInstructions = tvInstructions;
    this.tvMessageNonAnnulable = tvMessageNonAnnulable;
    this.tvNumeroCaisse = tvNumeroCaisse;
    this.tvPourcentage = tvPourcentage;
    this.tvSymboles = tvSymboles;
    this.tvTempsRestant = tvTempsRestant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root is returned unattached and without
   * container-derived LayoutParams.
   */
  @NonNull
  public static DialogVerificationTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attach false in every case, so it returns the layout's root and
   * not the parent, which is the view bind expects. If attachToParent is true, the root is added
   * to parent here, so parent must not be null in that case.
   */
  @NonNull
  public static DialogVerificationTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_verification_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the given view is not a ViewGroup, every lookup returns null and the exception names
   * btnAnnulerVerification, the first id tried. If all views are found but the root is not a
   * LinearLayout, the cast below throws ClassCastException instead.
   */
  @NonNull
  public static DialogVerificationTimerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAnnulerVerification;
      MaterialButton btnAnnulerVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulerVerification == null) {
        break missingId;
      }

      id = R.id.btnContacterSupportExpire;
      MaterialButton btnContacterSupportExpire = ViewBindings.findChildViewById(rootView, id);
      if (btnContacterSupportExpire == null) {
        break missingId;
      }

      id = R.id.btnFermerExpire;
      MaterialButton btnFermerExpire = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerExpire == null) {
        break missingId;
      }

      id = R.id.cardInstructions;
      CardView cardInstructions = ViewBindings.findChildViewById(rootView, id);
      if (cardInstructions == null) {
        break missingId;
      }

      id = R.id.layoutExpire;
      LinearLayout layoutExpire = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpire == null) {
        break missingId;
      }

      id = R.id.layoutTimerRow;
      LinearLayout layoutTimerRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimerRow == null) {
        break missingId;
      }

      id = R.id.progressBarTimer;
      ProgressBar progressBarTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.tvCodeUssd;
      TextView tvCodeUssd = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeUssd == null) {
        break missingId;
      }

      id = R.id.tvInfoCopier;
      TextView tvInfoCopier = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCopier == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvMessageNonAnnulable;
      TextView tvMessageNonAnnulable = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNonAnnulable == null) {
        break missingId;
      }

      id = R.id.tvNumeroCaisse;
      TextView tvNumeroCaisse = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroCaisse == null) {
        break missingId;
      }

      id = R.id.tvPourcentage;
      TextView tvPourcentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPourcentage == null) {
        break missingId;
      }

      id = R.id.tvSymboles;
      TextView tvSymboles = ViewBindings.findChildViewById(rootView, id);
      if (tvSymboles == null) {
        break missingId;
      }

      id = R.id.tvTempsRestant;
      TextView tvTempsRestant = ViewBindings.findChildViewById(rootView, id);
      if (tvTempsRestant == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded, so none of the arguments is null.
      return new DialogVerificationTimerBinding((LinearLayout) rootView, btnAnnulerVerification,
          btnContacterSupportExpire, btnFermerExpire, cardInstructions, layoutExpire, layoutTimerRow,
          progressBarTimer, tvCodeUssd, tvInfoCopier, tvInstructions, tvMessageNonAnnulable,
          tvNumeroCaisse, tvPourcentage, tvSymboles, tvTempsRestant);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // com.eltano.app:id/tvTempsRestant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
