/*
 * Checks MenuResources, which reads menu names and picture ids from array resources by category
 * and maps codes back to names. Categories 1 and 2 have home menus, and category 3 has none.
 * Contrast menus exist only for valid pairs of category and index. Each code points to a position
 * in one of those arrays, and an unknown code gives an empty string.
 */
package org.pelsaria.beautydetec.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menusAndPicturesComeFromTheArrays() {
        String[] skin = MenuResources.getHomeMenuNames(context, 1);
        String[] shaping = MenuResources.getHomeMenuNames(context, 2);
        assertEquals(10, skin.length);
        assertEquals(skin.length, MenuResources.getMenuPicIds(context, 1).length);
        // The picture for the last shaping name is menu_shaping_7, so names and pictures line up
        // by index.
        assertEquals(R.drawable.menu_shaping_7, MenuResources.getMenuPicIds(context, 2)[shaping.length - 1]);
        assertNull(MenuResources.getHomeMenuNames(context, 3));

        assertArrayEquals(context.getResources().getStringArray(R.array.ContrastMenuNames_body_sculpture),
                MenuResources.getContrastMenuNames(context, 2, 6));
        assertNull(MenuResources.getContrastMenuNames(context, 2, 7));
        assertNull(MenuResources.getContrastMenuNames(context, 1, 0));
    }

    @Test
    public void codesMapBackToNames() {
        String[] skin = MenuResources.getHomeMenuNames(context, 1);
        String[] shaping = MenuResources.getHomeMenuNames(context, 2);
        String[] lip = MenuResources.getContrastMenuNames(context, 2, 2);
        // Codes map to array positions: 104 is the fifth skin name, 206 the second lip name and
        // 226 the eighth shaping name.
        assertEquals(skin[4], MenuResources.findNameByCode(context, "104"));
        assertEquals(lip[1], MenuResources.findNameByCode(context, "206"));
        assertEquals(shaping[7], MenuResources.findNameByCode(context, "226"));
        assertEquals("", MenuResources.findNameByCode(context, "999"));
        // every code 100-109 and 200-226 names a different entry
        assertEquals(37, MenuResources.buildCodeMap(context).size());
    }
}
