/*
 * Builds a home-screen card from R.layout.card_home with a title, description, thumbnail and
 * selector background, and sizes it from the screen width. init sets a minimum card height once.
 * setimage sets that height again and also gives the thumbnail a square minimum size, so a card
 * shown with an image gets both limits.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

public class CC_Card_Home extends RelativeLayout{
	private ImageView thumbnail;
	private RelativeLayout selector;
	private TextView header;
	private TextView description;
	DisplayMetrics displayMetrics = null;
	float screenWidthInDp = 1.1f;
	public CC_Card_Home(Context context) {
		super(context);
		init();
		getChildAt(0).setClickable(false);
	}


	public CC_Card_Home(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card_Home(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        inflate(getContext(), R.layout.card_home, this);
        thumbnail = findViewById(R.id.thumbnail);
        header = findViewById(R.id.titlex);
        description = findViewById(R.id.description);
        selector=findViewById(R.id.bt2);
        displayMetrics =  getResources().getDisplayMetrics();
		screenWidthInDp = displayMetrics.widthPixels ;
		// The minimum height is half the screen width in pixels, so a 1080 px wide screen gives
		// 540 px.
		this.setMinimumHeight((int)screenWidthInDp/2);
    }
    public void setTitleText(String text) {
        header.setText(text);
    }
    public void setcrdid(int id)
    {
    	CC_Card_Home.this.setId(id);
    }
    public void setdescriptionText(String str) {
        description.setText(str);
    }

    public void setimage(int resource) {
        thumbnail.setBackgroundResource(resource);
        float screenWidth=getResources().getDisplayMetrics().widthPixels;

        this.setMinimumHeight((int)screenWidth/2);
        // The thumbnail gets at least a quarter of the screen width on each side, which is 270 by
        // 270 px on a 1080 px display.
        thumbnail.setMinimumHeight((int)screenWidth/4);
        thumbnail.setMinimumWidth((int)(screenWidth/4));
    }
    public void setselector(int resource) {
        // Restyles the bt2 child, not the card itself.
        selector.setBackgroundResource(resource);
    }
}
