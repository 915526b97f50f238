/*
 * Adapts an array of asset file names to grid cells, with one ImageView per name, loaded by Glide
 * from the folder prefix plus the name. Both the item and the id are the position itself. Each
 * cell is sized as a share of the screen, scaled from a 1080×1920 design.
 */
package com.quarano.goddoorscreenlock;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Themes_adapter extends BaseAdapter {
    private Context mContext;
    private String[] image;
    private String[] title;

    private String[] title2;
    private String[] title3;
    private String[] title4;
    private Cursor curs;
    private String pk;
    ArrayList<String> myDATA;

    LayoutInflater inflater = null;
    String fold_path;

    public Themes_adapter(Context c, String[] titl, String fp){

        mContext = c;
        title = titl;
        fold_path = fp;


        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One cell per file name passed in.
        return title.length;
    }
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered, so scrolling reuses cells.
        if (view == null)
            view = inflater.inflate(R.layout.adapter_themes, null);

        ImageView img = (ImageView) view.findViewById(R.id.myimg);

        // Reapplied on every bind. On 1080×2340 a cell is 530 by 850*2340/1920 = 1035 px.
        setLinearUI(img, 530, 850);

        // The path is plain concatenation, so the prefix must end in '/', as the caller's does.
        Glide.with(mContext).load(fold_path+title[i]).into(img);

        return view;
    }

    public void setLinearUI(View img, int Width, int Height) {

        LinearLayout.LayoutParams lparam1 = new LinearLayout.LayoutParams(Width * mContext.getResources().getDisplayMetrics().widthPixels / 1080,
                Height * mContext.getResources().getDisplayMetrics().heightPixels / 1920);
        lparam1.gravity = Gravity.CENTER;
        // Side margins divide the width by 1920: on a 1080 width, 5400/1920 = 2 px. The top margin
        // on a 2340 height is 23400/1920 = 12 px, and the bottom margin is 0.
        lparam1.setMargins( mContext.getResources().getDisplayMetrics().widthPixels*5/1920,
                mContext.getResources().getDisplayMetrics().heightPixels*10/1920,
                mContext.getResources().getDisplayMetrics().widthPixels*5/1920,0);
        img.setLayoutParams(lparam1);
    }
}
