/*
 * Small string helpers for display formatting, plus list caches kept in a CacheStore. The numeric
 * checks parse with Double.parseDouble, so a non-empty non-numeric string makes them throw
 * NumberFormatException. The shop-id, search-history and other-pay-mark helpers share one pattern:
 * a get method rebuilds a List from the JSON array under a fixed key, an add method edits that
 * list and writes the whole array back with cacheUtil.saveTime, and a clear method removes the
 * key.
 */
package com.garlebex.qysmartcity.util;

import android.text.Html;
import android.text.Spanned;

import com.garlebex.qysmartcity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

/**
 * 字符串辅助类
 * 
 */

public class StringUtils2
{
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 判断数字不为0<BR>
     * 
     * @param val
     * @return
     */
    public static boolean isNonZeroNumber(String val)
    {
        // Null or empty gives false without parsing. For example, "0.00" parses to 0 and gives
        // false, while "3" gives true.
        return StringUtils.isNotEmpty(val) && Double.valueOf(Double.parseDouble(val)) != 0;
    }
    
    public static final String maskPhone(String phone){
        // Only 11-character input is masked: the first three and last four characters stay, and
        // the four between them become ***, so 13812345678 gives 138***5678. Other lengths come
        // back unchanged, and null throws.
        if(phone.length()==11){
            String r = phone.substring(0,3);
            r+="***";
            r+=phone.substring(7,11);
            return r;
        }
        return phone;
        
    }
    
    public static String lastChars(String str,int n){
        // Keeps the last n characters, so ("abcdef", 2) gives "ef"; a string of length n or less
        // is returned whole.
        if(str.length() > n){
            return str.substring(str.length()-n, str.length());
        }
        return str;
    }
    
    /**
     * 判断是否图片网络地址<BR>
     * 
     * @param url
     * @return
     */
    public static boolean isImageUrl(String url)
    {
        boolean r=false;
        String regex="(http.+\\.(jpg|gif|png|bmp))";
        Pattern  p=Pattern.compile(regex);
        if(!(url==null ||url.length()==0)){
            Matcher m=p.matcher(url);
            while(m.find()){
                r=true;
            }
        }
        return r;
    }
    
    public static String findAlphanumeric(String str,int count){
        String r=null;
        // Finds the first run of exactly count letters or digits that has no letter or digit on
        // either side. With count 4, "ab 1234 xyz" gives "1234", while "12345" alone gives null.
        String regex="(?<![a-zA-Z0-9])([a-zA-Z0-9]{"+count+"})(?![a-zA-Z0-9])";
        Pattern  p=Pattern.compile(regex);
        Matcher m=p.matcher(str);
        if(m.find()){
            System.out.println(m.group());
            r=m.group(0);
        }
        return r;
    }
    
    public static Spanned colorText(String color,String text){
        
        // text is not escaped, so any tags inside it are rendered as markup by Html.fromHtml.
        String str="<font color='"+color+"'>"+text+"</font>";
        
        return Html.fromHtml(str);
        
        
    }
    
    public static int starRatingDrawable(String v){
        int r=R.drawable.qy_star0;
        
        if(StringUtils.isNotEmpty(v)){
            // A non-numeric value throws NumberFormatException here.
            Double d=Double.parseDouble(v);
            // Bands [1,2) and [2,3) get the 10 and 20 icons. Exactly 3, 4 or 5 get 30, 40 or 50,
            // and values strictly between 3 and 5 get the 35 or 45 icon. So 2.5 gives qy_star20,
            // 3.5 gives qy_star35, and 0.5 or 6 keeps qy_star0.
            if(d!=0){
                if(d>=1&&d<2){
                    r=R.drawable.qy_star10;
                }else if(d>=2&&d<3){
                    r=R.drawable.qy_star20;
                }else if(d==3){
                    r=R.drawable.qy_star30;
                }else if(d>3&&d<4){
                    r=R.drawable.qy_star35;
                }else if(d==4){
                    r=R.drawable.qy_star40;
                }else if(d>4&&d<5){
                    r=R.drawable.qy_star45;
                }else if(d==5){
                    r=R.drawable.qy_star50;
                }
            }
        }
        
        
        return r;
    }
    
