/*
 * Supplies a fixed list of ready-made views to a ViewPager, one page per view in list order.
 * instantiateItem adds the view at a position to the pager and returns that view as the page key,
 * which is why isViewFromObject is an identity check. destroyItem removes the same view again.
 */
package org.pelsaria.beautydetec;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

 private List<View> pages = new ArrayList<View>();

 public ViewPagerAdapter(List<View> pages) {
  super();
  // Keeps the caller's list itself, replacing the empty list created at the field.
  this.pages = pages;
 }

 @Override
 public boolean isViewFromObject(View view, Object object) {
  return view == object;
 }

 @Override
 public int getCount() {
  return pages.size();
 }

 @Override
 public void destroyItem(View container, int position, Object object) {
  ((ViewPager) container).removeView(pages.get(position));
 }

 @Override
 public Object instantiateItem(View container, int position) {
  ((ViewPager) container).addView(pages.get(position));
  return pages.get(position);
 }

}
