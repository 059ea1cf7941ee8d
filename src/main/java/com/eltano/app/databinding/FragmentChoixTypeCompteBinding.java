/*
 * Gives typed access to the views of the fragment_choix_type_compte layout, whose root is a
 * ScrollView. inflate builds the tree and passes the root to bind. bind finds two CardViews and a
 * TextView by id and returns a binding holding them, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.R;

public final class FragmentChoixTypeCompteBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns it without a cast; since a ScrollView holds a single
   * direct child, the bound views sit inside that child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardCompteAgent;

  @NonNull
  public final CardView cardCompteParieur;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only bind constructs this, after all three lookups have returned non-null views.
   */
  private FragmentChoixTypeCompteBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardCompteAgent, @NonNull CardView cardCompteParieur,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cardCompteAgent = cardCompteAgent;
    this.cardCompteParieur = cardCompteParieur;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoixTypeCompteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call so that it returns the layout's root for bind;
   * attaching happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentChoixTypeCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choix_type_compte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the ScrollView's descendants at any depth, not just its direct child.
   */
  @NonNull
  public static FragmentChoixTypeCompteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardCompteAgent;
      CardView cardCompteAgent = ViewBindings.findChildViewById(rootView, id);
      if (cardCompteAgent == null) {
        break missingId;
      }

      id = R.id.cardCompteParieur;
      CardView cardCompteParieur = ViewBindings.findChildViewById(rootView, id);
      if (cardCompteParieur == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ScrollView, even after every
      // view has been found.
      return new FragmentChoixTypeCompteBinding((ScrollView) rootView, cardCompteAgent,
          cardCompteParieur, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
