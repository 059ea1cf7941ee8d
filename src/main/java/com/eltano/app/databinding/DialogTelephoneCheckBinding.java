/*
 * Binds the two MaterialButtons of the dialog_telephone_check layout, btnNon and btnOui, to fields
 * of a binding rooted at a LinearLayout. inflate builds the views and bind checks both ids,
 * throwing with the missing id's resource name if either is absent.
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

public final class DialogTelephoneCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNon;

  @NonNull
  public final MaterialButton btnOui;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private DialogTelephoneCheckBinding(@NonNull LinearLayout rootView,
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
  public static DialogTelephoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelephoneCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the inflater returns the layout's root, which is what bind
    // needs. When attachToParent is true, addView adds the root afterwards and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_telephone_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelephoneCheckBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      // Throws ClassCastException if the root is not a LinearLayout, even when both buttons were
      // found.
      return new DialogTelephoneCheckBinding((LinearLayout) rootView, btnNon, btnOui);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
