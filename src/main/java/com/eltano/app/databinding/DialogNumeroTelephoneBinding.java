/*
 * Binds dialog_numero_telephone, exposing the two MaterialButtons btnNon and btnOui inside a
 * LinearLayout root. inflate produces the view tree and passes it to bind. bind is the only caller
 * of the private constructor, which sets both fields once.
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
import com.eltano.app.R;

public final class DialogNumeroTelephoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNon;

  @NonNull
  public final MaterialButton btnOui;

  private DialogNumeroTelephoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNon, @NonNull MaterialButton btnOui) {
    this.rootView = rootView;
    this.btnNon = btnNon;
    this.btnOui = btnOui;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumeroTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView, after inflation
   * has already run. With false, the parent only supplies layout params.
   */
  @NonNull
  public static DialogNumeroTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_numero_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumeroTelephoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // btnNon is searched first, so if neither button exists the error names btnNon only.
    missingId: {
      id = R.id.btnNon;
      MaterialButton btnNon = ViewBindings.findChildViewById(rootView, id);
      if (btnNon == null) {
        break missingId;
      }

      id = R.id.btnOui;
      MaterialButton btnOui = ViewBindings.findChildViewById(rootView, id);
      if (btnOui == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed. A root of another type
      // still throws ClassCastException, even though both buttons were found.
      return new DialogNumeroTelephoneBinding((LinearLayout) rootView, btnNon, btnOui);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
