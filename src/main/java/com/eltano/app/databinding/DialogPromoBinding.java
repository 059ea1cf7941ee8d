/*
 * Binds dialog_promo, a CardView root holding btnFermerCroix, btnFermerPromo, ivPromo,
 * tvPromoMessage and tvPromoTitre. inflate builds the tree and hands it to bind. bind finds the
 * five views in field order and builds the binding only when all are present; otherwise it throws,
 * naming the first missing id.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.eltano.app.R;

public final class DialogPromoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btnFermerCroix is typed as TextView, not MaterialButton, so the lookup in bind accepts any
   * TextView under that id. Code using this field gets only TextView methods.
   */
  @NonNull
  public final TextView btnFermerCroix;

  @NonNull
  public final MaterialButton btnFermerPromo;

  @NonNull
  public final ImageView ivPromo;

  @NonNull
  public final TextView tvPromoMessage;

  @NonNull
  public final TextView tvPromoTitre;

  private DialogPromoBinding(@NonNull CardView rootView, @NonNull TextView btnFermerCroix,
      @NonNull MaterialButton btnFermerPromo, @NonNull ImageView ivPromo,
      @NonNull TextView tvPromoMessage, @NonNull TextView tvPromoTitre) {
    this.rootView = rootView;
    this.btnFermerCroix = btnFermerCroix;
    this.btnFermerPromo = btnFermerPromo;
    this.ivPromo = ivPromo;
    this.tvPromoMessage = tvPromoMessage;
    this.tvPromoTitre = tvPromoTitre;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when non-null, gives the CardView root its layout params. The root joins the
   * parent only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If ivPromo, the third lookup, is missing, id holds R.id.ivPromo at the break. btnFermerCroix
    // and btnFermerPromo were found and are discarded, and the two text views are never searched.
    missingId: {
      id = R.id.btnFermerCroix;
      TextView btnFermerCroix = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerCroix == null) {
        break missingId;
      }

      id = R.id.btnFermerPromo;
      MaterialButton btnFermerPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnFermerPromo == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.tvPromoMessage;
      TextView tvPromoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoMessage == null) {
        break missingId;
      }

      id = R.id.tvPromoTitre;
      TextView tvPromoTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitre == null) {
        break missingId;
      }

      return new DialogPromoBinding((CardView) rootView, btnFermerCroix, btnFermerPromo, ivPromo,
          tvPromoMessage, tvPromoTitre);
    }
    // getResourceName runs only on this failure path, turning the int id into a name such as
    // package:id/ivPromo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
