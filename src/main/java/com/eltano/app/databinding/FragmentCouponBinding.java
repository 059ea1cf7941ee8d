/*
 * Gives typed access to six views of the fragment_coupon layout, whose root is a FrameLayout: a
 * LinearLayout, a ProgressBar, a RecyclerView and three TextViews. inflate builds the tree and
 * hands its root to bind. bind resolves each id in field order and returns a binding only if all
 * six exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.R;

public final class FragmentCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutVide;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final TextView tvCompteur;

  @NonNull
  public final TextView tvTitre;

  @NonNull
  public final TextView tvVide;

  /**
   * Private, so every instance comes from bind with all six views already checked as non-null.
   */
  private FragmentCouponBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutVide,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCoupons,
      @NonNull TextView tvCompteur, @NonNull TextView tvTitre, @NonNull TextView tvVide) {
    this.rootView = rootView;
    this.layoutVide = layoutVide;
    this.progressBar = progressBar;
    this.rvCoupons = rvCoupons;
    this.tvCompteur = tvCompteur;
    this.tvTitre = tvTitre;
    this.tvVide = tvVide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and attachToParent false, leaving the root
   * detached and without container-derived LayoutParams.
   */
  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout's own root instead of the parent. With
   * attachToParent true, the root is added by addView afterwards, and a null parent would throw a
   * NullPointerException there.
   */
  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which id is reported: if both rvCoupons and tvVide were
   * absent, the message names rvCoupons because it is checked earlier.
   */
  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutVide;
      LinearLayout layoutVide = ViewBindings.findChildViewById(rootView, id);
      if (layoutVide == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCoupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = R.id.tvCompteur;
      TextView tvCompteur = ViewBindings.findChildViewById(rootView, id);
      if (tvCompteur == null) {
        break missingId;
      }

      id = R.id.tvTitre;
      TextView tvTitre = ViewBindings.findChildViewById(rootView, id);
      if (tvTitre == null) {
        break missingId;
      }

      id = R.id.tvVide;
      TextView tvVide = ViewBindings.findChildViewById(rootView, id);
      if (tvVide == null) {
        break missingId;
      }

      // All six views were found, so only a root that is not a FrameLayout can still fail here,
      // through a ClassCastException.
      return new FragmentCouponBinding((FrameLayout) rootView, layoutVide, progressBar, rvCoupons,
          tvCompteur, tvTitre, tvVide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
