package com.garlebex.qysmartcity.domain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Alipay SDK result string split into its parts. The raw form is
 * resultStatus={...};result={...};memo={...}, in any order; a missing part stays null.
 */
public class AliPayResultModel {
    /**
     * A value runs to the closing brace that is followed by the next key or by the end, so braces
     * inside the result text are kept.
     */
    private static final Pattern PART = Pattern.compile(
            "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|;?$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public AliPayResultModel(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
