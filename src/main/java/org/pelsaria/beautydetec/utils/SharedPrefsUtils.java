/*
 * Stores and reads single values in the private preferences file named by PREFS_NAME, choosing the
 * typed putter or getter from the runtime class of the value or the default. Every write goes
 * through EditorCompat, which calls apply() through reflection when Editor has it and otherwise
 * commits synchronously.
 */
package org.pelsaria.beautydetec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 */
@SuppressLint("CommitPrefEdits")
public class SharedPrefsUtils
{
	public static final String PREFS_NAME = "detec_data"; // 名称

	/** 保存数据 */
	@SuppressWarnings("rawtypes")
	public static void putValue(Context context, String key, Object value)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Types other than these five are stored as their toString() text, so a Double 1.5 is
		// saved as the string 1.5; a null value throws NullPointerException at toString.
		if (value instanceof String)
		{
			editor.putString(key, (String) value);
		} else if (value instanceof Integer)
		{
			editor.putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Boolean)
		{
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Float)
		{
			editor.putFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Long)
		{
			editor.putLong(key, ((Long) value).longValue());
		} else
		{
			editor.putString(key, value.toString());
		}
		EditorCompat.apply(editor);
	}

	public static Object getValue(Context context, String key, Object defaultValue)
	{
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The default's class picks the getter; a default of any other type, including null,
		// returns null without reading. If the stored value has a different type than the default,
		// the typed getter throws ClassCastException.
		if (defaultValue instanceof String)
			return sp.getString(key, (String) defaultValue);
		else if (defaultValue instanceof Integer)
			return sp.getInt(key, (Integer) defaultValue);
		else if (defaultValue instanceof Boolean)
			return sp.getBoolean(key, (Boolean) defaultValue);
		else if (defaultValue instanceof Float)
			return sp.getFloat(key, (Float) defaultValue);
		else if (defaultValue instanceof Long)
			return sp.getLong(key, (Long) defaultValue);
		return null;
	}

	/**移除指定key对应的值*/
	public static void removeValue(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		EditorCompat.apply(editor);
	}

	/** 清除保存的数据 */
	public static void clearAll(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		EditorCompat.apply(editor);
	}

	/**查询指定key的键值对是否存在*/
	public static boolean containsKey(Context context, String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	public static Map<String,?> getAll(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return sharedPreferences.getAll();
	}

	/** 优先通过反射调用 apply()，不可用时退回 commit() */
	private static class EditorCompat
	{
		/**
		 * Looked up once, when EditorCompat is first used; null means Editor has no public
		 * apply().
		 */
		private static final Method APPLY_METHOD = findApplyMethod();

		private static Method findApplyMethod()
		{
			try
			{
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused)
			{

			}
			return null;
		}

		public static void apply(SharedPreferences.Editor editor)
		{
			// Any reflection failure, including an exception thrown inside apply(), is swallowed,
			// and the edit falls through to commit().
			try
			{
				if (APPLY_METHOD != null)
				{
					APPLY_METHOD.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e)
			{

			} catch (IllegalAccessException e)
			{

			} catch (InvocationTargetException e)
			{
			}
			// commit() writes synchronously, and its success flag is discarded.
			editor.commit();
		}
	}

}
