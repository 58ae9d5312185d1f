/*
 * Toggles a house row's selection in the site list and keeps site.selectedHouses, the row's look
 * and the count label in step. The default house cannot be selected and only shows a toast. Houses
 * are matched by id, so adding the same house twice is avoided. Editing stays enabled only while
 * zero or one house is selected.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvelin.adapter.ItemViewHolder;
import com.torvelin.model.House;

import java.util.List;

import smarthome.linxee.com.R;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
    
    final ActivitySetSite site;

    SiteItemClickListener(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The tag of each row view has to be an ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder)view.getTag();
    
        if(holder.getHouse().isDefault()){
            Toast.makeText(site, new StringBuilder(String.valueOf(holder.getHouse().getName())).append(" is the default location, cannot be edited").toString(), 1000).show();
        }else{
            
            // The checkbox is toggled here, and its new state picks the branch below.
            holder.checkBox.toggle();
            if(holder.checkBox.isChecked()){
                // Checked by id before adding, so a row that is checked again does not add a
                // second entry.
                Boolean exist =false;
                for(House h:(List<House>)site.selectedHouses){
                    if(h.getId()==holder.getHouse().getId()){
                        exist = true;
                        break;
                    }
                }
                if(!exist){
                    site.selectedHouses.add(holder.getHouse());
                }
                view.setBackgroundResource(R.drawable.i_bg_item_check);
                holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
                // -1 is opaque white as a packed color int.
                holder.nameView.setTextColor(-1);
                site.selectedCountText.setText((new StringBuilder("Select ")).append(site.selectedHouses.size()).toString());  
            }else{
                for(House h:(List<House>)site.selectedHouses){
                    if(h.getId()==holder.getHouse().getId()){
                        // Removing and then breaking at once means the loop never iterates further
                        // over the list it changed.
                        site.selectedHouses.remove(h);
                        break;
                    }
                }
                view.setBackgroundResource(R.drawable.i_bg_item_normal);
                holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
                holder.nameView.setTextColor(Color.rgb(88,93,111));
                site.selectedCountText.setText((new StringBuilder("Select")).append(site.selectedHouses.size()).toString());  
            }

            // For example, with two houses selected, editing is disabled; unchecking one enables
            // it again.
            if(site.selectedHouses.size()>1){
                site.disableEdit();
            }else{
                site.enableEdit();
            }
            
            
        } 
    }
}
