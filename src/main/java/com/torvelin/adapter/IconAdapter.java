/*
 * Fills a grid of icon cells, each showing a PNG decoded from the assets path folder + "/" + the
 * lowercased icon name. Selection is tracked by index in selectedPosition, which the constructor
 * seeds and IconClickListener updates. The listener also reads clickedPosition to clear the
 * previous cell's highlight. Each cell's content layout takes its position as its view id, so the
 * listener can find that cell through the host dialog's findViewById. When a cell is reused, its
 * old bitmap is recycled before the new one is set.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velraria.ui.IconChangeDialog;
import com.torvelin.util.DisplayUtil;

import java.io.IOException;
import java.io.InputStream;

import smarthome.linxee.com.R;

//icon适配器
public class IconAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null; //资源转换器
    private AssetManager assets = null; //数据管理器
    /**
     * -1 means no icon is selected. Callers read the final choice through getSelectedPosition.
     */
    int selectedPosition = -1; //选择位置
    /**
     * Position of the cell whose highlight the next click must clear. Binding the selected cell
     * sets it, and so does every click.
     */
    int clickedPosition = -1; //点击位置
    String[] iconNames = null; //选择图标名称
    
    IconChangeDialog host; //主机
    Context context;
    
    String folder = null; //文件夹

    /// icon适配器构造器
    public IconAdapter(IconChangeDialog host, Context context, String[] icons, int checkedPosition,
            String folder)
    {

        this.iconNames = icons;
        this.context = context;
        this.folder = folder;
        
        inflater = LayoutInflater.from(context);

        this.host = host;

        this.selectedPosition = checkedPosition;
        
        // 获取Asset对象
        assets = this.host.getContext().getResources().getAssets();

    }
    
    public int getSelectedPosition(){

    	return selectedPosition;
    }

    @Override
    public int getCount()
    {

        return iconNames.length;
    }

    @Override
    public Object getItem(int position)
    {

        return iconNames[position]; 
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // 设置索引位置的图片显示
        
    	IconViewHolder holder = null;
        View view = null;
        
        Bitmap bitmap = null;
        
        if (convertView == null){
        	
        	holder = new IconViewHolder(this);
        	
        	view = inflater.inflate(R.layout.l_item_set_icon, null);
        	
        	holder.iconView = (ImageView) view.findViewById(R.id.id_itemImage_icon);
        	
        	holder.content = (RelativeLayout)view.findViewById(R.id.id_lay_content);       
            
            // The cell is a fixed 90 by 90 dip square. It is converted to pixels by DisplayUtil
            // only when a cell is first inflated.
            view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dipToPx(context, 90), DisplayUtil.dipToPx(context, 90)));
            view.setTag(holder);
            
        } else{
        	
            view = convertView;
            holder = (IconViewHolder) view.getTag();
            
        }
        
        // Guards against a position past the end of the icon array.
        if (iconNames.length > position){
        	
        	InputStream fileIs = null;
        	try {
    			
    			// Only names ending in .png, in any case, are opened. The path is lowercased too,
    			// so "Lamp.PNG" in folder "icons" opens "icons/lamp.png". Any other name leaves a
    			// reused cell showing its old image.
    			if (((String) iconNames[position]).toLowerCase().endsWith(".png")){
    				fileIs = assets.open(folder + "/" + ((String) iconNames[position]).toLowerCase());
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        	if (fileIs!=null){
        		// 回收旧图片
        		BitmapDrawable bitmapDrawable = ((BitmapDrawable) holder.iconView.getDrawable());
    			if (bitmapDrawable!=null){
    				if (!bitmapDrawable.getBitmap().isRecycled()){
    					bitmapDrawable.getBitmap().recycle();
    				}
    			}
        		
        		// decodeStream returns null for data it cannot decode, which leaves the cell
        		// without an image.
        		bitmap = BitmapFactory.decodeStream(fileIs);
        		holder.iconView.setImageBitmap(bitmap);
        		try {
					fileIs.close();
					fileIs = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
        
        // The view id equals the position, so position 3 gets id 3, which IconClickListener later
        // looks up with findViewById(3).
        holder.content.setId(position);
        holder.content.setOnClickListener(new IconClickListener(this));
        // Binding the selected cell also marks it as clickedPosition, so the first click can clear
        // its highlight.
        if (position==selectedPosition){
        	if (holder.content!=null){
        		holder.content.setBackgroundResource(R.drawable.i_set_change_icon_bg_select);
        	}
        	clickedPosition = position;
        }else{
        	if (holder.content!=null){
        		holder.content.setBackgroundResource(R.drawable.i_set_change_icon_bg_normal);
        	}
        }
        
        return view;
    }
}
