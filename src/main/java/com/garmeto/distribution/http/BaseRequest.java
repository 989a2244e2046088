/*
 * Builds the parameter map for a signed API call, plus the MD5 signature sent with it as opaque.
 * Callers set a path and parameters, then call getRequestParam once. getOpaque adds token, rand
 * and timestamp, sorts all entries by key into a query string, prefixes the path, appends the key
 * and hashes the result. rand and timestamp are fixed when the object is created, so every
 * signature from one instance uses the same pair.
 */
package com.garmeto.distribution.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseRequest {
    private String path;
    private final String TOKEN = "test";
    private final String RAND = String.format("%d", Math.abs(new Random().nextInt()));
    private final String TIMESTAMP = String.format("%d", System.currentTimeMillis());
    private final String KEY = "YOUR_SIGNING_KEY";
    private HashMap<String, Object> hashMap;

    public BaseRequest() {
        this.hashMap = new HashMap<String, Object>();
    }

    private void fillCommonParam() {
        this.hashMap.put("token", TOKEN);
        this.hashMap.put("rand", RAND);
        this.hashMap.put("timestamp", TIMESTAMP);
    }

    /**
     * Sorting by key makes the string independent of HashMap order: {b=2, a=1} gives a=1&b=2.
     * Values are written in their string form, without escaping. The substring drops the trailing
     * &, and getOpaque always fills three entries first, so the string is never empty there.
     */
    private String getRequestParams() {
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(hashMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        String param_list = "";
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<String, Object> item = list.get(i);
            param_list += item.getKey().toString() + "=" + item.getValue() + "&";
        }
        param_list = param_list.substring(0, param_list.length() - 1);
        return param_list;
    }

    /**
     * Returns 32 lowercase hex characters. Bytes below 16 get a leading zero, so 0x0a becomes 0a.
     * If hashing or encoding throws, the result is an empty string.
     */
    private String md5(String param){
        MessageDigest alga;
        byte[] md5;
        try {
            alga = MessageDigest.getInstance("MD5");
            md5 = alga.digest(param.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }catch (Exception e){
            return "";
        }

        StringBuilder builder = new StringBuilder(md5.length * 2);
        for (int i = 0; i < md5.length; i++) {
            int v = md5[i] & 0xFF;
            if (v < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(v));
        }
        return builder.toString();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setParam(String key, Object value) {
        this.hashMap.put(key, value);
    }
    public void setParam2(String key, List<String> list) {
        this.hashMap.put(key, list);
    }
    public String getOpaque(){
        if ("".equals(this.path)){
            return "";
        }
        fillCommonParam();
        // For path /v1/x with a=1, this hashes /v1/x?a=1&rand=R&timestamp=T&token=test&key=
        // followed by KEY.
        String param = this.path + "?" +getRequestParams() + "&key=" + KEY;

        return md5(param);
    }
    public String  getToken () { return TOKEN;}
    public  String getRand(){ return RAND;}
    public  String getTimestamp(){return TIMESTAMP;}

    /**
     * Returns the live map with opaque added. A second call would sign that opaque entry too and
     * produce a different value.
     */
    public HashMap<String, Object> getRequestParam() {
        this.hashMap.put("opaque",this.getOpaque());
        return this.hashMap;
    }
}
