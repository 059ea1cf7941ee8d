/*
 * Binds the dialog_accessibilite layout: it finds the MaterialButtons btnActiver and btnPlusTard
 * under a LinearLayout root and keeps them in final public fields. inflate builds the tree and
 * passes it to bind. bind either returns a complete binding or throws, so no instance ever holds a
 * null field.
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

public final class DialogAccessibiliteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnActiver;

  @NonNull
  public final MaterialButton btnPlusTard;

  private DialogAccessibiliteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnActiver, @NonNull MaterialButton btnPlusTard) {
    this.rootView = rootView;
    this.btnActiver = btnActiver;
    this.btnPlusTard = btnPlusTard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached;
   * attaching getRoot is left to the caller.
   */
  @NonNull
  public static DialogAccessibiliteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessibiliteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_accessibilite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccessibiliteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If btnActiver is missing, the block exits before btnPlusTard is looked up. id then still
    // holds R.id.btnActiver, and the message carries that resource's name in the form
    // package:id/btnActiver.
    missingId: {
      id = R.id.btnActiver;
      MaterialButton btnActiver = ViewBindings.findChildViewById(rootView, id);
      if (btnActiver == null) {
        break missingId;
      }

      id = R.id.btnPlusTard;
      MaterialButton btnPlusTard = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusTard == null) {
        break missingId;
      }

      return new DialogAccessibiliteBinding((LinearLayout) rootView, btnActiver, btnPlusTard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
