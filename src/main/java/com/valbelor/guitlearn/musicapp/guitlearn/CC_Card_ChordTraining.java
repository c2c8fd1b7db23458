/*
 * Builds a chord-training card by inflating R.layout.card_chordtraining into this RelativeLayout
 * and caching its title, description, thumbnail, rating bar and progress bar. Callers fill the
 * card through setters after construction. Each setter writes straight into one cached child, so
 * init must have run first, and every constructor calls it.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

public class CC_Card_ChordTraining extends RelativeLayout{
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
    public CC_Card_ChordTraining(Context context) {
		super(context);
		init();
		// Child 0 is the root of the inflated layout. Making it non-clickable lets touches fall
		// through to the card itself, and only this constructor does so.
		getChildAt(0).setClickable(false);
	}


	public CC_Card_ChordTraining(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CC_Card_ChordTraining(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        inflate(getContext(), R.layout.card_chordtraining, this);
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

        // A new CC_ProgressDrawable is built and installed on every call before setProgress, so
        // the progress bar's drawable is replaced each time.
        d = new CC_ProgressDrawable(0xDD18EDD1, 0x4418EDD1);
        game_progress.setProgressDrawable(d);
        game_progress.setProgress(val);
    }
    public void set_rating(float rating)
    {
    	// Scales a 0–100 score to the five-star bar, so 80 gives 80*5/100 = 4.0 stars.
    	rbar.setRating(rating*5/100);
    }
    public void setcrdid(int id)
    {
    	CC_Card_ChordTraining.this.setId(id);
    }
    public void setdescriptionText(String str) {
        description.setText(str);
    }

    public void setimage(int resource) {
        thumbnail.setBackgroundResource(resource);
    }
}
