/*
 * Builds a card that reuses R.layout.card_theory to show a title, description, thumbnail and
 * read/unread indicator, and sizes itself from the screen height at construction. The fields main
 * and selector both hold the bt2 view. markread and markunread swap the indicator's background
 * between the off and on drawables. The other setters write into the cached children, so they rely
 * on init having run in the constructor.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

public class CC_Card_Chord_Diagram extends RelativeLayout{
	private ImageView thumbnail;
	private RelativeLayout selector;
	private TextView header;
	private TextView description;
	private ImageView readunread;
	private RelativeLayout main;
	private String state;
	private String hint;
	private String answer;
	private String eid;
	DisplayMetrics displayMetrics = null;
	float screenHeightInDp = 1.1f;
	float screenWidthInDp = 1.1f;
	public CC_Card_Chord_Diagram(Context context) {
		super(context);
		init();
		// Disables clicks on the inflated root (child 0) so it does not take touches meant for the
		// card.
		getChildAt(0).setClickable(false);
	}


	public CC_Card_Chord_Diagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card_Chord_Diagram(Context context, AttributeSet attrs, int defStyle) {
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
        state="";
        hint="";
        answer="";
        eid="";
        selector=findViewById(R.id.bt2);
        displayMetrics =  getResources().getDisplayMetrics();
		screenHeightInDp = displayMetrics.heightPixels ;
		screenWidthInDp=displayMetrics.heightPixels;
		// Sets a minimum height on bt2 of one eleventh of the screen height in pixels, so a 2200
		// px tall display gives 200 px.
		main.setMinimumHeight((int)screenHeightInDp/11);
    }
    public void markread(){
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
    	CC_Card_Chord_Diagram.this.setId(id);
    }
    public void setdescriptionText(String str) {
        description.setText(str);
    }

    public void setimage(int resource) {
        thumbnail.setBackgroundResource(resource);
    }
}
