/*
 * Wraps the deposit screen's layout, fragment_depot, so its 35 child views are reached through
 * typed final fields instead of repeated id lookups. Control enters through inflate or bind, and
 * inflate always ends in bind. bind looks up every required id under the root, in the same order
 * as the fields are declared, and stops at the first one that is absent by throwing with that
 * entry's resource name. Otherwise it hands all the views, plus the root cast to ScrollView, to
 * the private constructor. Because that constructor is reachable only from bind, any instance a
 * caller holds has every field filled.
 */
package com.eltano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltano.app.R;

/**
 * Holds the views of one inflated layout for as long as the caller keeps the binding; it keeps no
 * other state and does no lookups after bind returns.
 */
public final class FragmentDepotBinding implements ViewBinding {
    /**
     * The layout's top view, exposed only through getRoot; bind casts whatever view it was given
     * to ScrollView before storing it here.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Fields are ordered by name as strings, not by amount, so btn10000 sits before btn500; bind
     * checks them in this same order.
     */
    @NonNull
    public final MaterialButton btn1000;

    @NonNull
    public final MaterialButton btn10000;

    @NonNull
    public final MaterialButton btn500;

    @NonNull
    public final MaterialButton btn5000;

    @NonNull
    public final MaterialButton btnAjouterCompteDepot;

    @NonNull
    public final MaterialButton btnDeposer;

    /**
     * Typed as a plain ImageButton rather than MaterialButton, so only ImageButton and View
     * methods are available on it.
     */
    @NonNull
    public final android.widget.ImageButton btnRetour;

    @NonNull
    public final LinearLayout containerPrincipal;

    @NonNull
    public final TextInputEditText etCompteInvite;

    @NonNull
    public final TextInputEditText etMontant;

    @NonNull
    public final TextInputEditText etNumero;

    @NonNull
    public final ImageView imgPlateforme;

    @NonNull
    public final LinearLayout layoutEtapeFormulaire;

    @NonNull
    public final LinearLayout layoutEtapePlateforme;

    /**
     * Held as a CardView, so timer content is reached through it as a container rather than as a
     * text view.
     */
    @NonNull
    public final CardView layoutTimer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBarTimer;

    @NonNull
    public final RecyclerView recyclerPlateformes;

    @NonNull
    public final RecyclerView rvOperateurs;

    /**
     * An AutoCompleteTextView, so choices come from an adapter set on it and the picked value is
     * read back as its text.
     */
    @NonNull
    public final AutoCompleteTextView spinnerCompte;

    @NonNull
    public final AutoCompleteTextView spinnerOperateur;

    @NonNull
    public final TextInputLayout tilCompte;

    @NonNull
    public final TextInputLayout tilCompteInvite;

    @NonNull
    public final TextInputLayout tilMontant;

    @NonNull
    public final TextInputLayout tilNumero;

    @NonNull
    public final TextInputLayout tilOperateur;

    /**
     * Holds a LinearLayout, so callers can show, hide or fill it but TextView methods such as
     * setText are not available on it.
     */
    @NonNull
    public final LinearLayout tvAucunePlateforme;

    @NonNull
    public final TextView tvLimites;

    @NonNull
    public final TextView tvLimitesPlateforme;

    @NonNull
    public final TextView tvNomPlateformeCard;

    @NonNull
    public final TextView tvPlateformeChoisie;

    @NonNull
    public final TextView tvPourcentage;

    @NonNull
    public final TextView tvStatut;

    @NonNull
    public final TextView tvSymboles;

    @NonNull
    public final TextView tvTempsRestant;

