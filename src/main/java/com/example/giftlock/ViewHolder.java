/*
 * Plain package-private holder of the text, image, button and layout views of one gift box row; it
 * has no logic of its own.
 */
package com.example.giftlock;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one gift box row.
 */
public class ViewHolder
{
	TextView mappname, mdescriptipn;
	ImageView mapppic;
	ImageButton mdownload;
	RelativeLayout mainreLayout;
}
