/*
 * Binds dialog_maintenance, holding btnReessayer and the TextView tvMessage found under a
 * LinearLayout root. Either inflate overload builds the tree and calls bind, which returns a
 * binding with both views or throws.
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

public final class DialogMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReessayer;

  /**
   * Declared as TextView, so the view with id tvMessage must be a TextView or a subclass of it, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView tvMessage;

  private DialogMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnReessayer, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnReessayer = btnReessayer;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches manually only when asked. Passing true with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // btnReessayer is searched first. If it is absent, the block is left at once with id set to
    // R.id.btnReessayer, and tvMessage is never looked up.
    missingId: {
      id = R.id.btnReessayer;
      MaterialButton btnReessayer = ViewBindings.findChildViewById(rootView, id);
      if (btnReessayer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogMaintenanceBinding((LinearLayout) rootView, btnReessayer, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
