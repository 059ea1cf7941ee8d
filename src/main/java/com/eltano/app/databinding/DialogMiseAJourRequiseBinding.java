/*
 * Binds dialog_mise_a_jour_requise: a LinearLayout root with btnMettreAJour and tvMessage,
 * exposing only one button. inflate inflates the layout and calls bind. bind checks both ids and
 * throws on the first one that is absent, so no instance ever lacks a view.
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
import com.eltano.app.R;

public final class DialogMiseAJourRequiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMettreAJour;

  @NonNull
  public final TextView tvMessage;

  private DialogMiseAJourRequiseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMettreAJour, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnMettreAJour = btnMettreAJour;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root is neither
   * attached nor given parent layout params.
   */
  @NonNull
  public static DialogMiseAJourRequiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiseAJourRequiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mise_a_jour_requise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiseAJourRequiseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is set before each search, so after a break it names the view just found missing. If
    // btnMettreAJour is absent, tvMessage is not searched at all.
    missingId: {
      id = R.id.btnMettreAJour;
      MaterialButton btnMettreAJour = ViewBindings.findChildViewById(rootView, id);
      if (btnMettreAJour == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogMiseAJourRequiseBinding((LinearLayout) rootView, btnMettreAJour, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
