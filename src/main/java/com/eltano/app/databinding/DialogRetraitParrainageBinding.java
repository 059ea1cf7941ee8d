/*
 * Gives typed access to the views of the dialog_retrait_parrainage layout. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up nine child views by id in a fixed
 * order and constructs an instance only when every one is found; otherwise it throws with the
 * resource name of the first one missing. Callers keep the instance and read its public final
 * fields or getRoot, which returns the same LinearLayout that was passed to bind.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

public final class DialogRetraitParrainageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its LinearLayout type, so callers get the
   * concrete type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAnnuler;

  @NonNull
  public final MaterialButton btnEnvoyer;

  @NonNull
  public final TextInputEditText etMontant;

  @NonNull
  public final TextInputEditText etNom;

  @NonNull
  public final TextInputEditText etNumero;

  @NonNull
  public final TextInputLayout tilMontant;

  @NonNull
  public final TextInputLayout tilNom;

  @NonNull
  public final TextInputLayout tilNumero;

  @NonNull
  public final TextView tvInfoMontant;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; each field is assigned once here and never changes.
   */
  private DialogRetraitParrainageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAnnuler, @NonNull MaterialButton btnEnvoyer,
      @NonNull TextInputEditText etMontant, @NonNull TextInputEditText etNom,
      @NonNull TextInputEditText etNumero, @NonNull TextInputLayout tilMontant,
      @NonNull TextInputLayout tilNom, @NonNull TextInputLayout tilNumero,
      @NonNull TextView tvInfoMontant) {
    this.rootView = rootView;
    this.btnAnnuler = btnAnnuler;
    this.btnEnvoyer = btnEnvoyer;
    this.etMontant = etMontant;
    this.etNom = etNom;
    this.etNumero = etNumero;
    this.tilMontant = tilMontant;
    this.tilNom = tilNom;
    this.tilNumero = tilNumero;
    this.tvInfoMontant = tvInfoMontant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the inflater has no
   * container from which to build LayoutParams for the root's own layout attributes.
   */
  @NonNull
  public static DialogRetraitParrainageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can derive layout params, and attach is always
   * false there, because attaching would make inflate return the parent instead of the layout's
   * root and bind would then search the wrong view. When attachToParent is true the root is added
   * afterwards, so parent must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogRetraitParrainageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_retrait_parrainage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing: the given root must already be a LinearLayout, or the cast at the end throws
   * ClassCastException. The lookup order matters only for the message: if both etNom and tilNom
   * were absent, the exception names etNom because it is checked first.
   */
  @NonNull
  public static DialogRetraitParrainageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAnnuler;
      MaterialButton btnAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnuler == null) {
        break missingId;
      }

      id = R.id.btnEnvoyer;
      MaterialButton btnEnvoyer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvoyer == null) {
        break missingId;
      }

      id = R.id.etMontant;
      TextInputEditText etMontant = ViewBindings.findChildViewById(rootView, id);
      if (etMontant == null) {
        break missingId;
      }

      id = R.id.etNom;
      TextInputEditText etNom = ViewBindings.findChildViewById(rootView, id);
      if (etNom == null) {
        break missingId;
      }

      id = R.id.etNumero;
      TextInputEditText etNumero = ViewBindings.findChildViewById(rootView, id);
      if (etNumero == null) {
        break missingId;
      }

      id = R.id.tilMontant;
      TextInputLayout tilMontant = ViewBindings.findChildViewById(rootView, id);
      if (tilMontant == null) {
        break missingId;
      }

      id = R.id.tilNom;
      TextInputLayout tilNom = ViewBindings.findChildViewById(rootView, id);
      if (tilNom == null) {
        break missingId;
      }

      id = R.id.tilNumero;
      TextInputLayout tilNumero = ViewBindings.findChildViewById(rootView, id);
      if (tilNumero == null) {
        break missingId;
      }

      id = R.id.tvInfoMontant;
      TextView tvInfoMontant = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMontant == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every argument is non-null as the
      // constructor requires.
      return new DialogRetraitParrainageBinding((LinearLayout) rootView, btnAnnuler, btnEnvoyer,
          etMontant, etNom, etNumero, tilMontant, tilNom, tilNumero, tvInfoMontant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that drops or renames an id fails at bind time with a
    // name such as com.eltano.app:id/etNom.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
