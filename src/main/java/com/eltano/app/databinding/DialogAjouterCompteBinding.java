/*
 * Binds the dialog_ajouter_compte layout. Its required children are two MaterialButtons, the
 * TextInputEditText fields etNom and etUserId, the RecyclerView rvPlateformes and the
 * TextInputLayout views tilNom and tilUserId, all under a LinearLayout root. inflate hands the
 * inflated tree to bind, which looks up the seven ids in a fixed order. The private constructor
 * runs only after all seven are found. Every field is final and set once, so a binding stays tied
 * to the tree it was built from.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

public final class DialogAjouterCompteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAjouter;

  @NonNull
  public final MaterialButton btnAnnuler;

  @NonNull
  public final TextInputEditText etNom;

  @NonNull
  public final TextInputEditText etUserId;

  @NonNull
  public final RecyclerView rvPlateformes;

  @NonNull
  public final TextInputLayout tilNom;

  @NonNull
  public final TextInputLayout tilUserId;

  /**
   * Reached only from bind, with every argument already checked against null.
   */
  private DialogAjouterCompteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAjouter, @NonNull MaterialButton btnAnnuler,
      @NonNull TextInputEditText etNom, @NonNull TextInputEditText etUserId,
      @NonNull RecyclerView rvPlateformes, @NonNull TextInputLayout tilNom,
      @NonNull TextInputLayout tilUserId) {
    this.rootView = rootView;
    this.btnAjouter = btnAjouter;
    this.btnAnnuler = btnAnnuler;
    this.etNom = etNom;
    this.etUserId = etUserId;
    this.rvPlateformes = rvPlateformes;
    this.tilNom = tilNom;
    this.tilUserId = tilUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAjouterCompteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, a non-null parent only shapes the root's layout params. With true,
   * the root is added to parent after inflation, and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogAjouterCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ajouter_compte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAjouterCompteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup overwrites id before searching, which is why the assignment comes ahead of the
    // null check. If etUserId, the fourth lookup, is null, id holds R.id.etUserId. The three views
    // already found are dropped, and rvPlateformes, tilNom and tilUserId are never searched.
    missingId: {
      id = R.id.btnAjouter;
      MaterialButton btnAjouter = ViewBindings.findChildViewById(rootView, id);
      if (btnAjouter == null) {
        break missingId;
      }

      id = R.id.btnAnnuler;
      MaterialButton btnAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnuler == null) {
        break missingId;
      }

      id = R.id.etNom;
      TextInputEditText etNom = ViewBindings.findChildViewById(rootView, id);
      if (etNom == null) {
        break missingId;
      }

      id = R.id.etUserId;
      TextInputEditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.rvPlateformes;
      RecyclerView rvPlateformes = ViewBindings.findChildViewById(rootView, id);
      if (rvPlateformes == null) {
        break missingId;
      }

      id = R.id.tilNom;
      TextInputLayout tilNom = ViewBindings.findChildViewById(rootView, id);
      if (tilNom == null) {
        break missingId;
      }

      id = R.id.tilUserId;
      TextInputLayout tilUserId = ViewBindings.findChildViewById(rootView, id);
      if (tilUserId == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type throws
      // ClassCastException here instead of the NullPointerException below.
      return new DialogAjouterCompteBinding((LinearLayout) rootView, btnAjouter, btnAnnuler, etNom,
          etUserId, rvPlateformes, tilNom, tilUserId);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and it
    // runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
