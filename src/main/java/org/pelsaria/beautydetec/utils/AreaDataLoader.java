/*
 * Loads province and city JSON from assets and either writes it into the area database through
 * AreaDbHelper or looks up ids by name. withRegion must be called first: it fills provinceJson and
 * cityJson, which importToDatabase, getProvinceId and getCityId read without null checks. The
 * singleton keeps the context from its first getInstance call, and each withRegion call replaces
 * the loaded JSON.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取Assets文件夹下的json文件，并写入数据库
 */
public class AreaDataLoader {

    private static AreaDataLoader instance;
    private Context context;
    private AssetManager assets;
    private JSONObject provinceJson;    //省份
    private JSONObject cityJson;        //市级
    private String region;

    private AreaDataLoader(Context context) {
        this.context = context;
        assets = context.getAssets();
    }

    public static AreaDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AreaDataLoader(context);
        }
        return instance;
    }



    /**
     * For region x it reads pro_x.txt and city_x.txt. If either asset cannot be read or parsed,
     * that field becomes null and later lookups throw.
     */
    public AreaDataLoader withRegion(String region) {
        provinceJson = readJsonAsset("pro_" + region + ".txt");
        cityJson = readJsonAsset("city_" + region + ".txt");
        this.region = region;
        return this;
    }

    //将城市和省份记录写入数据库
    public void importToDatabase() {
        AreaDbHelper dbhelper = AreaDbHelper.getInstance(context);
        try {
            JSONArray provinceArray = provinceJson.getJSONArray("pro");
            JSONArray cityArray = cityJson.getJSONArray("city");
            // All records are collected before any insert, so a JSONException while reading the
            // arrays ends the import with nothing written.
            List<AreaDbHelper.AreaRecord> records = new ArrayList<AreaDbHelper.AreaRecord>();
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject cityObj = cityArray.getJSONObject(i);
                AreaDbHelper.AreaRecord record = new AreaDbHelper.AreaRecord();
                record.name = cityObj.getString("name");
                // City rows keep their own CityID and the ProID of their province.
                record.cityId = cityObj.getInt("CityID");
                record.proId = cityObj.getInt("ProID");
                records.add(record);
            }

            //将省份（不包括直辖市、特别行政区）记录存入
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObj = provinceArray.getJSONObject(i);
                // Entries remarked as municipality or special administrative region are skipped,
                // so only ordinary provinces get a row. These rows use cityId 0, which sets them
                // apart from city rows.
                if ("直辖市".equals(provinceObj.get("ProRemark"))||
                        "特别行政区".equals(provinceObj.get("ProRemark"))) {
                    continue;
                }
                AreaDbHelper.AreaRecord record = new AreaDbHelper.AreaRecord();
                record.name = provinceObj.getString("name");
                record.cityId = 0;
                record.proId = provinceObj.getInt("ProID");
                records.add(record);
            }
              //存入数据库
            for (AreaDbHelper.AreaRecord record : records) {
                dbhelper.insert(record);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据省份名称，得到id值
    public int getProvinceId(String name) {
        try {
            JSONArray provinceArray = provinceJson.getJSONArray("pro");
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObj = provinceArray.getJSONObject(i);
                // Returns the ProID of the first entry whose name matches exactly. It returns -1
                // when none matches or the JSON is malformed; name must not be null.
                if (name.equals(provinceObj.getString("name"))) {
                    return provinceObj.getInt("ProID");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //通过名字得到城市id值
    public int getCityId(String name){
        try {
            JSONArray cityArray = cityJson.getJSONArray("city");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject cityObj = cityArray.getJSONObject(i);
                // Same search over the city array, returning CityID or -1.
                if (name.equals(cityObj.getString("name"))) {
                    return cityObj.getInt("CityID");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //读取assets下的json文件，转换为JSONObject
    private JSONObject readJsonAsset(String fileName) {
        // Lines are joined without separators before parsing. Any IO or JSON error is printed and
        // yields null.
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        InputStream is = null;
        try {
            is = assets.open(fileName);
            // Reads the asset as UTF-8 through a 65536-char buffer.
            br = new BufferedReader(new InputStreamReader(is, "utf-8"), 65536);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return new JSONObject(sb.toString().trim());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing the reader closes the asset stream under it too.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
