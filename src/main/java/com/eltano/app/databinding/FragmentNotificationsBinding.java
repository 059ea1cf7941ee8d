/*
 * Binds the notifications layout, whose root is a ConstraintLayout rather than a ScrollView, to
 * five typed child views: a header, a progress bar, a RecyclerView and two text views. inflate
 * builds the layout and calls bind, which looks up each id in order and throws a
 * NullPointerException naming the first one it cannot find; only a complete set reaches the
 * private constructor.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvToutMarquer;

  @NonNull
  public final TextView tvVide;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout header, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvToutMarquer,
      @NonNull TextView tvVide) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.rvNotifications = rvNotifications;
    this.tvToutMarquer = tvToutMarquer;
    this.tvVide = tvVide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers get layout-specific methods without a cast of their
    // own.
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the next lines add the view,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after any break it names the view that failed, not the
    // last one listed.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvToutMarquer;
      TextView tvToutMarquer = ViewBindings.findChildViewById(rootView, id);
      if (tvToutMarquer == null) {
        break missingId;
      }

      id = R.id.tvVide;
      TextView tvVide = ViewBindings.findChildViewById(rootView, id);
      if (tvVide == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a view of another type throws
      // ClassCastException here even when all five children were found.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, header, progressBar,
          rvNotifications, tvToutMarquer, tvVide);
    }
    // For a missing tvVide the message ends with com.eltano.app:id/tvVide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
