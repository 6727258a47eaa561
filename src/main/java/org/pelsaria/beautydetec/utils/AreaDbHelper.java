/*
 * Gives one shared SQLite connection to an area database shipped in assets. On the first
 * getInstance call, the asset Area.db is copied over any file of that name in the cache directory
 * and then opened read-write. Rows added by insert therefore last only until the next process
 * creates the singleton again. queryByName reads the first matching row into an AreaRecord, and
 * insert always writes to the china table.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库帮助类
 * 单例模式
 * id是key,
 * name是城市的中文名，
 * proid 是省份ID
 * cityid 是城市ID
 */
public class AreaDbHelper {

    private static final String DB_NAME = "Area.db";

    private Context context;

    //sqlite数据库
    private SQLiteDatabase database;

    private static AreaDbHelper instance;

    private AreaDbHelper(Context context) {
        this.context = context;
        //初始化数据库
        initDatabase();
    }

    public static AreaDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AreaDbHelper(context);
        }
        return instance;
    }


    //初始化数据库
    private void initDatabase() {
        //拷贝文件
        copy();
        //建立连接
        database = SQLiteDatabase.openDatabase(new File(context.getCacheDir(), DB_NAME).getAbsolutePath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    //拷贝文件
    private void copy() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(DB_NAME);
            File file = new File(context.getCacheDir(), DB_NAME);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //根据城市名称查询,构造成一个对象的引用返回
    public AreaRecord queryByName(String table ,String name) {
        AreaDbHelper.AreaRecord record = null;
        // The table name is joined into the SQL text, while the name is bound as an argument. Only
        // the first matching row is read, and null is returned when there is none.
        String sql = "select * from "+table+" where cname=?";
        String[] args = {name};
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                record = new AreaDbHelper.AreaRecord();
                record.id = cursor.getInt(cursor.getColumnIndex("id"));
                record.name = cursor.getString(cursor.getColumnIndex("cname"));
                record.proId = cursor.getInt(cursor.getColumnIndex("pid"));
                record.cityId = cursor.getInt(cursor.getColumnIndex("cid"));
                LogUtils.log(record.toString());
            }
            cursor.close();
        }
        return record;
    }



    //向数据库插入一条记录
    public void insert(AreaRecord record) {
        // record.id is not written; only name, proId and cityId go into cname, pid and cid.
        String sql = "insert into china (cname,pid,cid) values (?,?,?)";
        database.execSQL(sql, new Object[]{record.name, record.proId, record.cityId});
        LogUtils.log(record.toString());
    }

    /**
     * Row holder shared with AreaDataLoader. Its fields mirror the columns id, cname, pid and cid,
     * and toString is used for logging.
     */
    public static class AreaRecord {
        public int id;
        public String name; //cname
        public int proId;
        public int cityId;

        @Override
        public String toString() {
            return "[id : " + id + "][name : " + name + "][proId : " + proId + "][cityId : " + cityId + "]";
        }
    }
}
