/*
 * Relative service paths for the face-width and angle endpoints. Each inner executor passes one of
 * these constants to its base class as the endpoint.
 */
package com.quaroren.net.alinedata;

interface RestInterfaceUrl {
	
	
	//AlineFaceWidth begin 
	
	public final static String AlineFaceWidth_Add  = "service/alineFaceWidth/add";
	
	public final static String AlineFaceWidth_CheckHas  = "service/alineFaceWidth/checkHas";
	
	public final static String AlineFaceWidth_addSystem  = "service/alineFaceWidth/addSystem";
	
	/**
	 * The exact-match inner executor uses this path, and the all and probably inner executors use
	 * the two constants below it.
	 */
	public final static String AlineFaceWidth_getEffectiveFaceWidth = "service/alineFaceWidth/getEffectiveFaceWidth";
	
	public final static String AlineFaceWidth_getAllEffectiveFaceWidth = "service/alineFaceWidth/getAllEffectiveFaceWidth";
	
	public final static String AlineFaceWidth_getProbablyEffectiveFaceWidth = "service/alineFaceWidth/getProbablyEffectiveFaceWidth";
	
	//AlineFaceWidth end 
	
	
	//AlineAngle begin 
	
	public final static String AlineAngle_Add  = "service/alineAngle/add";
	
	//AlineAngle end
	
}