    /**
     * Private, so the only way in is bind, which passes a view for every parameter only after each
     * lookup has succeeded.
     */
    private FragmentDepotBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btn1000,
            @NonNull MaterialButton btn10000, @NonNull MaterialButton btn500,
            @NonNull MaterialButton btn5000, @NonNull MaterialButton btnAjouterCompteDepot,
            @NonNull MaterialButton btnDeposer, @NonNull android.widget.ImageButton btnRetour,
            @NonNull LinearLayout containerPrincipal, @NonNull TextInputEditText etCompteInvite,
            @NonNull TextInputEditText etMontant, @NonNull TextInputEditText etNumero,
            @NonNull ImageView imgPlateforme, @NonNull LinearLayout layoutEtapeFormulaire,
            @NonNull LinearLayout layoutEtapePlateforme, @NonNull CardView layoutTimer,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarTimer,
            @NonNull RecyclerView recyclerPlateformes, @NonNull RecyclerView rvOperateurs,
            @NonNull AutoCompleteTextView spinnerCompte, @NonNull AutoCompleteTextView spinnerOperateur,
            @NonNull TextInputLayout tilCompte, @NonNull TextInputLayout tilCompteInvite,
            @NonNull TextInputLayout tilMontant, @NonNull TextInputLayout tilNumero,
            @NonNull TextInputLayout tilOperateur, @NonNull LinearLayout tvAucunePlateforme,
            @NonNull TextView tvLimites, @NonNull TextView tvLimitesPlateforme,
            @NonNull TextView tvNomPlateformeCard, @NonNull TextView tvPlateformeChoisie,
            @NonNull TextView tvPourcentage, @NonNull TextView tvStatut,
            @NonNull TextView tvSymboles, @NonNull TextView tvTempsRestant) {
        // No checks are made here; the non-null guarantee rests entirely on bind's earlier
        // lookups.
        this.rootView = rootView;
        this.btn1000 = btn1000;
        this.btn10000 = btn10000;
        this.btn500 = btn500;
        this.btn5000 = btn5000;
        this.btnAjouterCompteDepot = btnAjouterCompteDepot;
        this.btnDeposer = btnDeposer;
        this.btnRetour = btnRetour;
        this.containerPrincipal = containerPrincipal;
        this.etCompteInvite = etCompteInvite;
        this.etMontant = etMontant;
        this.etNumero = etNumero;
        this.imgPlateforme = imgPlateforme;
        this.layoutEtapeFormulaire = layoutEtapeFormulaire;
        this.layoutEtapePlateforme = layoutEtapePlateforme;
        this.layoutTimer = layoutTimer;
        this.progressBar = progressBar;
        this.progressBarTimer = progressBarTimer;
        this.recyclerPlateformes = recyclerPlateformes;
        this.rvOperateurs = rvOperateurs;
        this.spinnerCompte = spinnerCompte;
        this.spinnerOperateur = spinnerOperateur;
        this.tilCompte = tilCompte;
        this.tilCompteInvite = tilCompteInvite;
        this.tilMontant = tilMontant;
        this.tilNumero = tilNumero;
        this.tilOperateur = tilOperateur;
        this.tvAucunePlateforme = tvAucunePlateforme;
        this.tvLimites = tvLimites;
        this.tvLimitesPlateforme = tvLimitesPlateforme;
        this.tvNomPlateformeCard = tvNomPlateformeCard;
        this.tvPlateformeChoisie = tvPlateformeChoisie;
        this.tvPourcentage = tvPourcentage;
        this.tvStatut = tvStatut;
        this.tvSymboles = tvSymboles;
        this.tvTempsRestant = tvTempsRestant;
    }

    /**
     * Returns the same ScrollView on every call; fragments typically return it from their
     * view-creating callback.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view gets no LayoutParams from a container and nothing
     * is attached.
     */
    @NonNull
    public static FragmentDepotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the view is added to it directly.
     */
    @NonNull
    public static FragmentDepotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because inflate with true would return the parent
        // instead of the layout's own root, and bind needs that root; passing parent still lets
        // the inflater build LayoutParams suited to it.
        View root = inflater.inflate(R.layout.fragment_depot, parent, false);
        // With attachToParent true and parent null, addView is called on null and throws before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any required view missing from the inflated layout makes this throw instead of
        // returning.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from fragment_depot; it creates nothing and only looks up
     * and checks the 35 children.
     */
    @NonNull
    public static FragmentDepotBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error below.
        int id;
        missingId: {
            // Each step stores the id before looking it up, so after a break id still names the
            // view that failed; with btn1000 present and btn10000 missing, id is R.id.btn10000
            // when the block is left.
            id = R.id.btn1000;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no descendant has this id.
            MaterialButton btn1000 = ViewBindings.findChildViewById(rootView, id);
            if (btn1000 == null) {
                break missingId;
            }

            id = R.id.btn10000;
            MaterialButton btn10000 = ViewBindings.findChildViewById(rootView, id);
            if (btn10000 == null) {
                break missingId;
            }

            id = R.id.btn500;
            MaterialButton btn500 = ViewBindings.findChildViewById(rootView, id);
            if (btn500 == null) {
                break missingId;
            }

            // If both btn500 and btn5000 were missing, only btn500 would be reported, because the
            // block is left at the first null.
            id = R.id.btn5000;
            MaterialButton btn5000 = ViewBindings.findChildViewById(rootView, id);
            if (btn5000 == null) {
                break missingId;
            }

            id = R.id.btnAjouterCompteDepot;
            MaterialButton btnAjouterCompteDepot = ViewBindings.findChildViewById(rootView, id);
            if (btnAjouterCompteDepot == null) {
                break missingId;
            }

            id = R.id.btnDeposer;
            MaterialButton btnDeposer = ViewBindings.findChildViewById(rootView, id);
            if (btnDeposer == null) {
                break missingId;
            }

            id = R.id.btnRetour;
            android.widget.ImageButton btnRetour = ViewBindings.findChildViewById(rootView, id);
            if (btnRetour == null) {
                break missingId;
            }

            id = R.id.containerPrincipal;
            LinearLayout containerPrincipal = ViewBindings.findChildViewById(rootView, id);
            if (containerPrincipal == null) {
                break missingId;
            }

            id = R.id.etCompteInvite;
            TextInputEditText etCompteInvite = ViewBindings.findChildViewById(rootView, id);
            if (etCompteInvite == null) {
                break missingId;
            }

            id = R.id.etMontant;
            TextInputEditText etMontant = ViewBindings.findChildViewById(rootView, id);
            if (etMontant == null) {
                break missingId;
            }

            id = R.id.etNumero;
            TextInputEditText etNumero = ViewBindings.findChildViewById(rootView, id);
            if (etNumero == null) {
                break missingId;
            }

            id = R.id.imgPlateforme;
            ImageView imgPlateforme = ViewBindings.findChildViewById(rootView, id);
            if (imgPlateforme == null) {
                break missingId;
            }

            id = R.id.layoutEtapeFormulaire;
            LinearLayout layoutEtapeFormulaire = ViewBindings.findChildViewById(rootView, id);
            if (layoutEtapeFormulaire == null) {
                break missingId;
            }

            id = R.id.layoutEtapePlateforme;
            LinearLayout layoutEtapePlateforme = ViewBindings.findChildViewById(rootView, id);
            if (layoutEtapePlateforme == null) {
                break missingId;
            }

            // The lookup result is cast to the declared type, so a view with this id but of
            // another class fails with ClassCastException rather than a missing-view error.
            id = R.id.layoutTimer;
            CardView layoutTimer = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarTimer;
            ProgressBar progressBarTimer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarTimer == null) {
                break missingId;
            }

            id = R.id.recyclerPlateformes;
            RecyclerView recyclerPlateformes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPlateformes == null) {
                break missingId;
            }

            id = R.id.rvOperateurs;
            RecyclerView rvOperateurs = ViewBindings.findChildViewById(rootView, id);
            if (rvOperateurs == null) {
                break missingId;
            }

            id = R.id.spinnerCompte;
            AutoCompleteTextView spinnerCompte = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCompte == null) {
                break missingId;
            }

            id = R.id.spinnerOperateur;
            AutoCompleteTextView spinnerOperateur = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOperateur == null) {
                break missingId;
            }

            id = R.id.tilCompte;
            TextInputLayout tilCompte = ViewBindings.findChildViewById(rootView, id);
            if (tilCompte == null) {
                break missingId;
            }

            id = R.id.tilCompteInvite;
            TextInputLayout tilCompteInvite = ViewBindings.findChildViewById(rootView, id);
            if (tilCompteInvite == null) {
                break missingId;
            }

            id = R.id.tilMontant;
            TextInputLayout tilMontant = ViewBindings.findChildViewById(rootView, id);
            if (tilMontant == null) {
                break missingId;
            }

            id = R.id.tilNumero;
            TextInputLayout tilNumero = ViewBindings.findChildViewById(rootView, id);
            if (tilNumero == null) {
                break missingId;
            }

            id = R.id.tilOperateur;
            TextInputLayout tilOperateur = ViewBindings.findChildViewById(rootView, id);
            if (tilOperateur == null) {
                break missingId;
            }

            id = R.id.tvAucunePlateforme;
            LinearLayout tvAucunePlateforme = ViewBindings.findChildViewById(rootView, id);
            if (tvAucunePlateforme == null) {
                break missingId;
            }

            id = R.id.tvLimites;
            TextView tvLimites = ViewBindings.findChildViewById(rootView, id);
            if (tvLimites == null) {
                break missingId;
            }

            id = R.id.tvLimitesPlateforme;
            TextView tvLimitesPlateforme = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitesPlateforme == null) {
                break missingId;
            }

            id = R.id.tvNomPlateformeCard;
            TextView tvNomPlateformeCard = ViewBindings.findChildViewById(rootView, id);
            if (tvNomPlateformeCard == null) {
                break missingId;
            }

            id = R.id.tvPlateformeChoisie;
            TextView tvPlateformeChoisie = ViewBindings.findChildViewById(rootView, id);
            if (tvPlateformeChoisie == null) {
                break missingId;
            }

            id = R.id.tvPourcentage;
            TextView tvPourcentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPourcentage == null) {
                break missingId;
            }

            id = R.id.tvStatut;
            TextView tvStatut = ViewBindings.findChildViewById(rootView, id);
            if (tvStatut == null) {
                break missingId;
            }

            id = R.id.tvSymboles;
            TextView tvSymboles = ViewBindings.findChildViewById(rootView, id);
            if (tvSymboles == null) {
                break missingId;
            }

            id = R.id.tvTempsRestant;
            TextView tvTempsRestant = ViewBindings.findChildViewById(rootView, id);
            if (tvTempsRestant == null) {
                break missingId;
            }

            // Reached only when all 35 lookups found a view; the cast throws ClassCastException if
            // the given root is not a ScrollView.
            return new FragmentDepotBinding((ScrollView) rootView, btn1000, btn10000, btn500,
                    btn5000, btnAjouterCompteDepot, btnDeposer, btnRetour, containerPrincipal,
                    etCompteInvite, etMontant, etNumero, imgPlateforme, layoutEtapeFormulaire,
                    layoutEtapePlateforme, layoutTimer, progressBar, progressBarTimer,
                    recyclerPlateformes, rvOperateurs, spinnerCompte, spinnerOperateur, tilCompte,
                    tilCompteInvite, tilMontant, tilNumero, tilOperateur, tvAucunePlateforme,
                    tvLimites, tvLimitesPlateforme, tvNomPlateformeCard, tvPlateformeChoisie,
                    tvPourcentage, tvStatut, tvSymboles, tvTempsRestant);
        }
        // getResourceName gives the full "package:type/entry" form, e.g.
        // "com.eltano.app:id/btnDeposer", so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so exactly one missing id is reported per call even when
        // several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
