/*
 * Turns a distance in metres into a short label: under 100 m, whole tens of metres, kilometres
 * with one decimal, or over 20 km; negative input gives an empty string.
 */
package com.garlebex.qysmartcity.util;

/**
 * 商家显示的距离格式化帮助类
 */
public class DistanceFormatter {

    /**
     * 格式化距离显示
     * @param distance 距离 单位m
     * @return 格式化后的距离
     */
    public static String formatDistance(double distance){
        String newDistance = "";

        if(distance<0){
            return  newDistance;
        }

        if(distance<100){
            newDistance = "<100m";
        }else if(distance>=100&&distance<1000){
            // The cast happens before the division: 356.7 becomes 356, 356/10 = 35, times 10 gives
            // "350m".
            int value =(int)distance/10*10;
            newDistance = value+"m";
        }else if(distance>=1000&&distance<20000){
            String dis = Double.toString(distance/1000);
            // Keeps one digit after the point without rounding: 1876.0/1000 = 1.876 becomes "1.8".
            dis = dis.substring(0, dis.indexOf(".") +2);
            newDistance = dis+"km";
        }else{
            newDistance = ">20km";
        }
        return newDistance;
    }
}
