/*
 * Holds typed references to the nine views of the fragment_splash layout and to its
 * ConstraintLayout root. Both inflate overloads build the hierarchy from R.layout.fragment_splash
 * and pass it to bind, which checks each ID in order and returns a complete instance or throws,
 * naming the first missing ID.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.R;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; unlike the other layouts' ScrollView roots, bind
   * casts this one to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorBottomLeft;

  @NonNull
  public final View decorTopRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvTagline;

  @NonNull
  public final TextView tvVersion;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull View decorBottomLeft,
      @NonNull View decorTopRight, @NonNull ImageView ivLogo, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutCenter, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvTagline, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.decorBottomLeft = decorBottomLeft;
    this.decorTopRight = decorTopRight;
    this.ivLogo = ivLogo;
    this.layoutBottom = layoutBottom;
    this.layoutCenter = layoutCenter;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvTagline = tvTagline;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, and bind must
    // search that root.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing hierarchy of this layout; every field is checked before the constructor
   * runs, so no partially filled instance is ever returned.
   */
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.decorBottomLeft;
      // Declared as plain View, so any view class under this ID is accepted; only its absence
      // triggers the break.
      View decorBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (decorBottomLeft == null) {
        break missingId;
      }

      id = R.id.decorTopRight;
      View decorTopRight = ViewBindings.findChildViewById(rootView, id);
      if (decorTopRight == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutCenter;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the passed view to be a
      // ConstraintLayout, otherwise ClassCastException.
      return new FragmentSplashBinding((ConstraintLayout) rootView, decorBottomLeft, decorTopRight,
          ivLogo, layoutBottom, layoutCenter, progressBar, tvAppName, tvTagline, tvVersion);
    }
    // id still holds the ID of the failed lookup; for example, if only tvVersion is absent, the
    // message ends with a name of the form package:id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