    public static List<String> splitComma(String str){
        List<String> r=new ArrayList<String>();
        if(StringUtils.isNotEmpty(str)){
            // Parts are not trimmed, and split drops trailing empty parts but keeps inner ones, so
            // "a,,b," gives [a, , b].
            String[] arr = str.split(",");
            for(String s:arr){
                r.add(s);
            }
        }
        
        return r;
    }
    
    /**
     * 字符串非空且不为0时返回原值，否则返回"暂无"<BR>
     * 
     * @param val
     * @return
     */
    public static String valueOrNone(String val)
    {
        // The literal text "null" counts as empty and is checked before parsing, so it does not
        // throw. "0" and "0.0" also give 暂无, while "12.5" comes back unchanged.
        return (StringUtils.isNotEmpty(val) && !("null".equals(val))
                && Double.valueOf(Double.parseDouble(val)) != 0) ? val : "暂无";
    }
    
    /**
     * 为空的字符串生成默认值<BR>
     * 
     * @param val
     * @return
     */
    public static String defaultIfEmpty(String val, String defaultValue)
    {
        // Unlike valueOrNone, nothing is parsed here, so "0" is kept.
        return (StringUtils.isEmpty(val) || "null".equals(val)) ? defaultValue : val;
    }
    
    /**
     * 判断字符串为空或为0<BR>
     * 
     * @param val
     * @return
     */
    public static boolean isZeroOrEmpty(String val)
    {
        // Null or empty returns true before any parsing; otherwise "0.0" gives true and "abc"
        // throws.
        return !StringUtils.isNotEmpty(val) || Double.valueOf(Double.parseDouble(val)) == 0;
    }
    
    /**
     * 缓存店铺的Shid<BR>
     * 
     * @param cacheUtil
     * @param shid
     */
    public static void addShopId(CacheStore cacheUtil, int shid)
    {
        boolean isExist = false;
        List<Integer> shidList = StringUtils2.getShopIds(cacheUtil);
        for (int i = 0; i < shidList.size(); i++)
        {
            if (shid == shidList.get(i))
            {
                isExist = true;
            }
        }
        // New ids go to the front, an id already present keeps its position, and the list is
        // written back in either case.
        if (!isExist)
        { // 不存在，才添加到List中
            shidList.add(0, shid);
        }
        // JSONArray keeps the list order, so index 0 holds the most recently added new id.
        JSONArray shidJsoArray = new JSONArray(shidList);
        cacheUtil.putJsonArray("Sh_idArray", shidJsoArray, cacheUtil.saveTime);
        
    }
    
    /**
     * 获取店铺的Shid列表<BR>
     * 
     * @param cacheUtil
     * @return
     */
    public static List<Integer> getShopIds(CacheStore cacheUtil)
    {
        List<Integer> shidList = new ArrayList<Integer>();
        JSONArray shidJsoArray = cacheUtil.getJsonArray("Sh_idArray");
        if (shidJsoArray != null && shidJsoArray.length() > 0)
        {
            for (int i = 0; i < shidJsoArray.length(); i++)
            {
                // optInt gives 0 for an entry that cannot be read as a number.
                shidList.add(shidJsoArray.optInt(i));
            }
        }
        return shidList;
    }
    
    /**
     * 调用缓存清除店铺缓存<BR>
     * 
     * @param cacheUtil
     */
    public static void clearShopIds(CacheStore cacheUtil)
    {
        // After removal, getShopIds returns an empty list.
        cacheUtil.remove("Sh_idArray"); // 清除店铺列表
    }

    public static int shopIdCount(CacheStore ls)
    {
        List<Integer> shidList = StringUtils2.getShopIds(ls);
        // getShopIds never returns null, so this is the list size, or 0 when nothing is cached.
        return shidList != null ? shidList.size() : 0;
    }
    
