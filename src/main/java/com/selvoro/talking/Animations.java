/*
 * Animation indices are plain ints used to index a pool of frame-name lists. The helper methods
 * classify an index as the wait, listen, talk or piano animation by value or set membership.
 * dumpAnimsMain fills the pool for the main animation folder with fixed lists, so
 * FrameAnimation.loadResource can skip listing assets for it. FrameAnimation then opens frame n of
 * animation i as the asset folder named i plus the nth name in list i.
 */
package com.selvoro.talking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Animations {
	public static final int ANIMATION_START = 4;
	/**
	 * Index 0 is the wait animation, and in the main pool it holds the a0 frames.
	 */
	public static final int ANIMATION_WAIT = 0;
	/**
	 * First of fourteen consecutive piano indices, 16 through 29; in the main pool each of these
	 * holds three frames.
	 */
	public static final int ANIMATION_PIANO_START = 16;
	/**
	 * -1 can never be a pool index; FrameAnimation holds it while nothing plays and stop resets to
	 * it.
	 */
	public static final int NO_ANIMATION = -1;
	public static final String EXTRA_ANIMATION = "Animation";
	public static final String ANIMATION_ID = "a";
	/**
	 * Milliseconds between frames, used as the Timer period in FrameAnimation.play, so the
	 * 11-frame index 0 runs about 11 × 150 = 1650 ms per pass.
	 */
	public static final int ANIMATION_INTERVAL = 150;

	/**
	 * Listen and talk sets are one-element arrays scanned linearly, so adding an index to either
	 * extends its check with no other change.
	 */
	public static final int[] ANIMATION_LISTEN = { 1 };
	public static final int[] ANIMATION_TALK = { 2 };
	/**
	 * Index 9 is not in this set although the main pool has it; every value listed is below 16, so
	 * none is also a piano index.
	 */
	public static final int[] ANIMATION_RANDOM = { 3, 4, 5, 6, 7, 8, 10, 11 };

	/**
	 * Plain equality with index 0; NO_ANIMATION returns false.
	 */
	static boolean isWaitAnimation(int animation) {
		return animation == ANIMATION_WAIT;
	}

	/**
	 * Linear scan that stops at the first match; any value not in ANIMATION_LISTEN, including
	 * NO_ANIMATION, gives false.
	 */
	static boolean isListenAnimation(int animation) {
		boolean result = false;
		for (int anim : ANIMATION_LISTEN) {
			if (anim == animation) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Same scan as isListenAnimation, over ANIMATION_TALK.
	 */
	static boolean isTalkAnimation(int animation) {
		boolean result = false;
		for (int anim : ANIMATION_TALK) {
			if (anim == animation) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Inclusive range 16 to 16 + 13 = 29: 29 is a piano index and 30 is not, and 30 is also past
	 * the last list dumpAnimsMain adds.
	 */
	static boolean isPianoAnimation(int animation) {
		return animation >= ANIMATION_PIANO_START
				&& animation <= ANIMATION_PIANO_START + 13;
	}

	/**
	 * Appends thirty lists, so pool index n holds names a<n>_..., which play opens under asset
	 * folder n; the pool must be empty beforehand or every index shifts. loadResource calls this
	 * only for the main folder with DUMP off, and with DUMP on it logs statements of this same
	 * form.
	 */
	static void dumpAnimsMain(ArrayList<List<String>> pool) {
		// Each entry is a fixed-size list view over its array; its order is playback order, as
		// play walks it from first to last.
		pool.add(Arrays.asList(new String[] { "a0_00.png", "a0_01.png",
				"a0_02.png", "a0_03.png", "a0_04.png", "a0_05.png",
				"a0_06.png", "a0_07.png", "a0_08.png", "a0_09.png",
				"a0_10.png" }));
		pool.add(Arrays.asList(new String[] { "a1_00.png", "a1_01.png",
				"a1_02.png", "a1_03.png", "a1_04.png", "a1_05.png", "a1_06.png",
				"a1_07.png", "a1_08.png", "a1_09.png", "a1_10.png" }));
		pool.add(Arrays.asList(new String[] { "a2_00.png", "a2_01.png",
				"a2_02.png", "a2_03.png", "a2_04.png", "a2_05.png", "a2_06.png",
				"a2_07.png", "a2_08.png", "a2_09.png", "a2_10.png" }));
		// 25 frames, so one pass of index 3 lasts 25 × 150 = 3750 ms.
		pool.add(Arrays.asList(new String[] { "a3_00.png", "a3_01.png",
				"a3_02.png", "a3_03.png", "a3_04.png", "a3_05.png", "a3_06.png",
				"a3_07.png", "a3_08.png", "a3_09.png", "a3_10.png", "a3_11.png",
				"a3_12.png", "a3_13.png", "a3_14.png", "a3_15.png", "a3_16.png",
				"a3_17.png", "a3_18.png", "a3_19.png", "a3_20.png", "a3_21.png",
				"a3_22.png", "a3_23.png", "a3_24.png" }));
		// 35 frames, so one pass of index 4 takes 5250 ms.
		pool.add(Arrays.asList(new String[] { "a4_00.png", "a4_01.png",
				"a4_02.png", "a4_03.png", "a4_04.png", "a4_05.png", "a4_06.png",
				"a4_07.png", "a4_08.png", "a4_09.png", "a4_10.png", "a4_11.png",
				"a4_12.png", "a4_13.png", "a4_14.png", "a4_15.png", "a4_16.png",
				"a4_17.png", "a4_18.png", "a4_19.png", "a4_20.png", "a4_21.png",
				"a4_22.png", "a4_23.png", "a4_24.png", "a4_25.png", "a4_26.png",
				"a4_27.png", "a4_28.png", "a4_29.png", "a4_30.png", "a4_31.png",
				"a4_32.png", "a4_33.png", "a4_34.png" }));
		pool.add(Arrays.asList(new String[] { "a5_00.png", "a5_01.png",
				"a5_02.png", "a5_03.png", "a5_04.png", "a5_05.png", "a5_06.png",
				"a5_07.png", "a5_08.png", "a5_09.png", "a5_10.png", "a5_11.png",
				"a5_12.png", "a5_13.png", "a5_14.png", "a5_15.png", "a5_16.png",
				"a5_17.png", "a5_18.png", "a5_19.png", "a5_20.png" }));
		pool.add(Arrays.asList(new String[] { "a6_00.png", "a6_01.png",
				"a6_02.png", "a6_03.png", "a6_04.png", "a6_05.png", "a6_06.png",
				"a6_07.png", "a6_08.png", "a6_09.png", "a6_10.png", "a6_11.png",
				"a6_12.png", "a6_13.png", "a6_14.png", "a6_15.png", "a6_16.png",
				"a6_17.png", "a6_18.png", "a6_19.png", "a6_20.png", "a6_21.png",
				"a6_22.png" }));
		// Index 7 names its frames with a single digit, a7_0 to a7_6; each string must match the
		// asset file name exactly, since play opens it as written.
		pool.add(Arrays.asList(new String[] { "a7_0.png", "a7_1.png",
				"a7_2.png", "a7_3.png", "a7_4.png", "a7_5.png", "a7_6.png" }));
		pool.add(Arrays.asList(new String[] { "a8_00.png", "a8_01.png",
				"a8_02.png", "a8_03.png", "a8_04.png", "a8_05.png", "a8_06.png",
				"a8_07.png", "a8_08.png", "a8_09.png", "a8_10.png" }));
		pool.add(Arrays.asList(new String[] { "a9_00.png", "a9_01.png",
				"a9_02.png", "a9_03.png", "a9_04.png", "a9_05.png", "a9_06.png",
				"a9_07.png", "a9_08.png", "a9_09.png", "a9_10.png", "a9_11.png" }));
		// 35 frames, the same length as index 4.
		pool.add(Arrays.asList(new String[] { "a10_00.png", "a10_01.png",
				"a10_02.png", "a10_03.png", "a10_04.png", "a10_05.png",
				"a10_06.png", "a10_07.png", "a10_08.png", "a10_09.png",
				"a10_10.png", "a10_11.png", "a10_12.png", "a10_13.png",
				"a10_14.png", "a10_15.png", "a10_16.png", "a10_17.png",
				"a10_18.png", "a10_19.png", "a10_20.png", "a10_21.png",
				"a10_22.png", "a10_23.png", "a10_24.png", "a10_25.png",
				"a10_26.png", "a10_27.png", "a10_28.png", "a10_29.png",
				"a10_30.png", "a10_31.png", "a10_32.png", "a10_33.png",
				"a10_34.png" }));
		pool.add(Arrays.asList(new String[] { "a11_00.png", "a11_01.png",
				"a11_02.png", "a11_03.png", "a11_04.png", "a11_05.png",
				"a11_06.png", "a11_07.png", "a11_08.png", "a11_09.png",
				"a11_10.png", "a11_11.png", "a11_12.png", "a11_13.png",
				"a11_14.png", "a11_15.png", "a11_16.png", "a11_17.png",
				"a11_18.png", "a11_19.png", "a11_20.png", "a11_21.png",
				"a11_22.png", "a11_23.png", "a11_24.png", "a11_25.png",
				"a11_26.png" }));
		// Longest list, 39 frames, about 5850 ms per pass.
		pool.add(Arrays.asList(new String[] { "a12_00.png", "a12_01.png",
				"a12_02.png", "a12_03.png", "a12_04.png", "a12_05.png",
				"a12_06.png", "a12_07.png", "a12_08.png", "a12_09.png",
				"a12_10.png", "a12_11.png", "a12_12.png", "a12_13.png",
				"a12_14.png", "a12_15.png", "a12_16.png", "a12_17.png",
				"a12_18.png", "a12_19.png", "a12_20.png", "a12_21.png",
				"a12_22.png", "a12_23.png", "a12_24.png", "a12_25.png",
				"a12_26.png", "a12_27.png", "a12_28.png", "a12_29.png",
				"a12_30.png", "a12_31.png", "a12_32.png", "a12_33.png",
				"a12_34.png", "a12_35.png", "a12_36.png", "a12_37.png",
				"a12_38.png" }));
		pool.add(Arrays.asList(new String[] { "a13_00.png", "a13_01.png",
				"a13_02.png", "a13_03.png", "a13_04.png", "a13_05.png",
				"a13_06.png", "a13_07.png", "a13_08.png", "a13_09.png",
				"a13_10.png", "a13_11.png", "a13_12.png", "a13_13.png",
				"a13_14.png", "a13_15.png", "a13_16.png", "a13_17.png",
				"a13_18.png", "a13_19.png", "a13_20.png", "a13_21.png",
				"a13_22.png", "a13_23.png", "a13_24.png", "a13_25.png",
				"a13_26.png", "a13_27.png", "a13_28.png", "a13_29.png",
				"a13_30.png", "a13_31.png", "a13_32.png", "a13_33.png",
				"a13_34.png", "a13_35.png" }));
		pool.add(Arrays.asList(new String[] { "a14_00.png", "a14_01.png",
				"a14_02.png", "a14_03.png", "a14_04.png", "a14_05.png",
				"a14_06.png", "a14_07.png", "a14_08.png", "a14_09.png",
				"a14_10.png", "a14_11.png", "a14_12.png" }));
		pool.add(Arrays.asList(new String[] { "a15_00.png", "a15_01.png",
				"a15_02.png", "a15_03.png", "a15_04.png", "a15_05.png",
				"a15_06.png", "a15_07.png", "a15_08.png", "a15_09.png",
				"a15_10.png", "a15_11.png", "a15_12.png", "a15_13.png" }));
		// Indices 16 to 29, the piano range, each have three frames named a<n>_0 to a<n>_2, so a
		// one-time run takes 450 ms.
		pool.add(Arrays.asList(new String[] { "a16_0.png", "a16_1.png",
				"a16_2.png" }));
		pool.add(Arrays.asList(new String[] { "a17_0.png", "a17_1.png",
				"a17_2.png" }));
		pool.add(Arrays.asList(new String[] { "a18_0.png", "a18_1.png",
				"a18_2.png" }));
		pool.add(Arrays.asList(new String[] { "a19_0.png", "a19_1.png",
				"a19_2.png" }));
		pool.add(Arrays.asList(new String[] { "a20_0.png", "a20_1.png",
				"a20_2.png" }));
		pool.add(Arrays.asList(new String[] { "a21_0.png", "a21_1.png",
				"a21_2.png" }));
		pool.add(Arrays.asList(new String[] { "a22_0.png", "a22_1.png",
				"a22_2.png" }));
		pool.add(Arrays.asList(new String[] { "a23_0.png", "a23_1.png",
				"a23_2.png" }));
		pool.add(Arrays.asList(new String[] { "a24_0.png", "a24_1.png",
				"a24_2.png" }));
		pool.add(Arrays.asList(new String[] { "a25_0.png", "a25_1.png",
				"a25_2.png" }));
		pool.add(Arrays.asList(new String[] { "a26_0.png", "a26_1.png",
				"a26_2.png" }));
		pool.add(Arrays.asList(new String[] { "a27_0.png", "a27_1.png",
				"a27_2.png" }));
		pool.add(Arrays.asList(new String[] { "a28_0.png", "a28_1.png",
				"a28_2.png" }));
		// Last entry, index 29, leaves the pool at size 30; play treats any index of 30 or more as
		// finished at once.
		pool.add(Arrays.asList(new String[] { "a29_0.png", "a29_1.png",
				"a29_2.png" }));
	}
}
