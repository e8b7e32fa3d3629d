/*
 * Turns maps, collections and other objects into JSON text by recursion: toJson dispatches on
 * type, mapToJson and collectionToJson call back into it for each value, and every other value
 * becomes a quoted, escaped string via toString. Results are StringBuffers typed as Object, and
 * their text is used when the caller appends them.
 */
package com.garlebex.qysmartcity.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**json生成帮助类*/
public class JsonUtils {
    public static Object toJson(Object object) {
        if (object instanceof Map<?, ?>) {
            return mapToJson((Map<?, ?>) object);
        } else if (object instanceof Collection<?>) {
            return collectionToJson((Collection<?>) object);
        } else {
            // Numbers, booleans and null are quoted too, so 5 becomes "5" and null becomes an
            // empty quoted string.
            return quoteJsonString(object);
        }
    }
     
    public static Object mapToJson(Map<?, ?> map) {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        Iterator<?> it = map.entrySet().iterator();
        // The first entry is written before the loop so commas fall only between entries; an empty
        // map gives {}.
        if (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
            buf.append(quoteJsonString(entry.getKey()));
            buf.append(":");
            buf.append(toJson(entry.getValue()));
        }
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
            buf.append(",");
            buf.append(quoteJsonString(entry.getKey()));
            buf.append(":");
            buf.append(toJson(entry.getValue()));
        }
        buf.append("}");
        return buf;
    }
     
    public static Object collectionToJson(Collection<?> c) {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        Iterator<?> it = c.iterator();
        if (it.hasNext()) {
            buf.append(toJson(it.next()));
        }
        while (it.hasNext()) {
            buf.append(",");
            buf.append(toJson(it.next()));
        }
        buf.append("]");
        return buf;
    }
     
    public static String escapeJsonString(Object object) {
        String s = object == null ? new String("") : object.toString();
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again.
        s = s.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20) {
                buf.append(String.format("\\u%04x", (int) c));
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }
     
    public static Object quoteJsonString(Object object) {
        StringBuffer buf = new StringBuffer();
        buf.append("\"");
        buf.append(escapeJsonString(object));
        buf.append("\"");
        return buf;
    }
}
