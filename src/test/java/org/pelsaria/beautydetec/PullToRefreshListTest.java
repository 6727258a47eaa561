package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListTest extends AppTestSupport {

    /** Notes which pull the list reported. */
    static class NotingListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            calls.add("down");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            calls.add("up");
        }
    }

    @Test
    public void pullsAtTheEdgesRefreshUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView pullList = new PullToRefreshListView(activity);
        activity.setContentView(pullList);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        ListView list = pullList.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        NotingListener listener = new NotingListener();
        pullList.setOnRefreshListener(listener);
        settle();

        drag(pullList, 300, 100);             // up, but the list is at its top: it scrolls instead
        list.setSelection(0);
        settle();
        drag(pullList, 100, 300);             // down at the top
        drag(pullList, 100, 300);             // ignored while refreshing
        pullList.onRefreshComplete();
        list.setSelection(rows.size() - 1);
        settle();
        drag(pullList, 300, 100);             // up at the end

        assertEquals(Arrays.asList("down", "up"), listener.calls);
    }
}
