/*
 * Handles a click on a swatch in the favorite color group. The parent cell of the clicked view is
 * highlighted, and its color from favoriteColors becomes the activity's selectedColor. Every other
 * cell in favoriteGroup, colorGroupOne and colorGroupThree loses its background, so a single cell
 * stays marked across the three groups.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.torvelin.model.ColorItem;

import smarthome.linxee.com.R;

class ColorSelectFavoriteListener implements View.OnClickListener {
    final ActivitySetLedThemeColorSelect activity;

    ColorSelectFavoriteListener(ActivitySetLedThemeColorSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view and its parent must both be LinearLayouts, or the casts throw; the
        // parent is the cell compared against favoriteGroup's children.
        LinearLayout lay = (LinearLayout) ((LinearLayout) v).getParent();
        for (int i = 0; i < activity.favoriteGroup.getChildCount(); i++) {
            LinearLayout cLay = (LinearLayout) activity.favoriteGroup.getChildAt(i);
            if (cLay != lay) {
                cLay.setBackgroundResource(0);
            } else {
                // The child index i is also the index into favoriteColors, so the cells must be in
                // list order; e.g. a tap on the third cell takes favoriteColors.get(2).
                activity.selectedColor = ((ColorItem) activity.favoriteColors.get(i)).getColor();
                System.out.println("------------------喜爱:" + activity.selectedColor);
            }
        }

        if (lay != null) {
            lay.setBackgroundResource(R.drawable.i_set_change_icon_bg_select);
            //清空别的区域的选中效果
            for (int i = 0; i < activity.colorGroupOne.getChildCount(); i++) {
                LinearLayout cLay = (LinearLayout) activity.colorGroupOne.getChildAt(i);
                if (cLay != null) {
                    cLay.setBackgroundResource(0);
                }
            }

            for (int i = 0; i < activity.colorGroupThree.getChildCount(); i++) {
                LinearLayout cLay = (LinearLayout) activity.colorGroupThree.getChildAt(i);
                if (cLay != null) {
                    cLay.setBackgroundResource(0);
                }
            }
        }

    }
}
