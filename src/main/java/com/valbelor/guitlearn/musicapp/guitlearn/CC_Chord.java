/*
 * An empty RelativeLayout subclass that adds no views or behavior of its own.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.widget.RelativeLayout;

public class CC_Chord extends RelativeLayout {

	public CC_Chord(Context context)
	{
		super(context);
		
	}

}
