/*
 * Supplies a fixed set of pre-built ImageViews, one per icon id, to a GridView, and swaps icons to
 * show the selection. Index 1 never gets its regular icon, which leaves that cell for an overlay.
 * setFocus still draws the selected icon for index 1 when that index is chosen.
 */
package view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyvomex.zhongchengbus.R;

import tools.BaseUtils;

public class BottomAdapter extends BaseAdapter {

	private ImageView[] menuImg = null;
	
	private int[] img;
	private   int [] selectedMenuImg;
	private Context context = null;

	public BottomAdapter(Context context, int[] imgIds,int width,int height,int[] selectedMenuImg) {
		this.context = context;
		img = imgIds;
		this.selectedMenuImg=selectedMenuImg;
		// Views are created once here and handed back by getView, so the grid never inflates its
		// own.
		menuImg = new ImageView[imgIds.length];
		for (int x = 0; x < imgIds.length; x++) {
			menuImg[x] = new ImageView(this.context);
			// AbsListView.LayoutParams, since the cells live in a GridView; width and height come
			// from the caller.
			menuImg[x].setLayoutParams(new AbsListView.LayoutParams(width, height));
			menuImg[x].setPadding(10, BaseUtils.dip2px(context, 0), 10,BaseUtils.dip2px(context, 0));
			if (x != 1) {
				menuImg[x].setImageResource(imgIds[x]);
			}
			menuImg[x].setBackgroundResource(R.drawable.header_upline_grew);
		}
	}

	
	
	@Override
	public int getCount() {
		return menuImg.length;
	}

	@Override
	public Object getItem(int position) {
		return menuImg[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView;
		// With no recycled view, the pre-built view for the position is used; a recycled view is
		// returned unchanged.
		if (convertView == null) {
			imgView =  menuImg[position];
		} else {
			imgView = (ImageView) convertView;
		}
		return imgView;
	}
	
	 /**
	  * Every unselected cell except index 1 gets its normal icon, and the selected cell gets
	  * selectedMenuImg[selId], so selId must be valid in both arrays. Each call also sets padding
	  * to dip2px(5) top and bottom on every cell.
	  */
	 public void setFocus(int selId) {
	        for (int x = 0; x < menuImg.length; x++) {
	        	menuImg[x].setPadding(10, BaseUtils.dip2px(context, 5), 10, BaseUtils.dip2px(context, 5));
	        	if (x != selId && x != 1) {
	        		menuImg[x].setImageResource(img[x]);
				}
	        }
	        menuImg[selId].setImageResource(selectedMenuImg[selId]);
	    }
	

	
	

}
