/*
 * Holds direct references to a platform card's logo image and name text, so callers need no
 * lookups of their own. inflate builds the card from its layout and hands it to bind. bind looks
 * up both children once and fails with the missing id's resource name if either is absent.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.eltano.app.R;

/**
 * Binding for R.layout.item_platform_card, with the platform's logo and name.
 */
public final class ItemPlatformCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgPlateforme;

  @NonNull
  public final TextView tvNomPlateforme;

  private ItemPlatformCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgPlateforme, @NonNull TextView tvNomPlateforme) {
    this.rootView = rootView;
    this.imgPlateforme = imgPlateforme;
    this.tvNomPlateforme = tvNomPlateforme;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlatformCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlatformCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent but not attached, so it still gets the parent's layout
    // params; it is added afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_platform_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlatformCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break as soon as a child is missing; id then still holds the
    // id that failed, which the message after the block reports.
    missingId: {
      id = R.id.imgPlateforme;
      ImageView imgPlateforme = ViewBindings.findChildViewById(rootView, id);
      if (imgPlateforme == null) {
        break missingId;
      }

      id = R.id.tvNomPlateforme;
      TextView tvNomPlateforme = ViewBindings.findChildViewById(rootView, id);
      if (tvNomPlateforme == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root raises
      // ClassCastException here.
      return new ItemPlatformCardBinding((MaterialCardView) rootView, imgPlateforme,
          tvNomPlateforme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
