/*
 * Builds and shows a Material Snackbar from any view without Snackbar.make. It finds a parent
 * ViewGroup, inflates the content layout that suits the theme, and sets the message, duration,
 * action and callback. It then hands the snackbar to the shared manager from i.b() while holding
 * that manager's lock.
 */
package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.h;
import com.google.android.material.snackbar.i;

import java.util.ArrayList;

import unnamed.Layouts;

public class SnackbarUtils
{
  public static void show(View view, String message, int duration, final String actionText, final View.OnClickListener listener, BaseTransientBottomBar.f<Snackbar> callback)
  {
    int[] styleAttrs = Snackbar.t;
    ViewGroup parentGroup = null;
    // Walk up to a CoordinatorLayout or the content frame; otherwise keep the last FrameLayout seen.
    do
    {
      // Example: for a view in a FrameLayout inside the content frame, the inner frame is recorded
      // first and the walk then stops at the content frame; if neither kind is found, the
      // outermost FrameLayout is kept.
      if ((view instanceof CoordinatorLayout))
      {
        parentGroup = (ViewGroup)view;
        break;
      }
      if ((view instanceof FrameLayout))
      {
        if (view.getId() == android.R.id.content)
        {
          parentGroup = (ViewGroup)view;
          break;
        }
        parentGroup = (ViewGroup)view;
      }
      if (view != null)
      {
        ViewParent parent = view.getParent();
        if ((parent instanceof View)) {
          view = (View)parent;
        } else {
          view = null;
        }
      }
    } while (view != null);
    // Reached for a null starting view, or for a chain with no FrameLayout or CoordinatorLayout.
    if (parentGroup == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }
    Context context = parentGroup.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    TypedArray attributes = context.obtainStyledAttributes(Snackbar.t);
    int firstAttrId = attributes.getResourceId(0, -1);
    int secondAttrId = attributes.getResourceId(1, -1);
    attributes.recycle();
    int layoutId;
    // Both resource ids from the Snackbar style attributes must resolve to use the Material
    // layout; if either is -1, the design layout is used.
    if ((firstAttrId != -1) && (secondAttrId != -1)) {
      layoutId = Layouts.mtrl_layout_snackbar_include;
    } else {
      layoutId = Layouts.design_layout_snackbar_include;
    }
    SnackbarContentLayout content = (SnackbarContentLayout)inflater.inflate(layoutId, parentGroup, false);
    Snackbar snackbar = new Snackbar(context, parentGroup, content, content);
    ((SnackbarContentLayout)snackbar.c.getChildAt(0)).getMessageView().setText(message);
    snackbar.e = duration;
    // The action is touched only when both text and listener are given; empty text hides the
    // button (GONE) and clears its listener.
    if ((actionText != null) && (listener != null))
    {
      Button actionView = ((SnackbarContentLayout)snackbar.c.getChildAt(0)).getActionView();
      if (!TextUtils.isEmpty(actionText))
      {
        snackbar.s = true;
        actionView.setVisibility(0);
        actionView.setText(actionText);
        actionView.setOnClickListener(new h(snackbar, listener));
      }
      else
      {
        actionView.setVisibility(8);
        actionView.setOnClickListener(null);
        snackbar.s = false;
      }
    }
    // The callback list is created on first use, because a new snackbar may not have one yet.
    if (callback != null)
    {
      if (snackbar.l == null) {
        snackbar.l = new ArrayList<>();
      }
      snackbar.l.add(callback);
    }
    i manager = i.b();
    int snackbarDuration = snackbar.j();
    BaseTransientBottomBar.e managerCallback = snackbar.n;
    synchronized (manager.a)
    {
      // When the manager's c check passes for this snackbar's callback, the stored record takes
      // the new duration and its pending handler messages are removed before g is called with it.
      if (manager.c(managerCallback))
      {
        i.c record = manager.c;
        record.b = snackbarDuration;
        manager.b.removeCallbacksAndMessages(record);
        manager.g(manager.c);
      }
      else
      {
        if (manager.d(managerCallback)) {
          manager.d.b = snackbarDuration;
        } else {
          manager.d = new i.c(snackbarDuration, managerCallback);
        }
        i.c current = manager.c;
        // Otherwise the record is stored or updated in the manager's d field, and c is cleared and
        // h is called when there is no current record or a(current, 4) returns false.
        if ((current == null) || (!manager.a(current, 4)))
        {
          manager.c = null;
          manager.h();
        }
      }
      return;
    }
  }
}
