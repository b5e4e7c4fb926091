/*
 * Binds the fragment_notification_list layout: a ConstraintLayout root that also serves as the
 * container field, plus a RecyclerView with id myListJoueurNotification. bind performs one lookup
 * for the RecyclerView and builds the binding, or throws a NullPointerException naming that id.
 * The inflate overloads differ only in whether a parent supplies layout params and receives the
 * view.
 */
package com.bridetix.wecanpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridetix.wecanpro.R;

public final class FragmentNotificationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView myListJoueurNotification;

  private FragmentNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView myListJoueurNotification) {
    this.rootView = rootView;
    this.container = container;
    this.myListJoueurNotification = myListJoueurNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when the list is present; no break can happen before id is
      // assigned below.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.myListJoueurNotification;
      RecyclerView myListJoueurNotification = ViewBindings.findChildViewById(rootView, id);
      if (myListJoueurNotification == null) {
        break missingId;
      }

      return new FragmentNotificationListBinding((ConstraintLayout) rootView, container,
          myListJoueurNotification);
    }
    // Only the RecyclerView lookup can reach this point, so the message always names
    // myListJoueurNotification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
