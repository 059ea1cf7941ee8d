/*
 * Binds the login layout to nine typed child views: the two text inputs and their input layouts, a
 * check box, a progress bar, a button and two text views. inflate builds the layout and passes its
 * root to bind, which finds each required id in order and builds an instance only when all nine
 * are present. A missing id ends in a NullPointerException that names it, and a root that is not a
 * ScrollView ends in a ClassCastException at the cast. Only bind reaches the private constructor,
 * so each public field is non-null.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

/**
 * Instances hold references to views that belong to one inflated layout; a new inflate or bind
 * call yields a new binding rather than updating this one.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox cbSeSouvenir;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etTelephone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilTelephone;

  @NonNull
  public final TextView tvMotDePasseOublie;

  @NonNull
  public final TextView tvRegister;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull CheckBox cbSeSouvenir, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etTelephone, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilTelephone,
      @NonNull TextView tvMotDePasseOublie, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbSeSouvenir = cbSeSouvenir;
    this.etPassword = etPassword;
    this.etTelephone = etTelephone;
    this.progressBar = progressBar;
    this.tilPassword = tilPassword;
    this.tilTelephone = tilTelephone;
    this.tvMotDePasseOublie = tvMotDePasseOublie;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added on the next lines if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label gives every miss one exit: a break skips the return and falls through to the name
    // lookup for whichever id was tried last.
    missingId: {
      // The order of these checks decides which view is named when several are missing; btnLogin
      // is tried first.
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbSeSouvenir;
      CheckBox cbSeSouvenir = ViewBindings.findChildViewById(rootView, id);
      if (cbSeSouvenir == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etTelephone;
      TextInputEditText etTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilTelephone;
      TextInputLayout tilTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tilTelephone == null) {
        break missingId;
      }

      id = R.id.tvMotDePasseOublie;
      TextView tvMotDePasseOublie = ViewBindings.findChildViewById(rootView, id);
      if (tvMotDePasseOublie == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Arguments go in constructor order; swapping two of the same type, such as etPassword and
      // etTelephone or tilPassword and tilTelephone, would compile and bind the wrong views.
      return new FragmentLoginBinding((ScrollView) rootView, btnLogin, cbSeSouvenir, etPassword,
          etTelephone, progressBar, tilPassword, tilTelephone, tvMotDePasseOublie, tvRegister);
    }
    // For a missing etPassword this gives com.eltano.app:id/etPassword, which the message below
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