    /**
     * 添加文字到搜索历史，同时更新缓存<BR>
     * 
     * @param cache
     * @param searchKeyWord
     */
    public static void addSearchHistory(CacheStore cache, String searchKeyWord)
    {
        boolean isExist = false;
        List<String> keyList = StringUtils2.getSearchHistory(cache);
        for (int i = 0; i < keyList.size(); i++)
        {
            if (searchKeyWord.equals(keyList.get(i)))
            {
                isExist = true;
            }
        }
        // An existing keyword moves to the front and a new one is inserted there, keeping the list
        // free of repeats with the most recent first: [b, a] plus a gives [a, b].
        if (isExist)
        { // 已存在则先移除，再放到最前
            keyList.remove(searchKeyWord);
        }
        keyList.add(0, searchKeyWord);
        JSONArray shidJsoArray = new JSONArray(keyList);
        cache.putJsonArray("SearchHistoryArray", shidJsoArray, cache.saveTime);
    }
    
    /**
     * 获取搜索历史文字<BR>
     * 
     * @param cacheUtil
     * @return
     */
    public static List<String> getSearchHistory(CacheStore cacheUtil)
    {
        List<String> shidList = new ArrayList<String>();
        JSONArray shidJsoArray = cacheUtil.getJsonArray("SearchHistoryArray");
        if (shidJsoArray != null && shidJsoArray.length() > 0)
        {
            for (int i = 0; i < shidJsoArray.length(); i++)
            {
                // The list keeps the stored order, so index 0 is the latest search.
                shidList.add(shidJsoArray.optString(i));
            }
        }
        return shidList;
    }
    
    /**
     * 清除搜索历史<BR>
     * 
     * @param cacheUtil
     */
    public static void clearSearchHistory(CacheStore cacheUtil)
    {
        cacheUtil.remove("SearchHistoryArray"); // 清除搜索历史
    }
    
    /**
     * 添加数据到缓存<BR>
     * 
     * @param cacheUtil
     * @param code
     */
    public static void addOtherPayMark(CacheStore cacheUtil, String code, String type)
    {
        boolean isExist = false;
        List<String> codeList = StringUtils2.getOtherPayMarks(cacheUtil, type);
        for (int i = 0; i < codeList.size(); i++)
        {
            if (code.equals(codeList.get(i)))
            {
                isExist = true;
            }
        }
        if (isExist)
        { // 已存在则先移除，再放到最前
            // remove(Object) drops the first equal string; since this method never inserts a
            // repeat, that is the only copy.
            codeList.remove(code);
        }
        codeList.add(0, code);
        JSONArray shidJsoArray = new JSONArray(codeList);
        // Each type gets its own key, for example type "x" stores under xOtherPayMarkObject, so
        // lists for different types never mix.
        cacheUtil.putJsonArray(type + "OtherPayMarkObject", shidJsoArray, cacheUtil.saveTime);
    }
    
    /**
     * 获取缓存数据<BR>
     * 
     * @param cacheUtil
     * @return
     */
    public static List<String> getOtherPayMarks(CacheStore cacheUtil, String type)
    {
        List<String> shidList = new ArrayList<String>();
        JSONArray shidJsoArray = cacheUtil.getJsonArray(type + "OtherPayMarkObject");
        if (shidJsoArray != null && shidJsoArray.length() > 0)
        {
            for (int i = 0; i < shidJsoArray.length(); i++)
            {
                shidList.add(shidJsoArray.optString(i));
            }
        }
        return shidList;
    }
    
    /**
     * 清空缓存<BR>
     * 
     * @param cacheUtil
     */
    public static void clearOtherPayMarks(CacheStore cacheUtil, String type)
    {
        // Removes only the list for the given type; lists for other types remain.
        cacheUtil.remove(type + "OtherPayMarkObject"); // 清除
    }
    


}
