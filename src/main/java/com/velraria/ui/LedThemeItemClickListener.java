/*
 * Toggles a theme in the multi-selection when a list row is tapped. The row's ThemeItemHolder tag
 * carries the theme and its selected flag. Selecting adds the theme to activity.selectedThemes
 * unless one with the same id is already there. Deselecting removes it by id. The row background,
 * text color and count label follow the change. Afterwards the activity switches layout by list
 * size. Default themes only get a toast.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvelin.adapter.ThemeItemHolder;
import com.torvelin.model.LedTheme;

import java.util.List;

import smarthome.linxee.com.R;

/**
* 用于多选场景，点击item时候，设置显示文本的颜色,并记录当前所选的ITEMS
* */
class LedThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySetLedTheme activity;

    LedThemeItemClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ThemeItemHolder holder = (ThemeItemHolder) view.getTag();
        if(holder.getTheme().isDefault()){
            Toast.makeText(activity, "Default theme cannot be edited.", 1000).show();
        }else{
            //选中
            if (!holder.isSelected()) {
                holder.setSelected(true);
                Boolean isExist = false;
                //数组里没有则进行添加
                for (LedTheme ledTheme : (List<LedTheme>) activity.selectedThemes) {
                    if (ledTheme.getId() == holder.getTheme().getId()) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    activity.selectedThemes.add(holder.getTheme());
                }
                view.setBackgroundResource(R.drawable.i_bg_item_check);
                holder.nameView.setTextColor(Color.WHITE);
                activity.selectedCountText.setText("选中" + activity.selectedThemes.size()
                        + "个");
            } else {
                holder.setSelected(false);
                //数组里有则进行删除
                for (LedTheme ledTheme : (List<LedTheme>) activity.selectedThemes) {
                    if (ledTheme.getId() == holder.getTheme().getId()) {
                        // Breaking right after the remove stops the for-each before its iterator
                        // advances over the changed list.
                        activity.selectedThemes.remove(ledTheme);
                        break;
                    }
                }

                view.setBackgroundResource(R.drawable.i_bg_item_normal);
                holder.nameView.setTextColor(Color.rgb(88, 93, 111));
                activity.selectedCountText.setText("选中" + activity.selectedThemes.size()
                        + "个");
            }
            // Sizes 0 and 1 both take the single-selection layout; e.g. after one of two themes is
            // deselected, the size is 1.
            if (activity.selectedThemes.size() > 1) {
                activity.updateForMultiSelection();
            } else {
                activity.updateForSingleSelection();
            }
        }
    }
}
