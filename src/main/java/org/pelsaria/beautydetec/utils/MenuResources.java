/*
 * Maps string-array resources to menu names, picture ids and numeric codes for two areas: type 1
 * for skin and type 2 for shaping. buildCodeMap gives each name a code that findNameByCode
 * searches in reverse. selectedNames is a shared static list that loadSelectedNames fills and
 * containsSelectedName checks.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.pelsaria.beautydetecpro.R;

/**
 * 
功能描述：菜单资源获取类 ，根据资源获取菜单名称、图片及编码
 */
public class MenuResources {
	/**
	 * Only grows: loadSelectedNames appends and nothing here clears it, so repeated loads add
	 * duplicates.
	 */
	public static List<String> selectedNames = new ArrayList<String>();
	
	private MenuResources(){}

	/**
	 * Returns null for any areaType other than 1 or 2.
	 */
	public static String[] getHomeMenuNames(Context context,int areaType){
		Resources res = context.getResources();
		if(areaType == 1){
			return res.getStringArray(R.array.homeMenuNames_skin);
		}else if(areaType == 2){
			return res.getStringArray(R.array.homeMenuNames_shaping);
		}
		return null;
	}
	
	public static void loadSelectedNames(JSONArray names){
		// An entry that cannot be read as a string is printed and skipped, and the loop goes on
		// with the next one.
		for (int i = 0; i < names.length(); i++) {
			try {
				selectedNames.add(names.getString(i));				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Type 2 maps to area_1, type 1 to area_2, and any other value to area_1and2.
	 */
	public static String getAreaLabel(Context context,int areaType){
		if(areaType == 2){
			return context.getResources().getString(R.string.area_1);
		}else if(areaType == 1){
			return context.getResources().getString(R.string.area_2);
		}else{
			return context.getResources().getString(R.string.area_1and2);
		}
		
	}
	
	public static boolean containsSelectedName(String name){
		boolean result = false;
		// Scans the whole list without stopping at a match; a null name matches nothing.
		for (String sname : selectedNames) {
			if(sname.equals(name)){
				result = true;
			}
		}
		return result;
	}
	
	public static String findNameByCode(Context context,String code){
		// The map is rebuilt from resources on each call. Its codes are all distinct, so at most
		// one name matches, and an empty string is returned when none does. Example: code 201
		// returns the second eye entry. code must not be null.
		Map<String, String> map = buildCodeMap(context);
		String result = "";
		Set<String> codeSet = map.keySet();
		for (String name : codeSet) {
			if(code.equals(map.get(name))){
				result = name;
			}
		}
		
		return result;
	}

	public static Map<String, String> buildCodeMap(Context context) {
		Resources res = context.getResources();
		String[] homeMenuNames_skin = res.getStringArray(R.array.homeMenuNames_skin);
		String[] homeMenuNames_shaping = res.getStringArray(R.array.homeMenuNames_shaping);
		String[] contrastMenuNames_eye = res.getStringArray(R.array.ContrastMenuNames_eye);
		String[] contrastMenuNames_nose = res.getStringArray(R.array.ContrastMenuNames_nose);
		String[] contrastMenuNames_lip = res.getStringArray(R.array.ContrastMenuNames_lip);
		String[] contrastMenuNames_modified_face = res.getStringArray(R.array.ContrastMenuNames_modified_face);
		String[] contrastMenuNames_facial_synthesis = res.getStringArray(R.array.ContrastMenuNames_facial_synthesis);
		String[] contrastMenuNames_chest = res.getStringArray(R.array.ContrastMenuNames_chest);
		String[] contrastMenuNames_body_sculpture = res.getStringArray(R.array.ContrastMenuNames_body_sculpture);
		// Each array must hold at least as many entries as indexed below (ten skin, eight shaping,
		// three eye, and so on), or this throws. A name that appears in two arrays keeps only the
		// code from its later put.
		Map<String, String> map = new HashMap<String, String>();
		
		//皮肤
		map.put(homeMenuNames_skin[0], "100");
		map.put(homeMenuNames_skin[1], "101");
		map.put(homeMenuNames_skin[2], "102");
		map.put(homeMenuNames_skin[3], "103");
		map.put(homeMenuNames_skin[4], "104");
		map.put(homeMenuNames_skin[5], "105");
		map.put(homeMenuNames_skin[6], "106");
		map.put(homeMenuNames_skin[7], "107");
		map.put(homeMenuNames_skin[8], "108");
		map.put(homeMenuNames_skin[9], "109");
		
		//眼
		map.put(contrastMenuNames_eye[0], "200");
		map.put(contrastMenuNames_eye[1], "201");
		map.put(contrastMenuNames_eye[2], "202");
		
		//鼻
		map.put(contrastMenuNames_nose[0], "203");
		map.put(contrastMenuNames_nose[1], "204");
		
		//唇
		map.put(contrastMenuNames_lip[0], "205");
		map.put(contrastMenuNames_lip[1], "206");
		map.put(contrastMenuNames_lip[2], "207");
		
		//改脸
		map.put(contrastMenuNames_modified_face[0], "208");
		map.put(contrastMenuNames_modified_face[1], "209");
		map.put(contrastMenuNames_modified_face[2], "210");
		map.put(contrastMenuNames_modified_face[3], "211");
		map.put(contrastMenuNames_modified_face[4], "212");
		
		//面部合成
		map.put(contrastMenuNames_facial_synthesis[0], "213");
		map.put(contrastMenuNames_facial_synthesis[1], "214");
		map.put(contrastMenuNames_facial_synthesis[2], "215");
		
		//胸部
		map.put(contrastMenuNames_chest[0], "216");
		map.put(contrastMenuNames_chest[1], "217");
		map.put(contrastMenuNames_chest[2], "218");
		map.put(contrastMenuNames_chest[3], "219");
		map.put(contrastMenuNames_chest[4], "220");
		
		//形体雕塑
		map.put(contrastMenuNames_body_sculpture[0], "221");
		map.put(contrastMenuNames_body_sculpture[1], "222");
		map.put(contrastMenuNames_body_sculpture[2], "223");
		map.put(contrastMenuNames_body_sculpture[3], "224");
		map.put(contrastMenuNames_body_sculpture[4], "225");
		
		// The eighth shaping menu name gets 226; it is the one home shaping entry given a code
		// here.
		map.put(homeMenuNames_shaping[7], "226");
		
		return map;
	}
	
	/**
	 * 1为皮肤，2为整形
	 */
	public static int[] getMenuPicIds(Context context,int areaType){
		Resources res = context.getResources();
		if(areaType == 1){
			// Entries that are not resource references give 0, and the TypedArray is recycled
			// after the ids are copied. Other area types get null.
			TypedArray typeArray = res.obtainTypedArray(R.array.homeMenuPics_skin);
			int[] resId = new int[typeArray.length()];
			for (int i = 0; i < typeArray.length(); i++) {
				resId[i] = typeArray.getResourceId(i, 0);
			}
			typeArray.recycle();
			return  resId;
		}else if(areaType == 2){
			TypedArray typeArray = res.obtainTypedArray(R.array.homeMenuPics_shaping);
			int[] resId = new int[typeArray.length()];
			for (int i = 0; i < typeArray.length(); i++) {
				resId[i] = typeArray.getResourceId(i, 0);
				
			}
			typeArray.recycle();
			return  resId;
		}
		return null;
	}
	
	/**
	 * areaType  2为整形
	 * regionType 0,1,2,3,4,5,6  分别为眼，鼻，唇，改脸，面合，胸，雕塑
	 */
	public static String[] getContrastMenuNames(Context context,int areaType,int regionType){
		Resources res = context.getResources();
		if(areaType==2){
			// regionType 0 to 6 picks eye, nose, lip, face change, facial synthesis, chest or body
			// sculpture. Any other regionType or areaType gives null.
			if(regionType == 0){
				return res.getStringArray(R.array.ContrastMenuNames_eye);
			}else if(regionType == 1){
				return res.getStringArray(R.array.ContrastMenuNames_nose);
			}else if(regionType == 2){
				return res.getStringArray(R.array.ContrastMenuNames_lip);
			}else if(regionType == 3){
				return res.getStringArray(R.array.ContrastMenuNames_modified_face);
			}else if(regionType == 4){
				return res.getStringArray(R.array.ContrastMenuNames_facial_synthesis);
			}else if(regionType == 5){
				return res.getStringArray(R.array.ContrastMenuNames_chest);
			}else if(regionType == 6){
				return res.getStringArray(R.array.ContrastMenuNames_body_sculpture);
			}
		}
		return null;
	}

}
