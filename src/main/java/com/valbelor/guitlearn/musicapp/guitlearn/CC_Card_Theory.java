/*
 * Builds a theory-lesson card from R.layout.card_theory with a title, description, thumbnail and
 * read/unread indicator, and gives it a minimum height based on the screen height. The fields main
 * and selector are both the bt2 child. The setters, markread and markunread write into children
 * found once in init, so they work only after a constructor has run.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

public class CC_Card_Theory extends RelativeLayout{
	private ImageView thumbnail;
	private RelativeLayout selector;
	private TextView header;
	private TextView description;
	private ImageView readunread;
	private RelativeLayout main;
	private String eid;
	DisplayMetrics displayMetrics = null;
	float screenHeightInDp = 1.1f;
	float screenWidthInDp = 1.1f;
	public CC_Card_Theory(Context context) {
		super(context);
		init();
		// Child 0 is the inflated layout root, and only this constructor makes it non-clickable.
		getChildAt(0).setClickable(false);
	}


	public CC_Card_Theory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card_Theory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        inflate(getContext(), R.layout.card_theory, this);
        main=findViewById(R.id.bt2);
        thumbnail = findViewById(R.id.thumbnail);
        header = findViewById(R.id.titlex);
        description = findViewById(R.id.description);
        readunread=findViewById(R.id.onoff);
        eid="";
        selector=findViewById(R.id.bt2);
        displayMetrics =  getResources().getDisplayMetrics();
		screenHeightInDp = displayMetrics.heightPixels ;
		screenWidthInDp=displayMetrics.heightPixels;
		// bt2 must be at least one eleventh of the screen height, so a 1760 px tall screen gives
		// 160 px.
		main.setMinimumHeight((int)screenHeightInDp/11);
    }
    public void markread(){
    	// A read card shows the off drawable, and markunread restores the on drawable.
    	readunread.setBackgroundResource(R.drawable.off);
    }
  
    public void markunread(){
    	readunread.setBackgroundResource(R.drawable.on);
    }
    public void setTitleText(String text) {
        header.setText(text);
    }
    public void setcrdid(int id)
    {
    	CC_Card_Theory.this.setId(id);
    }
    public void setdescriptionText(String str) {
        description.setText(str);
    }

    public void setimage(int resource) {
        thumbnail.setBackgroundResource(resource);
    }
}
