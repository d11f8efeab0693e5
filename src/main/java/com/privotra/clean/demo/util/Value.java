/*
 * Groups static int constants: distinct codes 1 to 4 for clean and update states, plus width,
 * height and V values.
 */
package com.privotra.clean.demo.util;

public class Value {
	
	public static final int BEGIN_CLEAN = 1;
    public static final int END_CLEAN = 2;
    public static final int UPDATE = 3;
    public static final int UPDATE_VIEW = 4;//更新View数据
    
    public static final int WIDTH = 255;
    public static final int HEIGHT = 60;
    public static final int V = 10;
    
}
