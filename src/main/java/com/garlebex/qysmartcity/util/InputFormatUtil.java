/*
 * Static input helpers that share no state: a watcher that regroups an EditText's text into
 * space-separated blocks of four while keeping the cursor in place, a parser for a bracketed comma
 * list, a list membership test, and truncation with a suffix.
 */
package com.garlebex.qysmartcity.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 输入格式的工具类
 */
public class InputFormatUtil {

    /**
     * 银行卡号分隔显示
     */
    public static void addBankCardSpacing(final EditText et){
        // Each edit runs beforeTextChanged, onTextChanged, then afterTextChanged. The first clears
        // buffer and counts the old spaces. The second copies the new text into buffer and sets
        // isChanged. The third rewrites the text only when isChanged is set.
        et.addTextChangedListener(new TextWatcher() {
            
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Still true while afterTextChanged calls setText, so the nested onTextChanged resets
            // it and returns, and the rewrite does not reformat itself again.
            boolean isChanged = false;
        
            int location = 0;
        
            private char[] tempChar;
        
            private StringBuffer buffer = new StringBuffer();
        
            int konggeNumberB = 0;
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips edits that keep the length, texts of 3 or fewer characters, and the nested
                // call from setText; deletions still reformat.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = et.getSelectionEnd();
                    int index = 0;
                    // index advances only when nothing was deleted, so adjacent spaces are all
                    // removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Indices refer to the growing buffer, so 1234567890 becomes 1234 5678 90;
                        // at most four spaces are added, leaving characters after the sixteenth
                        // ungrouped.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }
                    // The cursor moves right by the spaces gained, e.g. typing a fifth digit after
                    // 1234 puts it past the new space; it is only clamped when spaces were lost.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    et.setText(str);
                    Editable editable = et.getText();
                    Selection.setSelection(editable, location);
                    isChanged = false;
                }
        
            }
        
        });
        
    }
    
    
    /**
     * 截取字符串转成ArrayList
     */
    public static ArrayList<String> splitToList(final String source){
        ArrayList<String> list = new ArrayList<String>();
        // "[a, b]" loses its first and last characters and all spaces, then splits into a and b;
        // an empty source gives a list holding one empty string.
        if(!"".equals(source)){
            String substring = source.substring( 1,source.length()-1);
            String [] strings = substring.replace(" ", "").split(",");
            for (String string : strings) {
                list.add(string);
            }
        }else{
            list.add("");
        }
        return list;
    }
   

    /**
     * 判断List中是否包含某个元素
     */
    public static boolean containsItem(ArrayList<String> browseTypeList,
            String browseType) {
        boolean is  = false;
        // Scans the whole list without stopping; an empty list gives false.
        for (String string : browseTypeList) {
            is = browseType.equals(string) ? true:is;
        }
        return is;
    }
    
    
    /** 
     * 根据最大长度对字符串进行截取，超出部分用后缀代替
     */
    public static String truncateWithSuffix(String padStr,int maxlength,String contact){
        // ("abcdef", 4, "...") returns "abcd..."; a string exactly maxlength long is returned
        // unchanged.
        return padStr.length() > maxlength? padStr.substring(0, maxlength) + contact: padStr;
    }
}
