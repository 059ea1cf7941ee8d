/*
 * Wraps the history screen's layout, fragment_historique, exposing its 19 child views as typed
 * final fields on a LinearLayout root. inflate inflates the layout and passes its root to bind.
 * bind looks each id up in declaration order, throws on the first absent one naming its resource
 * entry, and otherwise passes every view to the private constructor. An instance therefore exists
 * only when every field holds a view.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.eltano.app.R;

/**
 * Keeps only view references; reading filters, pages or dates from these views is left to the
 * caller.
 */
public final class FragmentHistoriqueBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root to LinearLayout before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnDateRange;

    @NonNull
    public final MaterialButton btnDepots;

    @NonNull
    public final MaterialButton btnEnAttente;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final MaterialButton btnPrev;

    /**
     * The only button here typed as a plain ImageButton rather than MaterialButton.
     */
    @NonNull
    public final ImageButton btnResetDate;

    @NonNull
    public final MaterialButton btnRetraits;

    @NonNull
    public final MaterialButton btnTous;

    @NonNull
    public final MaterialButton btnValides;

    @NonNull
    public final LinearLayout layoutPagination;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBarLoadMore;

    @NonNull
    public final RecyclerView rvHistorique;

    /**
     * A Spinner here, whereas the deposit binding's field of the same name is an
     * AutoCompleteTextView, so selection is read by position or item rather than as text.
     */
    @NonNull
    public final Spinner spinnerOperateur;

    @NonNull
    public final Spinner spinnerPlatform;

    @NonNull
    public final TextView tvDateRangeInfo;

    @NonNull
    public final TextView tvPageInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVide;

    /**
     * Callable only from bind, after every lookup has returned a view.
     */
    private FragmentHistoriqueBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnDateRange, @NonNull MaterialButton btnDepots,
            @NonNull MaterialButton btnEnAttente, @NonNull MaterialButton btnNext,
            @NonNull MaterialButton btnPrev, @NonNull ImageButton btnResetDate,
            @NonNull MaterialButton btnRetraits, @NonNull MaterialButton btnTous,
            @NonNull MaterialButton btnValides, @NonNull LinearLayout layoutPagination,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarLoadMore,
            @NonNull RecyclerView rvHistorique, @NonNull Spinner spinnerOperateur,
            @NonNull Spinner spinnerPlatform, @NonNull TextView tvDateRangeInfo,
            @NonNull TextView tvPageInfo, @NonNull TextView tvTitle, @NonNull TextView tvVide) {
        this.rootView = rootView;
        this.btnDateRange = btnDateRange;
        this.btnDepots = btnDepots;
        this.btnEnAttente = btnEnAttente;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.btnResetDate = btnResetDate;
        this.btnRetraits = btnRetraits;
        this.btnTous = btnTous;
        this.btnValides = btnValides;
        this.layoutPagination = layoutPagination;
        this.progressBar = progressBar;
        this.progressBarLoadMore = progressBarLoadMore;
        this.rvHistorique = rvHistorique;
        this.spinnerOperateur = spinnerOperateur;
        this.spinnerPlatform = spinnerPlatform;
        this.tvDateRangeInfo = tvDateRangeInfo;
        this.tvPageInfo = tvPageInfo;
        this.tvTitle = tvTitle;
        this.tvVide = tvVide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static FragmentHistoriqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoriqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root; attaching is then
        // done by hand, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_historique, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks 19 views; the first absent one in field order decides the reported id, e.g. if both
     * btnNext and btnPrev are absent the error names btnNext.
     */
    @NonNull
    public static FragmentHistoriqueBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error below.
        int id;
        missingId: {
            // Setting id before each lookup is what lets the error after the block name the view
            // that was not found.
            id = R.id.btnDateRange;
            MaterialButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
            if (btnDateRange == null) {
                break missingId;
            }

            id = R.id.btnDepots;
            MaterialButton btnDepots = ViewBindings.findChildViewById(rootView, id);
            if (btnDepots == null) {
                break missingId;
            }

            id = R.id.btnEnAttente;
            MaterialButton btnEnAttente = ViewBindings.findChildViewById(rootView, id);
            if (btnEnAttente == null) {
                break missingId;
            }

            id = R.id.btnNext;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnPrev;
            MaterialButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.btnResetDate;
            ImageButton btnResetDate = ViewBindings.findChildViewById(rootView, id);
            if (btnResetDate == null) {
                break missingId;
            }

            id = R.id.btnRetraits;
            MaterialButton btnRetraits = ViewBindings.findChildViewById(rootView, id);
            if (btnRetraits == null) {
                break missingId;
            }

            id = R.id.btnTous;
            MaterialButton btnTous = ViewBindings.findChildViewById(rootView, id);
            if (btnTous == null) {
                break missingId;
            }

            id = R.id.btnValides;
            MaterialButton btnValides = ViewBindings.findChildViewById(rootView, id);
            if (btnValides == null) {
                break missingId;
            }

            id = R.id.layoutPagination;
            LinearLayout layoutPagination = ViewBindings.findChildViewById(rootView, id);
            if (layoutPagination == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarLoadMore;
            ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoadMore == null) {
                break missingId;
            }

            id = R.id.rvHistorique;
            RecyclerView rvHistorique = ViewBindings.findChildViewById(rootView, id);
            if (rvHistorique == null) {
                break missingId;
            }

            id = R.id.spinnerOperateur;
            Spinner spinnerOperateur = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOperateur == null) {
                break missingId;
            }

            id = R.id.spinnerPlatform;
            Spinner spinnerPlatform = ViewBindings.findChildViewById(rootView, id);
            if (spinnerPlatform == null) {
                break missingId;
            }

            id = R.id.tvDateRangeInfo;
            TextView tvDateRangeInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDateRangeInfo == null) {
                break missingId;
            }

            id = R.id.tvPageInfo;
            TextView tvPageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPageInfo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVide;
            TextView tvVide = ViewBindings.findChildViewById(rootView, id);
            if (tvVide == null) {
                break missingId;
            }

            // Runs only when no lookup broke out; throws ClassCastException if rootView is not a
            // LinearLayout.
            return new FragmentHistoriqueBinding((LinearLayout) rootView, btnDateRange, btnDepots,
                    btnEnAttente, btnNext, btnPrev, btnResetDate, btnRetraits, btnTous, btnValides,
                    layoutPagination, progressBar, progressBarLoadMore, rvHistorique,
                    spinnerOperateur, spinnerPlatform, tvDateRangeInfo, tvPageInfo, tvTitle,
                    tvVide);
        }
        // Yields "package:type/entry", e.g. "com.eltano.app:id/tvVide", naming the entry the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by a break from the block above, so it always reports one missing entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
