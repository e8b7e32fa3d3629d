/*
 * Decimal arithmetic helpers built on BigDecimal, plus a bounded random integer.
 */
package com.garlebex.qysmartcity.util;

import java.math.BigDecimal;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * 数字计算帮助类
 */
public class DoubleMath {

	/** 2个浮点数相加*/
	public static double add2(double v1,double v2){
		// Going through Double.toString uses the shortest decimal form, so 0.1 + 0.2 gives 0.3
		// instead of 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}
    /** 一个double和int值相乘 */
    public static double multiply2(double v1, int v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }
    /** 两个字符串类型的数相减(例如 "1" 和"2.50") */
    public static double subtractStrings(String v1,String v2){
        // Null or empty strings count as 0; other non-numeric text makes BigDecimal throw
        // NumberFormatException.
        if(!StringUtils.isNotEmpty(v1)){
            v1="0";
        }
        if(!StringUtils.isNotEmpty(v2)){
            v2="0";
        }
        BigDecimal b1=new BigDecimal(v1);
        BigDecimal b2=new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }
	/** 生成某一区间随机数，返回 min~max之间的随机数，包含min和max */
	public static int randomInt(int min, int max) {
		// nextInt(n) returns 0..n-1, so min 3 and max 5 give nextInt(3) in 0..2, shifted to 3..5;
		// a max below min gives a non-positive bound and throws.
		Random random = new Random();
		// 用下面算法的到min~max之间的随机数，包含min和max
		return random.nextInt(max - min + 1) + min;
	}
}
