/*
 * Moves the drop-down highlight on touch: every child of the list goes back to the normal
 * background, then the touched row gets the select one.
 */
package com.torvelin.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import smarthome.linxee.com.R;

class ItemTouchListener implements View.OnTouchListener {
  ItemTouchListener(CardSpinnerAdapter adapter, ViewGroup group) {
    this.adapter = adapter;
    this.group = group;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    for (int i = 0; i < this.group.getChildCount(); i++) {
      View convertView = this.group.getChildAt(i);
      convertView.setBackgroundResource(R.drawable.i_bg_item_led_normal);
    }
    v.setBackgroundResource(R.drawable.i_spinner_item_led_select);
    // False lets the touch go on to the list's own click handling.
    return false;
  }

  final CardSpinnerAdapter adapter;
  private final ViewGroup group;
}
