/*
 * Holds typed references to the twenty-seven widgets of the fragment_retrait layout and to its
 * ScrollView root, among them two step containers, two RecyclerViews, an AutoCompleteTextView and
 * several input fields with their TextInputLayouts. Either inflate overload builds the hierarchy
 * from R.layout.fragment_retrait and hands it to bind, which is also the entry point when the
 * hierarchy already exists. bind checks every required ID in a fixed order and builds the instance
 * only once all are found; otherwise it throws with the resource name of the first ID that failed.
 * No state is shared between instances, and each one only stores the views it was given.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

public final class FragmentRetraitBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it receives to ScrollView, so
   * this is that same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field here, this is final and assigned once in the constructor from a lookup
   * that bind already checked for null, so callers never need a null check.
   */
  @NonNull
  public final MaterialButton btnAjouterCompteRetrait;

  @NonNull
  public final MaterialButton btnRetirer;

  @NonNull
  public final ImageButton btnRetour;

  @NonNull
  public final LinearLayout containerPrincipal;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etCompteInvite;

  @NonNull
  public final TextInputEditText etMontant;

  @NonNull
  public final TextInputEditText etTelephone;

  @NonNull
  public final ImageView imgPlateforme;

  @NonNull
  public final LinearLayout layoutEtapeFormulaire;

  @NonNull
  public final LinearLayout layoutEtapePlateforme;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerPlateformes;

  @NonNull
  public final RecyclerView rvOperateurs;

  @NonNull
  public final AutoCompleteTextView spinnerCompte;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilCompte;

  @NonNull
  public final TextInputLayout tilCompteInvite;

  @NonNull
  public final TextInputLayout tilMontant;

  @NonNull
  public final TextInputLayout tilTelephone;

  @NonNull
  public final TextView tvAdresseRetrait;

  @NonNull
  public final TextView tvAucunePlateforme;

  @NonNull
  public final TextView tvLimites;

  @NonNull
  public final TextView tvLimitesPlateforme;

  @NonNull
  public final TextView tvNomPlateformeCard;

  @NonNull
  public final TextView tvPlateformeChoisie;

  @NonNull
  public final TextView tvStatut;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after all
   * twenty-seven lookups succeed; the argument order has to stay in step with the call at the end
   * of bind.
   */
  private FragmentRetraitBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAjouterCompteRetrait, @NonNull MaterialButton btnRetirer,
      @NonNull ImageButton btnRetour, @NonNull LinearLayout containerPrincipal,
      @NonNull TextInputEditText etCode, @NonNull TextInputEditText etCompteInvite,
      @NonNull TextInputEditText etMontant, @NonNull TextInputEditText etTelephone,
      @NonNull ImageView imgPlateforme, @NonNull LinearLayout layoutEtapeFormulaire,
      @NonNull LinearLayout layoutEtapePlateforme, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerPlateformes, @NonNull RecyclerView rvOperateurs,
      @NonNull AutoCompleteTextView spinnerCompte, @NonNull TextInputLayout tilCode,
      @NonNull TextInputLayout tilCompte, @NonNull TextInputLayout tilCompteInvite,
      @NonNull TextInputLayout tilMontant, @NonNull TextInputLayout tilTelephone,
      @NonNull TextView tvAdresseRetrait, @NonNull TextView tvAucunePlateforme,
      @NonNull TextView tvLimites, @NonNull TextView tvLimitesPlateforme,
      @NonNull TextView tvNomPlateformeCard, @NonNull TextView tvPlateformeChoisie,
      @NonNull TextView tvStatut) {
    this.rootView = rootView;
    this.btnAjouterCompteRetrait = btnAjouterCompteRetrait;
    this.btnRetirer = btnRetirer;
    this.btnRetour = btnRetour;
    this.containerPrincipal = containerPrincipal;
    this.etCode = etCode;
    this.etCompteInvite = etCompteInvite;
    this.etMontant = etMontant;
    this.etTelephone = etTelephone;
    this.imgPlateforme = imgPlateforme;
    this.layoutEtapeFormulaire = layoutEtapeFormulaire;
    this.layoutEtapePlateforme = layoutEtapePlateforme;
    this.progressBar = progressBar;
    this.recyclerPlateformes = recyclerPlateformes;
    this.rvOperateurs = rvOperateurs;
    this.spinnerCompte = spinnerCompte;
    this.tilCode = tilCode;
    this.tilCompte = tilCompte;
    this.tilCompteInvite = tilCompteInvite;
    this.tilMontant = tilMontant;
    this.tilTelephone = tilTelephone;
    this.tvAdresseRetrait = tvAdresseRetrait;
    this.tvAucunePlateforme = tvAucunePlateforme;
    this.tvLimites = tvLimites;
    this.tvLimitesPlateforme = tvLimitesPlateforme;
    this.tvNomPlateformeCard = tvNomPlateformeCard;
    this.tvPlateformeChoisie = tvPlateformeChoisie;
    this.tvStatut = tvStatut;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact view that was passed to bind, typed as ScrollView so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentRetraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs, while parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_retrait, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here;
      // attaching happens before bind, so a failed lookup leaves the view already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated hierarchy of this layout; the result is either complete or an
   * exception, never a binding with some fields missing.
   */
  @NonNull
  public static FragmentRetraitBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break anywhere inside skips the return and falls through to the throw, with id holding the
    // ID whose lookup failed.
    missingId: {
      // The lookups run in this fixed order, so when several views are missing only the first in
      // the sequence is reported; for example, with both btnRetour and tvStatut absent, the
      // message names btnRetour.
      id = R.id.btnAjouterCompteRetrait;
      MaterialButton btnAjouterCompteRetrait = ViewBindings.findChildViewById(rootView, id);
      if (btnAjouterCompteRetrait == null) {
        break missingId;
      }

      id = R.id.btnRetirer;
      MaterialButton btnRetirer = ViewBindings.findChildViewById(rootView, id);
      if (btnRetirer == null) {
        break missingId;
      }

      id = R.id.btnRetour;
      // The declared type is enforced by a cast at this assignment, so a view of another class
      // under btnRetour throws ClassCastException instead of reaching the break.
      ImageButton btnRetour = ViewBindings.findChildViewById(rootView, id);
      if (btnRetour == null) {
        break missingId;
      }

      id = R.id.containerPrincipal;
      LinearLayout containerPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (containerPrincipal == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etCompteInvite;
      TextInputEditText etCompteInvite = ViewBindings.findChildViewById(rootView, id);
      if (etCompteInvite == null) {
        break missingId;
      }

      id = R.id.etMontant;
      TextInputEditText etMontant = ViewBindings.findChildViewById(rootView, id);
      if (etMontant == null) {
        break missingId;
      }

      id = R.id.etTelephone;
      TextInputEditText etTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone == null) {
        break missingId;
      }

      id = R.id.imgPlateforme;
      ImageView imgPlateforme = ViewBindings.findChildViewById(rootView, id);
      if (imgPlateforme == null) {
        break missingId;
      }

      id = R.id.layoutEtapeFormulaire;
      // A lookup by ID also finds views whose visibility is GONE or INVISIBLE, so both step
      // containers satisfy bind whichever one is showing.
      LinearLayout layoutEtapeFormulaire = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtapeFormulaire == null) {
        break missingId;
      }

      id = R.id.layoutEtapePlateforme;
      LinearLayout layoutEtapePlateforme = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtapePlateforme == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // R.id values are shared across layouts, so the same progressBar ID appears in other
      // bindings; the lookup searches only rootView's hierarchy, so those views never interfere.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerPlateformes;
      // bind only stores the reference; no adapter or layout manager is set, so the caller must
      // configure this list before it shows anything.
      RecyclerView recyclerPlateformes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlateformes == null) {
        break missingId;
      }

      id = R.id.rvOperateurs;
      RecyclerView rvOperateurs = ViewBindings.findChildViewById(rootView, id);
      if (rvOperateurs == null) {
        break missingId;
      }

      id = R.id.spinnerCompte;
      // Stored as an AutoCompleteTextView, so callers use its adapter and text methods directly
      // rather than a Spinner API.
      AutoCompleteTextView spinnerCompte = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompte == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tilCompte;
      TextInputLayout tilCompte = ViewBindings.findChildViewById(rootView, id);
      if (tilCompte == null) {
        break missingId;
      }

      id = R.id.tilCompteInvite;
      TextInputLayout tilCompteInvite = ViewBindings.findChildViewById(rootView, id);
      if (tilCompteInvite == null) {
        break missingId;
      }

      id = R.id.tilMontant;
      TextInputLayout tilMontant = ViewBindings.findChildViewById(rootView, id);
      if (tilMontant == null) {
        break missingId;
      }

      id = R.id.tilTelephone;
      TextInputLayout tilTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tilTelephone == null) {
        break missingId;
      }

      id = R.id.tvAdresseRetrait;
      TextView tvAdresseRetrait = ViewBindings.findChildViewById(rootView, id);
      if (tvAdresseRetrait == null) {
        break missingId;
      }

      id = R.id.tvAucunePlateforme;
      TextView tvAucunePlateforme = ViewBindings.findChildViewById(rootView, id);
      if (tvAucunePlateforme == null) {
        break missingId;
      }

      id = R.id.tvLimites;
      TextView tvLimites = ViewBindings.findChildViewById(rootView, id);
      if (tvLimites == null) {
        break missingId;
      }

      id = R.id.tvLimitesPlateforme;
      TextView tvLimitesPlateforme = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitesPlateforme == null) {
        break missingId;
      }

      id = R.id.tvNomPlateformeCard;
      TextView tvNomPlateformeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNomPlateformeCard == null) {
        break missingId;
      }

      id = R.id.tvPlateformeChoisie;
      TextView tvPlateformeChoisie = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateformeChoisie == null) {
        break missingId;
      }

      id = R.id.tvStatut;
      TextView tvStatut = ViewBindings.findChildViewById(rootView, id);
      if (tvStatut == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null; the cast requires the passed
      // view to be a ScrollView.
      return new FragmentRetraitBinding((ScrollView) rootView, btnAjouterCompteRetrait, btnRetirer,
          btnRetour, containerPrincipal, etCode, etCompteInvite, etMontant, etTelephone,
          imgPlateforme, layoutEtapeFormulaire, layoutEtapePlateforme, progressBar,
          recyclerPlateformes, rvOperateurs, spinnerCompte, tilCode, tilCompte, tilCompteInvite,
          tilMontant, tilTelephone, tvAdresseRetrait, tvAucunePlateforme, tvLimites,
          tvLimitesPlateforme, tvNomPlateformeCard, tvPlateformeChoisie, tvStatut);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a layout that
    // lacks a required view fails the first time bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
