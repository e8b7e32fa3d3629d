/*
 * Formats and compares date-time strings in the "yyyy-MM-dd HH:mm:ss" form. parseDateTime returns
 * null on a mismatch, and parseDateTimeSafe catches errors and returns null; the String overloads
 * of the formatters then fall back to the input text. formatRelativeDay combines these with
 * daysFromToday, which counts whole days against getCurrentDateTime, to label the last three days.
 * Each method builds its own SimpleDateFormat, so no formatter state is shared between calls or
 * threads.
 */
package com.garlebex.qysmartcity.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/** 日期,时间帮助类 */
public class DateUtils2 {
	/**  获取当前时间 */
	public static String getCurrentDateTime(){
		// Uses the device's default time zone and locale; daysBetween later reads only the date
		// part of this string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		return formatter.format(curDate);
	}
	
	private static String getHourMinute(String dateStr){
		SimpleDateFormat format0=new SimpleDateFormat("HH:mm"); 
		Date date = parseDateTime(dateStr);
		return format0.format(date);
	}
	
	/**把日期字符串yyyy-mm-dd hh:mm:ss解析成Date对象*/
    public static Date parseDateTime(String dateString) {
      SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // Parsing with a ParsePosition returns null instead of throwing when the text does not
      // match.
      return simpleDateFormat.parse(dateString,new ParsePosition(0));
    }
    
    /**把日期字符串解析成Date对象，日期不符合格式时返回null*/
    public static Date parseDateTimeSafe(String dateString){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null ;  
        try{  
            // Throws ParseException on a mismatch, which is caught below; any text after the
            // seconds is ignored.
            date = simpleDateFormat.parse(dateString);  
        }catch(Exception e){  
            System.out.println("日期转换错误"+e);  
        }  
        return date ;  
    }
    
    public static String formatDate(Date date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(date);
    }
    
    public static String formatDate(String dateStr){
        String newDate = dateStr;
        // Empty or unparseable input is returned as given, not formatted.
        if(StringUtils.isNotEmpty(dateStr)){
            Date date = parseDateTimeSafe(dateStr);
            if(date != null) newDate = formatDate(date);
        }
        return newDate;
    }
    
	public static String formatDateTimeMinute(Date date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        return sdf.format(date);
	}
	
	public static String formatDateTimeMinute(String dateStr){
		String newDate = dateStr;
	    if(StringUtils.isNotEmpty(dateStr)){
	    	Date date = parseDateTimeSafe(dateStr);
	    	if(date != null) newDate = formatDateTimeMinute(date);
	    }
	    return newDate;
	}

    /**
     * 格式化日期，如果是今天、昨天或前天则使用相对天加时间表示，否则返回yyyy-MM-dd格式的日期
     * @param dateStr 格式:"yyyy-MM-dd HH:mm:ss"
     */
    public static String formatRelativeDay(String dateStr){
    	String newDate = dateStr;
    	if(StringUtils.isNotEmpty(dateStr)){
    		// The time is taken from the full string before dateStr is cut down to its date part,
    		// which is what daysBetween compares.
    		String time = getHourMinute(dateStr);
    		dateStr = formatDate(dateStr);
    		newDate = dateStr;
    		Long days = daysFromToday(dateStr);
    		// 0 is today, -1 yesterday and -2 the day before; any other difference, future dates
    		// included, keeps the plain date.
    		switch (days.intValue()) {
			case 0:
				newDate ="今天  "+time;
				break;
			case -1:
				newDate ="昨天  "+time;
				break;
			case -2:
				newDate ="前天  "+time;
				break;
			default:
				break;
			}
    	}
        return newDate;
    }
    
    /**
     * 获取某一日期距离当天相距多少天
     * @param dateStr
     */
    public static Long daysFromToday(String dateStr){
        return daysBetween(dateStr, getCurrentDateTime());
    }
    
    /**获取指定的2个日期之间相差的天数（第一个减第二个）
     * @param YearString1 格式:"yyyy-MM-dd"
     * @param YearString2 格式:"yyyy-MM-dd"
     * @return 天数*/
    public static long daysBetween(String YearString1, String YearString2) {
        // Empty input on either side counts as zero days, as does a parse failure below.
        if (StringUtils.isEmpty(YearString1) || StringUtils.isEmpty(YearString2)) {
            return 0;
        }
        long days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        Date date2;
        try {
            date1 = sdf.parse(YearString1);
            date2 = sdf.parse(YearString2);
            // The millisecond difference is divided by 86,400,000 and truncated toward zero; both
            // values parse to midnight, so a date one day before the second gives -86,400,000 /
            // 86,400,000 = -1.
            days = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            return 0;
        }
        return days;
    }
    
    
}
