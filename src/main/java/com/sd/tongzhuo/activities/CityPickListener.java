/*
 * Turns the two picker indexes into city text of the form "top nested", stores it on the activity,
 * shows it in the view and saves the profile.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.sd.tongzhuo.user.bean.CityBean;

import java.util.List;

public class CityPickListener implements OnOptionsSelectListener {
    public final CityClickListener listener;

    public CityPickListener(CityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        String tx = "";
        String city = "";
        // Either part stays empty when its list is empty. For example, a top entry with no nested
        // cities gives "Name " with a trailing space.
        if (EditPersonInfoActivity.getCities(listener.activity).size() > 0) {
            tx = ((CityBean) EditPersonInfoActivity.getCities(listener.activity).get(options1)).getPickerViewText();
        }
        // The second check covers entries whose null nested list loadCities replaced with an empty
        // list.
        if (EditPersonInfoActivity.getCityLists(listener.activity).size() > 0 && ((List) EditPersonInfoActivity.getCityLists(listener.activity).get(options1)).size() > 0) {
            city = ((CityBean) ((List) EditPersonInfoActivity.getCityLists(listener.activity).get(options1)).get(option2)).getPickerViewText();
        }
        EditPersonInfoActivity.setCity(listener.activity, tx + " " + city);
        EditPersonInfoActivity.getCityView(listener.activity).setText(EditPersonInfoActivity.getCity(listener.activity));
        EditPersonInfoActivity.triggerSaveProfile(listener.activity);
    }
}
