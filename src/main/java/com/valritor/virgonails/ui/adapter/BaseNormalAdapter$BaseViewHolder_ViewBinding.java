/*
 * Binds the three text views of a name, value and description row to the fields of its holder and
 * clears them on unbind. The lookups use plain findViewById, so a layout without one of these ids
 * leaves that field null instead of failing, while castView still throws if a view has another
 * type. A second unbind throws because target is already null.
 */
package com.valritor.virgonails.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.Utils;

public class BaseNormalAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  public BaseNormalAdapter.BaseViewHolder target;

  public BaseNormalAdapter$BaseViewHolder_ViewBinding(BaseNormalAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.castView(source.findViewById(R.id.tv_title_item_normal), R.id.tv_title_item_normal, "field 'name'", TextView.class);
    target.value = Utils.castView(source.findViewById(R.id.tv_value_item_normal), R.id.tv_value_item_normal, "field 'value'", TextView.class);
    target.decs = Utils.castView(source.findViewById(R.id.tv_decs_item_normal), R.id.tv_decs_item_normal, "field 'decs'", TextView.class);
  }

  @Override
  public final void unbind() {
    BaseNormalAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.name = null;
    target.value = null;
    target.decs = null;
  }
}
