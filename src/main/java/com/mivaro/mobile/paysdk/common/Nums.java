/*
 * Named integer constants and millisecond durations.
 */
package com.mivaro.mobile.paysdk.common;

public interface Nums {

	int ZERO = 0;

	int ONE = 1;

	int TWO = 2;

	int THREE = 3;

	int FOUR = 4;

	int FIVE = 5;

	int SIX = 6;

	int SEVEN = 7;

	int EIGHT = 8;

	int NINE = 9;

	int TEN = 10;

	long ONE_SECOND_IN_MILLIS = 1000;

	long SIXTY_SECONDS_IN_MILLIS = 60 * ONE_SECOND_IN_MILLIS;

	/**
	 * 2 × 60 × 1000 = 120000 ms, the same value as the timeouts in ConfigNetwork.
	 */
	long ONE_HUNDRED_AND_TWENTY_SECONDS_IN_MILLIS = 2 * SIXTY_SECONDS_IN_MILLIS;

}
