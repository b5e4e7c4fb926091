/*
 * Holds typed references to the views of the content_score layout, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes a root that is already inflated straight to bind.
 * bind looks up twenty-five child views by resource id in a fixed order and builds the instance
 * only when every one is found. The first absent id stops the search and is reported by name in a
 * NullPointerException. Once built, the object only hands out the same view references and keeps
 * no other state.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;
import com.google.android.gms.ads.AdView;

/**
 * All fields are final and set only by the private constructor, so every instance comes from bind
 * and holds a non-null view for each of the twenty-five ids it checks.
 */
public final class ContentScoreBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached through getRoot; it is the same object bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only stores this ad view; nothing here loads or configures it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView competitionNameLabel;

  @NonNull
  public final TextView dateRencontre;

  @NonNull
  public final TextView detailScore;

  @NonNull
  public final CardView detailScoreCardView;

  @NonNull
  public final Button effacer;

  @NonNull
  public final Button enregistrer;

  @NonNull
  public final ImageView flagTeamDomicile;

  @NonNull
  public final ImageView flagTeamExterieur;

  @NonNull
  public final TextView heureRencontre;

  @NonNull
  public final TextView nbTotalPronos;

  @NonNull
  public final TextView phaseName;

  /**
   * Each public field holds the view that bind finds under the id of the same spelling, for
   * example poucentageExt from R.id.poucentageExt.
   */
  @NonNull
  public final TextView poucentageExt;

  @NonNull
  public final TextView pourcentageDom;

  @NonNull
  public final TextView pourcentageNul;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarScrore;

  @NonNull
  public final TextView scoreTeamDomicile;

  @NonNull
  public final TextView scoreTeamExterieur;

  @NonNull
  public final TextView teamDomicile;

  /**
   * Two of the fields are Switch widgets rather than TextViews, so callers read or set their
   * checked state instead of their text.
   */
  @NonNull
  public final Switch teamDomicileWinnerTAB;

  @NonNull
  public final TextView teamExterieur;

  @NonNull
  public final Switch teamExterieurWinnerTAB;

  @NonNull
  public final Button updateScoreTeamDomicile;

  @NonNull
  public final Button updateScoreTeamExterieur;

  /**
   * Private so that only bind can build an instance, after every lookup has succeeded; the
   * parameters follow the order of the lookups.
   */
  private ContentScoreBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView competitionNameLabel, @NonNull TextView dateRencontre,
      @NonNull TextView detailScore, @NonNull CardView detailScoreCardView,
      @NonNull Button effacer, @NonNull Button enregistrer, @NonNull ImageView flagTeamDomicile,
      @NonNull ImageView flagTeamExterieur, @NonNull TextView heureRencontre,
      @NonNull TextView nbTotalPronos, @NonNull TextView phaseName, @NonNull TextView poucentageExt,
      @NonNull TextView pourcentageDom, @NonNull TextView pourcentageNul,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarScrore,
      @NonNull TextView scoreTeamDomicile, @NonNull TextView scoreTeamExterieur,
      @NonNull TextView teamDomicile, @NonNull Switch teamDomicileWinnerTAB,
      @NonNull TextView teamExterieur, @NonNull Switch teamExterieurWinnerTAB,
      @NonNull Button updateScoreTeamDomicile, @NonNull Button updateScoreTeamExterieur) {
    this.rootView = rootView;
    this.adView = adView;
    this.competitionNameLabel = competitionNameLabel;
    this.dateRencontre = dateRencontre;
    this.detailScore = detailScore;
    this.detailScoreCardView = detailScoreCardView;
    this.effacer = effacer;
    this.enregistrer = enregistrer;
    this.flagTeamDomicile = flagTeamDomicile;
    this.flagTeamExterieur = flagTeamExterieur;
    this.heureRencontre = heureRencontre;
    this.nbTotalPronos = nbTotalPronos;
    this.phaseName = phaseName;
    this.poucentageExt = poucentageExt;
    this.pourcentageDom = pourcentageDom;
    this.pourcentageNul = pourcentageNul;
    this.progressBar = progressBar;
    this.progressBarScrore = progressBarScrore;
    this.scoreTeamDomicile = scoreTeamDomicile;
    this.scoreTeamExterieur = scoreTeamExterieur;
    this.teamDomicile = teamDomicile;
    this.teamDomicileWinnerTAB = teamDomicileWinnerTAB;
    this.teamExterieur = teamExterieur;
    this.teamExterieurWinnerTAB = teamExterieurWinnerTAB;
    this.updateScoreTeamDomicile = updateScoreTeamDomicile;
    this.updateScoreTeamExterieur = updateScoreTeamExterieur;
  }

  /**
   * Returns the root that bind received; after the one-argument inflate it has no parent yet, so
   * the caller must attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout parameters declared on the XML root are not
   * resolved against any container until the caller adds the view.
   */
  @NonNull
  public static ContentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done afterwards by addView, because
    // inflating with true would return parent instead of the layout's root, and bind would then
    // look up and cast the wrong view.
    View root = inflater.inflate(R.layout.content_score, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced only on
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that is already inflated, not only one from inflate; that root must be a
   * ConstraintLayout, and the cast that checks this runs only after all twenty-five lookups
   * succeed.
   */
  @NonNull
  public static ContentScoreBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which is reported below.
    int id;
    // The return at the end of this block is its only normal exit, so falling out of it means id
    // holds the first id that was not found; for example, if detailScore is absent, the first
    // three lookups succeed, id stays R.id.detailScore and no later id is checked.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no descendant has the id, which is what each null check catches.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.competitionNameLabel;
      TextView competitionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (competitionNameLabel == null) {
        break missingId;
      }

      id = R.id.dateRencontre;
      TextView dateRencontre = ViewBindings.findChildViewById(rootView, id);
      if (dateRencontre == null) {
        break missingId;
      }

      id = R.id.detailScore;
      TextView detailScore = ViewBindings.findChildViewById(rootView, id);
      if (detailScore == null) {
        break missingId;
      }

      id = R.id.detailScoreCardView;
      CardView detailScoreCardView = ViewBindings.findChildViewById(rootView, id);
      if (detailScoreCardView == null) {
        break missingId;
      }

      id = R.id.effacer;
      Button effacer = ViewBindings.findChildViewById(rootView, id);
      if (effacer == null) {
        break missingId;
      }

      id = R.id.enregistrer;
      Button enregistrer = ViewBindings.findChildViewById(rootView, id);
      if (enregistrer == null) {
        break missingId;
      }

      id = R.id.flagTeamDomicile;
      ImageView flagTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (flagTeamDomicile == null) {
        break missingId;
      }

      id = R.id.flagTeamExterieur;
      ImageView flagTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (flagTeamExterieur == null) {
        break missingId;
      }

      id = R.id.heureRencontre;
      TextView heureRencontre = ViewBindings.findChildViewById(rootView, id);
      if (heureRencontre == null) {
        break missingId;
      }

      id = R.id.nbTotalPronos;
      TextView nbTotalPronos = ViewBindings.findChildViewById(rootView, id);
      if (nbTotalPronos == null) {
        break missingId;
      }

      id = R.id.phaseName;
      TextView phaseName = ViewBindings.findChildViewById(rootView, id);
      if (phaseName == null) {
        break missingId;
      }

      id = R.id.poucentageExt;
      TextView poucentageExt = ViewBindings.findChildViewById(rootView, id);
      if (poucentageExt == null) {
        break missingId;
      }

      id = R.id.pourcentageDom;
      TextView pourcentageDom = ViewBindings.findChildViewById(rootView, id);
      if (pourcentageDom == null) {
        break missingId;
      }

      id = R.id.pourcentageNul;
      TextView pourcentageNul = ViewBindings.findChildViewById(rootView, id);
      if (pourcentageNul == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarScrore;
      ProgressBar progressBarScrore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarScrore == null) {
        break missingId;
      }

      id = R.id.scoreTeamDomicile;
      TextView scoreTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamDomicile == null) {
        break missingId;
      }

      id = R.id.scoreTeamExterieur;
      TextView scoreTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamExterieur == null) {
        break missingId;
      }

      id = R.id.teamDomicile;
      TextView teamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (teamDomicile == null) {
        break missingId;
      }

      id = R.id.teamDomicileWinnerTAB;
      Switch teamDomicileWinnerTAB = ViewBindings.findChildViewById(rootView, id);
      if (teamDomicileWinnerTAB == null) {
        break missingId;
      }

      id = R.id.teamExterieur;
      TextView teamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (teamExterieur == null) {
        break missingId;
      }

      id = R.id.teamExterieurWinnerTAB;
      Switch teamExterieurWinnerTAB = ViewBindings.findChildViewById(rootView, id);
      if (teamExterieurWinnerTAB == null) {
        break missingId;
      }

      id = R.id.updateScoreTeamDomicile;
      Button updateScoreTeamDomicile = ViewBindings.findChildViewById(rootView, id);
      if (updateScoreTeamDomicile == null) {
        break missingId;
      }

      id = R.id.updateScoreTeamExterieur;
      Button updateScoreTeamExterieur = ViewBindings.findChildViewById(rootView, id);
      if (updateScoreTeamExterieur == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned views; the constructor receives them in
      // the same order.
      return new ContentScoreBinding((ConstraintLayout) rootView, adView, competitionNameLabel,
          dateRencontre, detailScore, detailScoreCardView, effacer, enregistrer,
          flagTeamDomicile, flagTeamExterieur, heureRencontre, nbTotalPronos, phaseName,
          poucentageExt, pourcentageDom, pourcentageNul, progressBar, progressBarScrore,
          scoreTeamDomicile, scoreTeamExterieur, teamDomicile, teamDomicileWinnerTAB, teamExterieur,
          teamExterieurWinnerTAB, updateScoreTeamDomicile, updateScoreTeamExterieur);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message names
    // the view; this String missingId and the block label missingId live in separate namespaces
    // and do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
