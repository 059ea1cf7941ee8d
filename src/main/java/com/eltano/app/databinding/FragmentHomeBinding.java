/*
 * Wraps the home screen layout so that callers reach its thirteen child views as typed fields
 * instead of looking each one up again. Callers start at either inflate overload, which builds the
 * layout and hands its root to bind; bind can also be called directly on a view inflated
 * elsewhere. bind looks up each required id in a fixed order and builds an instance only when
 * every one is found, so a constructed binding never holds a null view. The root is cast to
 * ScrollView, and getRoot returns that same view for the caller to place in its hierarchy.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.eltano.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view passed to bind, narrowed to
   * ScrollView by the cast there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAjouterCompte;

  @NonNull
  public final MaterialButton btnDeposer;

  @NonNull
  public final MaterialButton btnRetirer;

  @NonNull
  public final LinearLayout layoutModeInviteHome;

  @NonNull
  public final RecyclerView rvComptes;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final TabLayout tabIndicateur;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvCreerCompteHome;

  @NonNull
  public final TextView tvNom;

  @NonNull
  public final TextView tvPays;

  @NonNull
  public final TextView tvSeConnecterHome;

  @NonNull
  public final ViewPager2 viewPagerBannieres;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup succeeded; that is what makes each public field safe to use without a null check.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAjouterCompte, @NonNull MaterialButton btnDeposer,
      @NonNull MaterialButton btnRetirer, @NonNull LinearLayout layoutModeInviteHome,
      @NonNull RecyclerView rvComptes, @NonNull RecyclerView rvTransactions,
      @NonNull TabLayout tabIndicateur, @NonNull TextView tvAvatar,
      @NonNull TextView tvCreerCompteHome, @NonNull TextView tvNom, @NonNull TextView tvPays,
      @NonNull TextView tvSeConnecterHome, @NonNull ViewPager2 viewPagerBannieres) {
    this.rootView = rootView;
    this.btnAjouterCompte = btnAjouterCompte;
    this.btnDeposer = btnDeposer;
    this.btnRetirer = btnRetirer;
    this.layoutModeInviteHome = layoutModeInviteHome;
    this.rvComptes = rvComptes;
    this.rvTransactions = rvTransactions;
    this.tabIndicateur = tabIndicateur;
    this.tvAvatar = tvAvatar;
    this.tvCreerCompteHome = tvCreerCompteHome;
    this.tvNom = tvNom;
    this.tvPays = tvPays;
    this.tvSeConnecterHome = tvSeConnecterHome;
    this.viewPagerBannieres = viewPagerBannieres;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that container, while false
    // stops the inflater from attaching the view; attaching is done just below, and only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so when a search returns null the break leaves id
    // holding exactly the id that was missing. The search stops at the first miss: if both tvNom
    // and tvPays are absent, only tvNom is reported because it is checked first.
    missingId: {
      id = R.id.btnAjouterCompte;
      MaterialButton btnAjouterCompte = ViewBindings.findChildViewById(rootView, id);
      if (btnAjouterCompte == null) {
        break missingId;
      }

      id = R.id.btnDeposer;
      MaterialButton btnDeposer = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposer == null) {
        break missingId;
      }

      id = R.id.btnRetirer;
      MaterialButton btnRetirer = ViewBindings.findChildViewById(rootView, id);
      if (btnRetirer == null) {
        break missingId;
      }

      id = R.id.layoutModeInviteHome;
      LinearLayout layoutModeInviteHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeInviteHome == null) {
        break missingId;
      }

      id = R.id.rvComptes;
      RecyclerView rvComptes = ViewBindings.findChildViewById(rootView, id);
      if (rvComptes == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.tabIndicateur;
      TabLayout tabIndicateur = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicateur == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvCreerCompteHome;
      TextView tvCreerCompteHome = ViewBindings.findChildViewById(rootView, id);
      if (tvCreerCompteHome == null) {
        break missingId;
      }

      id = R.id.tvNom;
      TextView tvNom = ViewBindings.findChildViewById(rootView, id);
      if (tvNom == null) {
        break missingId;
      }

      id = R.id.tvPays;
      TextView tvPays = ViewBindings.findChildViewById(rootView, id);
      if (tvPays == null) {
        break missingId;
      }

      id = R.id.tvSeConnecterHome;
      TextView tvSeConnecterHome = ViewBindings.findChildViewById(rootView, id);
      if (tvSeConnecterHome == null) {
        break missingId;
      }

      id = R.id.viewPagerBannieres;
      ViewPager2 viewPagerBannieres = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBannieres == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ScrollView.
      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // three MaterialButtons, and a swap would still compile while binding the wrong view to a
      // field.
      return new FragmentHomeBinding((ScrollView) rootView, btnAjouterCompte, btnDeposer,
          btnRetirer, layoutModeInviteHome, rvComptes, rvTransactions, tabIndicateur, tvAvatar,
          tvCreerCompteHome, tvNom, tvPays, tvSeConnecterHome, viewPagerBannieres);
    }
    // getResourceName gives package:type/entry, so the message reads, e.g., "Missing required view
    // with ID: com.eltano.app:id/tvNom".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
