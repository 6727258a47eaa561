/*
 * Checks AreaDbHelper's lookup by name and its insert on the china table of its database copy.
 * queryByName returns a record holding province and city ids. The city id is 0 for a province, and
 * an unknown name returns null. insert adds a row that the same lookup then finds.
 */
package org.pelsaria.beautydetec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaDbHelperTest {

    private AreaDbHelper helper;

    @Before
    public void freshCopy() throws Exception {
        // the singleton outlives a test; drop it so this test works on a new copy of the asset
        Field instance = AreaDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        helper = AreaDbHelper.getInstance(context);
    }

    @Test
    public void queryByNameReadsTheShippedRows() {
        AreaDbHelper.AreaRecord city = helper.queryByName("china", "深圳市");
        assertEquals(3, city.proId);
        assertEquals(4, city.cityId);
        AreaDbHelper.AreaRecord province = helper.queryByName("china", "广东省");
        assertEquals(3, province.proId);
        assertEquals(0, province.cityId);
        assertNull(helper.queryByName("china", "Atlantis"));
    }

    @Test
    public void insertedRowIsFoundWithANewId() {
        AreaDbHelper.AreaRecord record = new AreaDbHelper.AreaRecord();
        record.name = "珠海市";
        record.proId = 3;
        // City id 40 is chosen by the caller, and the lookup must return it unchanged.
        record.cityId = 40;
        helper.insert(record);

        AreaDbHelper.AreaRecord found = helper.queryByName("china", "珠海市");
        assertEquals(3, found.proId);
        assertEquals(40, found.cityId);
        // record.id was left at its default, yet the row found has an id above a shipped row's id.
        // The database therefore assigns the id on insert instead of taking it from the record.
        assertTrue(found.id > helper.queryByName("china", "广东省").id);
    }
}
