/*
 * Checks AreaDataLoader against the shipped area assets for the china region. Province and city
 * names must map to ids only on an exact match, and importToDatabase must add its rows to the
 * china table of Area.db. The @Before step clears the static instance fields of AreaDbHelper and
 * AreaDataLoader by reflection. Both singletons are then rebuilt from the assets in every test.
 */
package org.pelsaria.beautydetec.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaDataLoaderTest {

    private Context context;
    private AreaDataLoader loader;

    @Before
    public void freshSingletons() throws Exception {
        // both singletons outlive a test; drop them so this test starts from the shipped assets
        for (Class<?> type : new Class<?>[] { AreaDbHelper.class, AreaDataLoader.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        // The loader is set to the china region, the same table the import test counts.
        loader = AreaDataLoader.getInstance(context).withRegion("china");
    }

    @Test
    public void idsAreLookedUpByExactName() {
        assertEquals(3, loader.getProvinceId("广东省"));
        assertEquals(1, loader.getProvinceId("北京市"));
        assertEquals(6, loader.getCityId("宁波市"));
        // A name missing its suffix is not found. Lookups return -1 rather than the nearest match.
        assertEquals(-1, loader.getProvinceId("广东"));
        assertEquals(-1, loader.getCityId("Atlantis"));
    }

    @Test
    public void importAddsCitiesAndOnlyTheProvincesThatAreNotCities() {
        // The helper is built before the direct open below. That open reads Area.db from the cache
        // dir with flags 0, which means read and write.
        AreaDbHelper.getInstance(context);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                new File(context.getCacheDir(), "Area.db").getAbsolutePath(), null, 0);
        // The rows are counted before the import, so the check below measures only what the import
        // added.
        long rowsBefore = DatabaseUtils.queryNumEntries(db, "china");

        loader.importToDatabase();

        // 9 cities and 3 provinces; 北京市, 上海市 (直辖市) and 香港特别行政区 add no province row
        assertEquals(rowsBefore + 12, DatabaseUtils.queryNumEntries(db, "china"));
        // A cid of 0 marks a province row, the same way the shipped province records carry city id
        // 0.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "china", "cname=? and cid=0",
                new String[] { "广西壮族自治区" }));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "china", "cname=? and cid=0",
                new String[] { "北京市" }));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "china", "cname=?",
                new String[] { "香港特别行政区" }));
        db.close();
    }
}
