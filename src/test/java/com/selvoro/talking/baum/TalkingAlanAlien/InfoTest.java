/*
 * Builds the Info screen and checks that the first view inside its content root holds a text view
 * showing the info_text string.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void infoShowsTheHowTo() {
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		ViewGroup content = info.findViewById(android.R.id.content);
		// Relies on the layout nesting: the text view must stay the first child of the first child
		// of the content root.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(info.getString(R.string.info_text), text.getText().toString());
	}
}
