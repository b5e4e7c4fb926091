/*
 * Holds typed references to the views of the fragment_pronostic_phase layout: a ConstraintLayout
 * root, one CardView and two TextViews. inflate builds the tree from the layout resource and
 * passes its root to bind, which looks up the three children by id and constructs the binding only
 * if all are present. A missing child aborts with a NullPointerException naming its resource.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentPronosticPhaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewBefore;

  @NonNull
  public final TextView datesPhase;

  @NonNull
  public final TextView phaseName;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentPronosticPhaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewBefore, @NonNull TextView datesPhase,
      @NonNull TextView phaseName) {
    this.rootView = rootView;
    this.cardViewBefore = cardViewBefore;
    this.datesPhase = datesPhase;
    this.phaseName = phaseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPronosticPhaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronosticPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pronostic_phase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronosticPhaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, e.g. R.id.datesPhase if cardViewBefore was
    // found but datesPhase was not.
    missingId: {
      id = R.id.cardViewBefore;
      CardView cardViewBefore = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBefore == null) {
        break missingId;
      }

      id = R.id.datesPhase;
      TextView datesPhase = ViewBindings.findChildViewById(rootView, id);
      if (datesPhase == null) {
        break missingId;
      }

      id = R.id.phaseName;
      TextView phaseName = ViewBindings.findChildViewById(rootView, id);
      if (phaseName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentPronosticPhaseBinding((ConstraintLayout) rootView, cardViewBefore,
          datesPhase, phaseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
