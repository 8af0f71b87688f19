package com.quaroren.buffer.alinedata;

/**
 * One face width of the asset file: a1 model, a2 brand, a3 build incremental, a4 average face width, a5/a6 picture height/width, a7/a8 preview height/width.
 */
public class AssetsEntity {

	private String a1;
	private String a2;
	private String a3;
	private int a4;
	private int a5;
	private int a6;
	private int a7;
	private int a8;

	public String getA1() {
		return a1;
	}

	public String getA2() {
		return a2;
	}

	public String getA3() {
		return a3;
	}

	public int getA4() {
		return a4;
	}

	public int getA5() {
		return a5;
	}

	public int getA6() {
		return a6;
	}

	public int getA7() {
		return a7;
	}

	public int getA8() {
		return a8;
	}

}
