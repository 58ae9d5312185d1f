/*
 * Handles taps on rows of ActivitySetSceneModel's scene list, where each row's tag must be a
 * SceneItemHolder. For a non-default scene, the check box is toggled first, and its new state
 * decides whether the scene is added to or removed from selectedScenes. The background, check
 * icon, name colour and count label are then updated. A default scene only shows a toast and
 * changes nothing.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvelin.adapter.SceneItemHolder;
import com.torvelin.model.Scene;

import smarthome.linxee.com.R;

/**
 * Toggles a scene in the activity's selection list and restyles the row to match. Default scenes
 * can never be selected.
 */
class SceneSelectClickListener
        implements AdapterView.OnItemClickListener
{
    SceneSelectClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        SceneItemHolder holder = (SceneItemHolder)view.getTag();
        // isDefault is tested before any toggle, so a default scene's check box and styling never
        // change.
        if (!holder.getScene().isDefault()) {
            // Toggling before reading isChecked means the branch follows the state after the tap:
            // an unchecked box becomes checked and takes the add branch.
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                Boolean check = Boolean.valueOf(false);
                // Matches by id rather than by reference, so the same scene from a rebuilt list is
                // not added twice.
                for (int i = 0; i < activity.selectedScenes.size(); i++) {
                    Scene s = (Scene)activity.selectedScenes.get(i);
                    if (s.getId() == holder.getScene().getId()) {
                        check = Boolean.valueOf(true);
                        break;
                    }
                }
                if (!check.booleanValue()) {
                    activity.selectedScenes.add(holder.getScene());
                }
                view.setBackgroundResource(R.drawable.i_bg_item_check);
                holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
                holder.nameView.setTextColor(Color.WHITE);
                // With two scenes chosen, the label reads "2are selected!", with no space after
                // the number.
                activity.selectedCountText.setText("" + activity.selectedScenes.size() + "are selected!");
            }
            else
            {
                // Removes the first entry whose id matches, which may be a different object than
                // the holder's scene. The break stops iteration right after the removal.
                for (int i = 0; i < activity.selectedScenes.size(); i++) {
                    Scene s = (Scene)activity.selectedScenes.get(i);
                    if (s.getId() == holder.getScene().getId()) {
                        activity.selectedScenes.remove(s);
                        break;
                    }
                }
                view.setBackgroundResource(R.drawable.i_bg_item_normal);
                holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
                holder.nameView.setTextColor(Color.rgb(88, 93, 111));
                // The count is read after the removal, so one remaining scene shows "1are
                // selected!".
                activity.selectedCountText.setText("" + activity.selectedScenes.size() + "are selected!");
            }
        } else {
            Toast.makeText(activity.getApplication(), "This scene cannot be deleted!", 1000).show();
        }
    }

    /**
     * Declared after the methods, but it is assigned only once, in the constructor.
     */
    final ActivitySetSceneModel activity;
}
