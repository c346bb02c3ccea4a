/*
 * Shows a grid of add-on tiles and hands the tapped one to VideoAd. onCreate copies the three
 * parallel static tables into per-instance lists, dropping two entries when ads are off. It then
 * builds rows of five image tiles and pads the last row with blank weighted views. Each tile's tag
 * is its index in the filtered lists. onClick uses that index to pick the target class name and
 * optional extra, then the activity finishes.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.inapp.funnysounds.FunnySoundsActivity;
import com.selvoro.inapp.house.HouseActivity;
import com.selvoro.inapp.kidspaint.KidsPaintActivity;
import com.selvoro.inapp.reaction.LevelActivity;
import com.selvoro.inapp.slideshowviewer.SlideShowViewerActivity;
import com.selvoro.inapp.slidingpuzzle.CategoryActivity;
import com.selvoro.inapp.sticker.StickerActivity;
import com.selvoro.inapp.textviewer.TextViewerMenuActivity;
import com.selvoro.marketing.AppPreview;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingAlanAlien.R;

import java.util.ArrayList;

public class Hub extends Activity implements View.OnClickListener {
	/**
	 * Tiles per row; also the count the last row is padded up to.
	 */
	private static final int ITEMS_PER_LINE = 5;
    /**
     * Index-aligned with INTENT_POOL and INTENT_EXTRA_POOL: onCreate reads all three with the same
     * i, so the tables must keep the same length and order.
     */
    public static final int[] IMAGE_POOL = {
		R.drawable.add_on_reaction,
		R.drawable.add_on_ape,
		R.drawable.add_on_1to60,
		R.drawable.add_on_funnysounds,
		R.drawable.add_on_house,
		R.drawable.add_on_textviewer_jokes,
		R.drawable.add_on_textviewer_knowledge,
		R.drawable.add_on_imagefaker,
		R.drawable.add_on_slideshowviewer_shop1,
		R.drawable.add_on_slideshowviewer_space1,
		R.drawable.add_on_slideshowviewer_comic1,
		R.drawable.add_on_sticker,
		R.drawable.ic_marketing_apppreview,
		R.drawable.add_on_kidspaint,
		R.drawable.add_on_memory,
		R.drawable.add_on_slidingpuzzle,
		R.drawable.add_on_matchsimilar,
		R.drawable.add_on_quiz,
		R.drawable.add_on_duelreaction
    };
    /**
     * Class names, not classes, because the target travels to VideoAd as the string extra
     * "ExtraActivityTarget"; several entries share a class and differ only by their extra.
     */
    public static final String[] INTENT_POOL = {
		LevelActivity.class.getName(), // Reaction
		com.selvoro.inapp.ape.LevelActivity.class.getName(), // Ape
		com.selvoro.inapp.a1to60.StartActivity.class.getName(),
		FunnySoundsActivity.class.getName(),
		HouseActivity.class.getName(),
		TextViewerMenuActivity.class.getName(), // Jokes
		TextViewerMenuActivity.class.getName(), // Knowledge
		com.selvoro.inapp.imagefaker.StartActivity.class.getName(),
		SlideShowViewerActivity.class.getName(), // Shop1
		SlideShowViewerActivity.class.getName(), // Space1
		SlideShowViewerActivity.class.getName(), // Comic1
		StickerActivity.class.getName(),
		AppPreview.class.getName(),
		KidsPaintActivity.class.getName(),
		com.selvoro.inapp.memory.StartActivity.class.getName(),
		CategoryActivity.class.getName(),
		com.selvoro.inapp.matchsimilar.CategoryActivity.class.getName(),
		com.selvoro.inapp.quiz.CategoryActivity.class.getName(),
		com.selvoro.inapp.duelreaction.CategoryActivity.class.getName()
    };
    /**
     * Each row is either empty or a key/value pair for one string extra; onCreate copies a row
     * only when its length is exactly 2.
     */
    public static final String[][] INTENT_EXTRA_POOL = {
		{}, // Reaction
		{}, // Ape
		{},
		{},
		{},
		{"ExtraCategory", "jokes"}, // Jokes
		{"ExtraCategory", "knowledge"}, // Knowledge
		{},
		{"ExtraCategory", "Shop1"}, // Shop1
		{"ExtraCategory", "Space1"}, // Space1
		{"ExtraCategory", "Comic1"}, // Comic1
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
	};
	/**
	 * Filtered copies of the static tables for this instance; a tile's tag indexes into these, not
	 * into the static arrays.
	 */
	private ArrayList<Integer> imagePool = new ArrayList<Integer>();
	private ArrayList<String> intentPool = new ArrayList<String>();
	private ArrayList<ArrayList<String>> intentExtraPool = new ArrayList<ArrayList<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hub);

		// Taps on the background frame or the close button reach onClick, which then only finishes
		// the activity.
		findViewById(R.id.FrameLayoutHub).setOnClickListener(this);
		findViewById(R.id.ButtonHubClose).setOnClickListener(this);
		
		float scale = getResources().getDisplayMetrics().density;
		// 5dp in pixels, rounded: density 2.0 gives 10.5, truncated to 10; density 1.5 gives 8.0,
		// so 8.
		int paddingDensityPixel = (int)(5.0f * scale + 0.5f);

		for (int i=0; i<IMAGE_POOL.length; i++) {
			// Indices 8 and 12 are positions in the static tables, so reordering those tables
			// changes which tiles are hidden. With 19 entries and ads off, 17 remain.
			if (MyApplication.Ads || (i != 8 && i != 12)) { // Shop1 slideshow and AppPreview only with ads
				imagePool.add(IMAGE_POOL[i]);
				intentPool.add(INTENT_POOL[i]);
				// A list is added for every kept entry, even an empty one, so intentExtraPool
				// stays index-aligned with the other two lists.
				ArrayList<String> intentExtraPoolTemp = new ArrayList<String>();
				if (INTENT_EXTRA_POOL[i].length == 2) {
					intentExtraPoolTemp.add(INTENT_EXTRA_POOL[i][0]);
					intentExtraPoolTemp.add(INTENT_EXTRA_POOL[i][1]);
				}
				intentExtraPool.add(intentExtraPoolTemp);
			}
		}

		LinearLayout linearLayoutBase = (LinearLayout)findViewById(R.id.LinearLayoutHub);
		ArrayList<LinearLayout> linearLayoutPool = new ArrayList<LinearLayout>();
		for (int i=0; i<imagePool.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
				)
			);
			imageView.setImageResource(imagePool.get(i));
			imageView.setAdjustViewBounds(true);
			// onClick parses this tag back into an int to look up the target.
			imageView.setTag(i);
			imageView.setPadding(paddingDensityPixel, paddingDensityPixel, paddingDensityPixel, paddingDensityPixel);
			imageView.setOnClickListener(this);
			// A new row starts at i = 0, 5, 10, 15, so each row holds at most five tiles.
			if ((i % ITEMS_PER_LINE) == 0) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					)
				);
				linearLayoutPool.add(linearLayout);
			}
			linearLayoutPool.get(linearLayoutPool.size() - 1).addView(imageView);
			// add space if this is the last element but not complete
			if (i + 1 == imagePool.size()) {
				int count = linearLayoutPool.get(linearLayoutPool.size() - 1).getChildCount();
				for (int j=count; j<ITEMS_PER_LINE; j++) {
					imageView = new ImageView(this);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1.0f
						)
					);
					linearLayoutPool.get(linearLayoutPool.size() - 1).addView(imageView);
				}
			}
		}
		// Rows are attached to the container only after every tile and spacer is placed.
		for (LinearLayout linearLayout : linearLayoutPool) {
			linearLayoutBase.addView(linearLayout);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Spacer views have no listener, so only tagged tiles reach the default branch.
		switch (v.getId()) {
		case R.id.FrameLayoutHub:
		case R.id.ButtonHubClose:
			break;
		default:
			int selected = Integer.valueOf(v.getTag().toString());
			Intent intent = new Intent();
			intent.setClass(this, VideoAd.class);
			intent.putExtra("ExtraActivityTarget", intentPool.get(selected));
			if (intentExtraPool.get(selected).size() == 2) {
				intent.putExtra(intentExtraPool.get(selected).get(0), intentExtraPool.get(selected).get(1));
			}
			startActivity(intent);
			break;
		}
		// Runs on every path, so Hub closes on a close tap and after launching a tile alike.
		finish();
	}
}
