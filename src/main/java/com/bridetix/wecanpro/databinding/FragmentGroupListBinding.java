/*
 * Binds the fragment_group_list layout, a ConstraintLayout root holding an ad view, a label, three
 * floating action buttons, a RecyclerView, a progress bar and a second text view. Both inflate
 * overloads end in bind, which looks these eight views up by id in a fixed order. It stops at the
 * first one missing with a NullPointerException naming it, and otherwise builds an instance that
 * only hands back the same references.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fields are final and set only through the private constructor, so an instance exists only after
 * all eight views were found.
 */
public final class FragmentGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView competitionNameLabel;

  @NonNull
  public final FloatingActionButton floatingChangeCompetition;

  @NonNull
  public final FloatingActionButton floatingExitGroupe;

  /**
   * The field keeps the spelling of its id, floattingShareGroupe, unlike its two floating
   * neighbours; code that reaches it must use this spelling.
   */
  @NonNull
  public final FloatingActionButton floattingShareGroupe;

  /**
   * myListGroup is a child RecyclerView found by id, not the root, unlike the list of
   * FragmentAvatarListBinding.
   */
  @NonNull
  public final RecyclerView myListGroup;

  @NonNull
  public final ProgressBar progressBarGroup;

  @NonNull
  public final TextView textView5;

  private FragmentGroupListBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView competitionNameLabel,
      @NonNull FloatingActionButton floatingChangeCompetition,
      @NonNull FloatingActionButton floatingExitGroupe,
      @NonNull FloatingActionButton floattingShareGroupe, @NonNull RecyclerView myListGroup,
      @NonNull ProgressBar progressBarGroup, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.adView = adView;
    this.competitionNameLabel = competitionNameLabel;
    this.floatingChangeCompetition = floatingChangeCompetition;
    this.floatingExitGroupe = floatingExitGroupe;
    this.floattingShareGroupe = floattingShareGroupe;
    this.myListGroup = myListGroup;
    this.progressBarGroup = progressBarGroup;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached, and the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own root; inflating with true would
    // hand back parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches below rootView and returns null when no descendant has the id;
      // each null goes to the shared exit with id set to that lookup.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.competitionNameLabel;
      TextView competitionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (competitionNameLabel == null) {
        break missingId;
      }

      id = R.id.floatingChangeCompetition;
      FloatingActionButton floatingChangeCompetition = ViewBindings.findChildViewById(rootView, id);
      if (floatingChangeCompetition == null) {
        break missingId;
      }

      id = R.id.floatingExitGroupe;
      FloatingActionButton floatingExitGroupe = ViewBindings.findChildViewById(rootView, id);
      if (floatingExitGroupe == null) {
        break missingId;
      }

      id = R.id.floattingShareGroupe;
      FloatingActionButton floattingShareGroupe = ViewBindings.findChildViewById(rootView, id);
      if (floattingShareGroupe == null) {
        break missingId;
      }

      id = R.id.myListGroup;
      RecyclerView myListGroup = ViewBindings.findChildViewById(rootView, id);
      if (myListGroup == null) {
        break missingId;
      }

      id = R.id.progressBarGroup;
      ProgressBar progressBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must also be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FragmentGroupListBinding((ConstraintLayout) rootView, adView, competitionNameLabel,
          floatingChangeCompetition, floatingExitGroupe, floattingShareGroupe, myListGroup,
          progressBarGroup, textView5);
    }
    // The message gives the resource name, for example one ending in id/textView5 when only that
    // view is absent and the seven before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
