// Stand-in for the host application's BeltezaUtils.
package com.belteza.api;

public class BeltezaUtils {

	/**
	 * A logistic curve rescaled to pass through (0,0), (0.5,0.5) and (1,1); steeper for larger easing.
	 */
	public static double SigmoidEase(double percentage, double easing) {
		double low = 1 / (1 + Math.exp(easing / 2));
		return (1 / (1 + Math.exp(-easing * (percentage - 0.5))) - low) / (1 - 2 * low);
	}

}
