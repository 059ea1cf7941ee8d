/*
 * Binds dialog_changer_motdepasse. It holds the buttons btnAnnuler and btnValider, the
 * TextInputEditText fields etAncien, etConfirmer and etNouveau, and the TextInputLayout views
 * tilAncien, tilConfirmer and tilNouveau, all under a LinearLayout root. inflate creates the tree
 * and forwards it to bind, which checks all eight ids before building the binding. A caller
 * holding an instance can therefore use every field without null checks, and each field points
 * into the tree that getRoot returns.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

public final class DialogChangerMotdepasseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAnnuler;

  @NonNull
  public final MaterialButton btnValider;

  @NonNull
  public final TextInputEditText etAncien;

  @NonNull
  public final TextInputEditText etConfirmer;

  @NonNull
  public final TextInputEditText etNouveau;

  @NonNull
  public final TextInputLayout tilAncien;

  @NonNull
  public final TextInputLayout tilConfirmer;

  @NonNull
  public final TextInputLayout tilNouveau;

  /**
   * Private, so bind and its checks are the only way to build an instance.
   */
  private DialogChangerMotdepasseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAnnuler, @NonNull MaterialButton btnValider,
      @NonNull TextInputEditText etAncien, @NonNull TextInputEditText etConfirmer,
      @NonNull TextInputEditText etNouveau, @NonNull TextInputLayout tilAncien,
      @NonNull TextInputLayout tilConfirmer, @NonNull TextInputLayout tilNouveau) {
    this.rootView = rootView;
    this.btnAnnuler = btnAnnuler;
    this.btnValider = btnValider;
    this.etAncien = etAncien;
    this.etConfirmer = etConfirmer;
    this.etNouveau = etNouveau;
    this.tilAncien = tilAncien;
    this.tilConfirmer = tilConfirmer;
    this.tilNouveau = tilNouveau;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangerMotdepasseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching lets the LinearLayout root pick up layout params
   * for that parent's type. With attachToParent true, the root is then added as the parent's last
   * child, and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogChangerMotdepasseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_changer_motdepasse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangerMotdepasseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups follow the field order from btnAnnuler to tilNouveau. If both etNouveau and
    // tilAncien were absent, the break after etNouveau fires first, so only etNouveau appears in
    // the message.
    missingId: {
      id = R.id.btnAnnuler;
      MaterialButton btnAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnuler == null) {
        break missingId;
      }

      id = R.id.btnValider;
      MaterialButton btnValider = ViewBindings.findChildViewById(rootView, id);
      if (btnValider == null) {
        break missingId;
      }

      id = R.id.etAncien;
      TextInputEditText etAncien = ViewBindings.findChildViewById(rootView, id);
      if (etAncien == null) {
        break missingId;
      }

      id = R.id.etConfirmer;
      TextInputEditText etConfirmer = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmer == null) {
        break missingId;
      }

      id = R.id.etNouveau;
      TextInputEditText etNouveau = ViewBindings.findChildViewById(rootView, id);
      if (etNouveau == null) {
        break missingId;
      }

      id = R.id.tilAncien;
      TextInputLayout tilAncien = ViewBindings.findChildViewById(rootView, id);
      if (tilAncien == null) {
        break missingId;
      }

      id = R.id.tilConfirmer;
      TextInputLayout tilConfirmer = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmer == null) {
        break missingId;
      }

      id = R.id.tilNouveau;
      TextInputLayout tilNouveau = ViewBindings.findChildViewById(rootView, id);
      if (tilNouveau == null) {
        break missingId;
      }

      return new DialogChangerMotdepasseBinding((LinearLayout) rootView, btnAnnuler, btnValider,
          etAncien, etConfirmer, etNouveau, tilAncien, tilConfirmer, tilNouveau);
    }
    // This line runs only after a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
