/*
 * Gives typed access to the five child views of the dialog_statut_retrait layout, two
 * MaterialButtons and three TextViews, under a LinearLayout root. inflate creates the tree and
 * passes its root to bind. bind resolves each id in turn and either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find. The instance
 * holds nothing but references to those views and the root.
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

public final class DialogStatutRetraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContacterSupportRetrait;

  @NonNull
  public final MaterialButton btnFermerStatutRetrait;

  @NonNull
  public final TextView tvIconeStatut;

  @NonNull
  public final TextView tvMessageStatut;

  @NonNull
  public final TextView tvTitreStatut;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private DialogStatutRetraitBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContacterSupportRetrait,
      @NonNull MaterialButton btnFermerStatutRetrait, @NonNull TextView tvIconeStatut,
      @NonNull TextView tvMessageStatut, @NonNull TextView tvTitreStatut) {
    this.rootView = rootView;
    this.btnContacterSupportRetrait = btnContacterSupportRetrait;
    this.btnFermerStatutRetrait = btnFermerStatutRetrait;
    this.tvIconeStatut = tvIconeStatut;
    this.tvMessageStatut = tvMessageStatut;
    this.tvTitreStatut = tvTitreStatut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and gets no
   * container-derived LayoutParams.
   */
  @NonNull
  public static DialogStatutRetraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent. Attaching, when requested, happens through addView afterwards, which needs a non-null
   * parent.
   */
  @NonNull
  public static DialogStatutRetraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_statut_retrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast to succeed. The views are searched among
   * its descendants, so a root whose own id matches one of these is not counted as that view.
   */
  @NonNull
  public static DialogStatutRetraitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnContacterSupportRetrait;
      MaterialButton btnContacterSupportRetrait = ViewBindings.findChildViewById(rootView, id);
      if (btnContacterSupportRetrait == null) {
        break missingId;
      }

      id = R.id.btnFermerStatutRetrait;
      MaterialButton btnFermerStatutRetrait = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerStatutRetrait == null) {
        break missingId;
      }

      id = R.id.tvIconeStatut;
      TextView tvIconeStatut = ViewBindings.findChildViewById(rootView, id);
      if (tvIconeStatut == null) {
        break missingId;
      }

      id = R.id.tvMessageStatut;
      TextView tvMessageStatut = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStatut == null) {
        break missingId;
      }

      id = R.id.tvTitreStatut;
      TextView tvTitreStatut = ViewBindings.findChildViewById(rootView, id);
      if (tvTitreStatut == null) {
        break missingId;
      }

      // Every argument here is known to be non-null because any failed lookup left the block
      // before this line.
      return new DialogStatutRetraitBinding((LinearLayout) rootView, btnContacterSupportRetrait,
          btnFermerStatutRetrait, tvIconeStatut, tvMessageStatut, tvTitreStatut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, "Missing required view with ID:
    // com.eltano.app:id/tvTitreStatut".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
