/*
 * Parses JSON text into a string, a list of maps or a map holding the requested keys, printing
 * parse errors instead of throwing them. On failure each method still returns a value: an empty
 * string, or the list or map built up to the error.
 */
package com.lordalor.chatbar.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFactory {
    public static String parseJson(String strResult, String sunName) {
        // Any failure, such as bad JSON or a missing key, returns "". Non-string values come back
        // as their text, so 5 becomes "5".
        String value = "";
        try {
            JSONObject jsonobj = new JSONObject(strResult);
            String res = sunName;
            value = jsonobj.getString(res);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static List<Map<String, Object>> parseJsonMulti(String strResult,
                                                           String ArrayName, String[] sunName) {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        try {
            // Null or empty text gives an empty list without parsing.
            if (strResult != null && !"".equals(strResult)) {
                JSONObject jsonobj = new JSONObject(strResult);
                JSONArray items = jsonobj.getJSONArray(ArrayName);
                for (int i = 0; i < items.length(); i++) {
                    Map<String, Object> mapResult = new HashMap<String, Object>();
                    for (int j = 0; j < sunName.length; j++) {
                        // A missing key is stored as the four-letter string "null", not as a Java
                        // null. For example, [{"id":1}] with keys id and name gives {id="1",
                        // name="null"}.
                        String value = "null";
                        String res = sunName[j];
                        JSONObject jj = items.getJSONObject(i);
                        if (jj.has(res)) {
                            value = jj.getString(res);
                        }
                        mapResult.put(res, value);
                    }
                    // Each row is added only once complete, so an error partway through returns
                    // the rows already finished.
                    mapList.add(mapResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapList;

    }

    public static List<Map<String, Object>> parseJsonMulti_static(
            String strResult, String ArrayName, String[] sunName) {
        // Same steps and results as parseJsonMulti, including "null" for missing keys.
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        try {
            if (strResult != null && !"".equals(strResult)) {
                JSONObject jsonobj = new JSONObject(strResult);
                JSONArray items = jsonobj.getJSONArray(ArrayName);
                for (int i = 0; i < items.length(); i++) {
                    Map<String, Object> mapResult = new HashMap<String, Object>();
                    for (int j = 0; j < sunName.length; j++) {
                        String value = "null";
                        String res = sunName[j];
                        JSONObject jj = items.getJSONObject(i);
                        if (jj.has(res)) {
                            value = jj.getString(res);
                        }
                        mapResult.put(res, value);
                    }
                    mapList.add(mapResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapList;

    }

    public static Map<String, Object> parseMapByJson(String strResult,
                                                     String[] sunName) {
        Map<String, Object> mapResult = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(strResult);
            for (int j = 0; j < sunName.length; j++) {
                String res = sunName[j];
                // getString throws on a missing key, which ends the loop, so the map holds only
                // the keys before it.
                String value = json.getString(res);
                mapResult.put(res, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapResult;
    }

}
