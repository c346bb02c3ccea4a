/*
 * Holds one vibration timing array per index; only four rows have values, the rest are empty.
 */
package com.selvoro.talking;

public class Options {
	public static final long[][] VIBRATOR_POOL = {
		{},
		{},
		{},
		{},
		{},
		{},
		{2714, 500},
		{0, 300},
		{700, 300},
		{},
		{},
		{1140, 100},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
	};
}
