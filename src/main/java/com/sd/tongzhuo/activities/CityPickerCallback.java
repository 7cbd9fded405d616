/*
 * Turns the two indices chosen in the options picker into names, taking a top-level entry from
 * cities and a second-level entry from cityLists, and stores and shows the joined text.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class CityPickerCallback implements OnOptionsSelectListener {

	public final LocationClickListener listener;

	public CityPickerCallback(LocationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onOptionsSelect(int options1, int options2, int options3, View v) {
		String tx = "";
		//返回的分别是三个级别的选中位置
		if (listener.activity.cities.size() > 0)
			tx = listener.activity.cities.get(options1).getPickerViewText();
		String opt2tx = "";
		// The inner size check keeps an entry with no sub-cities from being indexed, so its second
		// name stays empty.
		if (listener.activity.cityLists.size() > 0 && listener.activity.cityLists.get(options1).size() > 0)
			opt2tx = listener.activity.cityLists.get(options1).get(options2).getPickerViewText();

		listener.activity.city = tx + " " + opt2tx;
		listener.activity.locationText.setText(listener.activity.city);
	}
}
