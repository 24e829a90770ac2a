/* Stand-in for the Chartboost ad SDK: the one shared object that the game asks for. */
package com.chartboost.sdk;

public class Chartboost {
	private static final Chartboost SHARED = new Chartboost();

	public static Chartboost sharedChartboost() {
		return SHARED;
	}
}
