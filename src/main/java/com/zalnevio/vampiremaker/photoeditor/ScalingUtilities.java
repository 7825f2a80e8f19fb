/*
 * Names the two ways an image can be scaled: crop or fit.
 */
package com.zalnevio.vampiremaker.photoeditor;

public class ScalingUtilities {
	
	public  enum ScalingLogic  {
		CROP , FIT
	}
}
