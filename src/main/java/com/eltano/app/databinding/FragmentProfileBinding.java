/*
 * Binds the profile layout to twenty-one typed child views, the largest set in these bindings.
 * inflate builds the layout and hands its root to bind, which looks up every required id in a
 * fixed order and builds an instance only when all are present; the first missing one ends the
 * search with a NullPointerException that names it. Field types follow the view classes in the
 * layout, not the names: seven of the btn-prefixed fields are LinearLayouts and three are
 * MaterialButtons. Only bind reaches the private constructor, so each public field is non-null and
 * the root is the ScrollView passed to bind.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.eltano.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to ScrollView; getRoot hands it back unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * avatarContainer and bannerContainer are FrameLayouts, so callers get container methods on
   * them, not the text or button methods of the other fields.
   */
  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Typed as LinearLayout despite the btn prefix, so only View and LinearLayout methods apply;
   * setOnClickListener still works because View defines it.
   */
  @NonNull
  public final LinearLayout btnAPropos;

  @NonNull
  public final LinearLayout btnChangerMotDePasse;

  @NonNull
  public final LinearLayout btnConditions;

  @NonNull
  public final LinearLayout btnConfidentialite;

  /**
   * One of the three fields typed MaterialButton; btnSeConnecterInvite and btnTelecharger1xbet are
   * the other two.
   */
  @NonNull
  public final MaterialButton btnCreerCompteInvite;

  @NonNull
  public final LinearLayout btnDeconnexion;

  @NonNull
  public final LinearLayout btnModifierProfil;

  @NonNull
  public final MaterialButton btnSeConnecterInvite;

  @NonNull
  public final LinearLayout btnSupport;

  @NonNull
  public final MaterialButton btnTelecharger1xbet;

  @NonNull
  public final LinearLayout cardParametres;

  @NonNull
  public final LinearLayout layoutModeInvite;

  @NonNull
  public final LinearLayout layoutPromo1xbet;

  @NonNull
  public final TextView tvInitiales;

  @NonNull
  public final TextView tvNomComplet;

  @NonNull
  public final TextView tvPays;

  @NonNull
  public final TextView tvSectionCompte;

  @NonNull
  public final TextView tvSectionParametres;

  @NonNull
  public final TextView tvTelephone;

  /**
   * Takes the root plus twenty-one views in the same order bind passes them; many share
   * LinearLayout or TextView, so a misordered argument compiles and silently binds the wrong view.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout avatarContainer, @NonNull FrameLayout bannerContainer,
      @NonNull LinearLayout btnAPropos, @NonNull LinearLayout btnChangerMotDePasse,
      @NonNull LinearLayout btnConditions, @NonNull LinearLayout btnConfidentialite,
      @NonNull MaterialButton btnCreerCompteInvite, @NonNull LinearLayout btnDeconnexion,
      @NonNull LinearLayout btnModifierProfil, @NonNull MaterialButton btnSeConnecterInvite,
      @NonNull LinearLayout btnSupport, @NonNull MaterialButton btnTelecharger1xbet,
      @NonNull LinearLayout cardParametres, @NonNull LinearLayout layoutModeInvite,
      @NonNull LinearLayout layoutPromo1xbet, @NonNull TextView tvInitiales,
      @NonNull TextView tvNomComplet, @NonNull TextView tvPays, @NonNull TextView tvSectionCompte,
      @NonNull TextView tvSectionParametres, @NonNull TextView tvTelephone) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.bannerContainer = bannerContainer;
    this.btnAPropos = btnAPropos;
    this.btnChangerMotDePasse = btnChangerMotDePasse;
    this.btnConditions = btnConditions;
    this.btnConfidentialite = btnConfidentialite;
    this.btnCreerCompteInvite = btnCreerCompteInvite;
    this.btnDeconnexion = btnDeconnexion;
    this.btnModifierProfil = btnModifierProfil;
    this.btnSeConnecterInvite = btnSeConnecterInvite;
    this.btnSupport = btnSupport;
    this.btnTelecharger1xbet = btnTelecharger1xbet;
    this.cardParametres = cardParametres;
    this.layoutModeInvite = layoutModeInvite;
    this.layoutPromo1xbet = layoutPromo1xbet;
    this.tvInitiales = tvInitiales;
    this.tvNomComplet = tvNomComplet;
    this.tvPays = tvPays;
    this.tvSectionCompte = tvSectionCompte;
    this.tvSectionParametres = tvSectionParametres;
    this.tvTelephone = tvTelephone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root is left detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the false flag leaves attaching to the next lines.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct call to bind, so a layout missing any required id fails
    // here too.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a break leaves id holding the id that was not found.
    // Checks stop at the first miss: with both btnSupport and tvPays absent, only btnSupport is
    // reported because it is tried earlier.
    missingId: {
      // The lookups run in the same order as the fields, from avatarContainer through tvTelephone;
      // adding a view to the layout means adding a step here, a field and a constructor parameter
      // in matching positions.
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnAPropos;
      LinearLayout btnAPropos = ViewBindings.findChildViewById(rootView, id);
      if (btnAPropos == null) {
        break missingId;
      }

      id = R.id.btnChangerMotDePasse;
      LinearLayout btnChangerMotDePasse = ViewBindings.findChildViewById(rootView, id);
      if (btnChangerMotDePasse == null) {
        break missingId;
      }

      id = R.id.btnConditions;
      LinearLayout btnConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnConditions == null) {
        break missingId;
      }

      id = R.id.btnConfidentialite;
      LinearLayout btnConfidentialite = ViewBindings.findChildViewById(rootView, id);
      if (btnConfidentialite == null) {
        break missingId;
      }

      id = R.id.btnCreerCompteInvite;
      MaterialButton btnCreerCompteInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnCreerCompteInvite == null) {
        break missingId;
      }

      id = R.id.btnDeconnexion;
      LinearLayout btnDeconnexion = ViewBindings.findChildViewById(rootView, id);
      if (btnDeconnexion == null) {
        break missingId;
      }

      id = R.id.btnModifierProfil;
      LinearLayout btnModifierProfil = ViewBindings.findChildViewById(rootView, id);
      if (btnModifierProfil == null) {
        break missingId;
      }

      id = R.id.btnSeConnecterInvite;
      MaterialButton btnSeConnecterInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnSeConnecterInvite == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      LinearLayout btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btnTelecharger1xbet;
      MaterialButton btnTelecharger1xbet = ViewBindings.findChildViewById(rootView, id);
      if (btnTelecharger1xbet == null) {
        break missingId;
      }

      id = R.id.cardParametres;
      LinearLayout cardParametres = ViewBindings.findChildViewById(rootView, id);
      if (cardParametres == null) {
        break missingId;
      }

      id = R.id.layoutModeInvite;
      LinearLayout layoutModeInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeInvite == null) {
        break missingId;
      }

      id = R.id.layoutPromo1xbet;
      LinearLayout layoutPromo1xbet = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo1xbet == null) {
        break missingId;
      }

      id = R.id.tvInitiales;
      TextView tvInitiales = ViewBindings.findChildViewById(rootView, id);
      if (tvInitiales == null) {
        break missingId;
      }

      id = R.id.tvNomComplet;
      TextView tvNomComplet = ViewBindings.findChildViewById(rootView, id);
      if (tvNomComplet == null) {
        break missingId;
      }

      id = R.id.tvPays;
      TextView tvPays = ViewBindings.findChildViewById(rootView, id);
      if (tvPays == null) {
        break missingId;
      }

      id = R.id.tvSectionCompte;
      TextView tvSectionCompte = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionCompte == null) {
        break missingId;
      }

      id = R.id.tvSectionParametres;
      TextView tvSectionParametres = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionParametres == null) {
        break missingId;
      }

      id = R.id.tvTelephone;
      TextView tvTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, even after all
      // twenty-one lookups succeeded.
      return new FragmentProfileBinding((ScrollView) rootView, avatarContainer, bannerContainer,
          btnAPropos, btnChangerMotDePasse, btnConditions, btnConfidentialite,
          btnCreerCompteInvite, btnDeconnexion, btnModifierProfil, btnSeConnecterInvite, btnSupport,
          btnTelecharger1xbet, cardParametres, layoutModeInvite, layoutPromo1xbet, tvInitiales,
          tvNomComplet, tvPays, tvSectionCompte, tvSectionParametres, tvTelephone);
    }
    // Reached only through a break. The name has the form package:type/entry, e.g.
    // com.eltano.app:id/tvTelephone.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field; callers see the failure
    // at bind time rather than at first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
