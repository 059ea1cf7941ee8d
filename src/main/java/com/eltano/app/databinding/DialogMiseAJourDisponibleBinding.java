/*
 * Binds dialog_mise_a_jour_disponible, whose root is a CardView holding btnMettreAJour,
 * btnPlusTard and tvMessage. inflate creates the tree and delegates to bind, which resolves the
 * three ids in turn and builds the binding only if all of them exist. getRoot returns the root
 * typed as CardView rather than as a plain View.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.eltano.app.R;

public final class DialogMiseAJourDisponibleBinding implements ViewBinding {
  /**
   * Typed as CardView. bind casts the view it receives, so binding a tree whose root is not a
   * CardView throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnMettreAJour;

  @NonNull
  public final MaterialButton btnPlusTard;

  @NonNull
  public final TextView tvMessage;

  private DialogMiseAJourDisponibleBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnMettreAJour, @NonNull MaterialButton btnPlusTard,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnMettreAJour = btnMettreAJour;
    this.btnPlusTard = btnPlusTard;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiseAJourDisponibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the parent, if given, only shapes the root's layout params, and
   * the caller must attach getRoot. When it is true, parent must be non-null.
   */
  @NonNull
  public static DialogMiseAJourDisponibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mise_a_jour_disponible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiseAJourDisponibleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The three lookups run in order. If btnPlusTard is missing, id holds R.id.btnPlusTard at the
    // break, and tvMessage is never searched.
    missingId: {
      id = R.id.btnMettreAJour;
      MaterialButton btnMettreAJour = ViewBindings.findChildViewById(rootView, id);
      if (btnMettreAJour == null) {
        break missingId;
      }

      id = R.id.btnPlusTard;
      MaterialButton btnPlusTard = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusTard == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogMiseAJourDisponibleBinding((CardView) rootView, btnMettreAJour, btnPlusTard,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
