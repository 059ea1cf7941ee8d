/*
 * Holds typed references to the fifteen widgets of the fragment_register layout and to its
 * ScrollView root, so callers reach each widget without searching the view tree themselves. Both
 * inflate overloads build the hierarchy from R.layout.fragment_register and pass it to bind, which
 * is also the entry point when the hierarchy already exists. bind looks up each required ID in a
 * fixed order and either returns a fully populated instance or throws, naming the first ID it
 * could not find. The private constructor only stores what bind found, so every field of an
 * instance is non-null and set once.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object bind received, only cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNom;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPrenom;

  @NonNull
  public final TextInputEditText etTelephone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AutoCompleteTextView spinnerPays;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilNom;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPays;

  @NonNull
  public final TextInputLayout tilPrenom;

  @NonNull
  public final TextInputLayout tilTelephone;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view; the argument order must match the order bind passes them in.
   */
  private FragmentRegisterBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnRegister,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etNom,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPrenom,
      @NonNull TextInputEditText etTelephone, @NonNull ProgressBar progressBar,
      @NonNull AutoCompleteTextView spinnerPays, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilNom, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilPays, @NonNull TextInputLayout tilPrenom,
      @NonNull TextInputLayout tilTelephone, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etConfirmPassword = etConfirmPassword;
    this.etNom = etNom;
    this.etPassword = etPassword;
    this.etPrenom = etPrenom;
    this.etTelephone = etTelephone;
    this.progressBar = progressBar;
    this.spinnerPays = spinnerPays;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilNom = tilNom;
    this.tilPassword = tilPassword;
    this.tilPays = tilPays;
    this.tilPrenom = tilPrenom;
    this.tilTelephone = tilTelephone;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which is
    // the view bind must search; parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here;
      // the view is attached before bind runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing hierarchy of this layout and returns either an instance with all fields
   * set or nothing, because a missing view ends in an exception.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break leaves this block early and skips the return, so control reaches the throw below
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.btnRegister;
      // The generic result is cast to the declared type at this assignment, so a view of another
      // class under this ID throws ClassCastException instead of reaching the break.
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNom;
      TextInputEditText etNom = ViewBindings.findChildViewById(rootView, id);
      if (etNom == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPrenom;
      TextInputEditText etPrenom = ViewBindings.findChildViewById(rootView, id);
      if (etPrenom == null) {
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

      id = R.id.spinnerPays;
      AutoCompleteTextView spinnerPays = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPays == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilNom;
      TextInputLayout tilNom = ViewBindings.findChildViewById(rootView, id);
      if (tilNom == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPays;
      TextInputLayout tilPays = ViewBindings.findChildViewById(rootView, id);
      if (tilPays == null) {
        break missingId;
      }

      id = R.id.tilPrenom;
      TextInputLayout tilPrenom = ViewBindings.findChildViewById(rootView, id);
      if (tilPrenom == null) {
        break missingId;
      }

      id = R.id.tilTelephone;
      TextInputLayout tilTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tilTelephone == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the passed view itself to
      // be a ScrollView.
      return new FragmentRegisterBinding((ScrollView) rootView, btnRegister, etConfirmPassword,
          etNom, etPassword, etPrenom, etTelephone, progressBar, spinnerPays, tilConfirmPassword,
          tilNom, tilPassword, tilPays, tilPrenom, tilTelephone, tvLogin);
    }
    // Turns the numeric ID into its full resource name; for example, if only tvLogin is absent,
    // the first fourteen lookups pass and the message ends with a name of the form
    // package:id/tvLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
