/*
 * Builds an ear-training card by inflating R.layout.card_eartraining and caching its title,
 * description, thumbnail, rating bar and progress bar. Setters write straight into those cached
 * children after any constructor has run init. getimage hands back the thumbnail's background,
 * which is where setimage puts the resource, so the two read and write the same slot.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

public class CC_Card_EarTraining extends RelativeLayout{
	private ImageView thumbnail;
	private RelativeLayout selector;
	private TextView header;
	private TextView description;
	private ImageView icon;
	private ImageView fakethumbnail;
	private ProgressBar game_progress;
    
    private String state;
    private String hint;
    private String answer;
    private String eid;
    private RatingBar rbar;
    public CC_Card_EarTraining(Context context) {
		super(context);
		init();
		// Only the single-argument constructor makes the inflated root (child 0) non-clickable.
		getChildAt(0).setClickable(false);
	}


	public CC_Card_EarTraining(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
	public Drawable getimage(){
		
		return thumbnail.getBackground();
	}
    public CC_Card_EarTraining(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        inflate(getContext(), R.layout.card_eartraining, this);
        thumbnail = findViewById(R.id.thumbnail);
        header = findViewById(R.id.titlex);
        description = findViewById(R.id.description);
        rbar=findViewById(R.id.ratingbar);
        state="";
        hint="";
        answer="";
        eid="";
        selector=findViewById(R.id.bt2);
        game_progress=findViewById(R.id.game_progress);
    }
    public void setTitleText(String text) {
        header.setText(text);
    }
    public void set_game_progress(int val){

        CC_ProgressDrawable d;

        d = new CC_ProgressDrawable(0xDD18EDD1, 0x4418EDD1);
        // Each call installs a freshly made CC_ProgressDrawable before setting the value.
        game_progress.setProgressDrawable(d);
        game_progress.setProgress(val);
    }
    public void set_rating(float rating)
    {
    	// Maps a 0–100 score onto five stars, so 50 becomes 50*5/100 = 2.5.
    	rbar.setRating(rating*5/100);
    }
    public void setcrdid(int id)
    {
    	CC_Card_EarTraining.this.setId(id);
    }
    public void setdescriptionText(String str) {
        description.setText(str);
    }

    public void setimage(int resource) {
        // Sets the background rather than the image source, which matches what getimage reads.
        thumbnail.setBackgroundResource(resource);
    }
}
