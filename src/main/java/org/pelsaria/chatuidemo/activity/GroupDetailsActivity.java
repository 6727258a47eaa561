package org.pelsaria.chatuidemo.activity;

import android.app.Activity;

/**
 * 群组详情. Only the open instance is used: the chat screen closes it with its group.
 */
public class GroupDetailsActivity extends Activity {
	/**
	 * The open details screen, or null.
	 */
	static Activity instance;
}
