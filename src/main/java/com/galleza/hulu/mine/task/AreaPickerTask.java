/*
 * Reads the province, city and county tree from an asset as JSON on a background thread, then
 * shows a confirm popup with three number-picker wheels on the main thread. doInBackground stores
 * the names passed to execute, and the popup uses them only for its first fill. After that, each
 * wheel change refills the wheels to its right, starting at their first entry. The wheel positions
 * are the shared state: province(), city() and county() read them to resolve the current areas,
 * both while refilling and on confirm. The flags and listener are read when the popup is built and
 * confirmed, so set them before execute.
 */
package com.galleza.hulu.mine.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.galleza.hulu.mine.help.AssetReader;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.popup.ConfirmPopup;

/**
 * Loads the address data (assets/city.json: provinces, their cities and counties) off the main
 * thread, then shows a province / city / county picker. execute(province, city, county) takes the
 * names to select first (blank selects the first entry). The listener gets the picked areas
 * (county null when it is hidden or the city has none), or onFailed when the data can't be read.
 */
public class AreaPickerTask extends AsyncTask<String, Void, List<Province>> {

    public interface Listener {
        void onPicked(Province province, City city, County county);

        void onFailed();
    }

    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private Listener listener;
    /**
     * Names to select first; an empty name selects the first entry of its wheel.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AreaPickerTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Trailing names that are not passed keep their empty defaults, so both execute() and
        // execute(province) work.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        try {
            // Any read or parse failure returns null, which onPostExecute reports through
            // onFailed.
            return JSON.parseArray(AssetReader.readAsset("city.json", activity), Province.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list is handled like a failed read, because the wheels need at least one
        // province.
        if (provinces == null || provinces.isEmpty()) {
            if (listener != null) listener.onFailed();
            return;
        }
        // No popup is shown for a finishing activity, and in that case the listener is not called
        // at all.
        if (activity.isFinishing()) {
            return;
        }
        new AreaPicker(activity, provinces).show();
    }

    /**
     * Returns the position of the first area with exactly this name, or 0 when the name is blank
     * or not found; for example, both "" and an unknown city select the first entry.
     */
    private static int indexOf(List<? extends cn.qqtheme.framework.entity.Area> areas, String name) {
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < areas.size(); i++) {
                if (name.equals(areas.get(i).getAreaName())) return i;
            }
        }
        return 0;
    }

    private static String[] names(List<? extends cn.qqtheme.framework.entity.Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).getAreaName();
        return names;
    }

    /** Three linked wheels; changing a province or city refills the wheels after it. */
    private class AreaPicker extends ConfirmPopup {
        private final List<Province> provinces;
        private NumberPicker provinceWheel;
        private NumberPicker cityWheel;
        private NumberPicker countyWheel;

        AreaPicker(Activity activity, List<Province> provinces) {
            super(activity);
            this.provinces = provinces;
        }

        private NumberPicker wheel() {
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            return wheel;
        }

        /**
         * Displayed values are cleared before the range changes, because NumberPicker rejects a
         * displayed-values array shorter than its range. An empty list shows one blank, disabled
         * entry with range 0..0.
         */
        private void fill(NumberPicker wheel, List<? extends cn.qqtheme.framework.entity.Area> areas, int selected) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(0, areas.size() - 1));
            wheel.setDisplayedValues(areas.isEmpty() ? new String[]{""} : names(areas));
            wheel.setValue(selected);
            wheel.setEnabled(!areas.isEmpty());
        }

        /**
         * Each wheel value is an index into the list that wheel was filled from, so these methods
         * give correct results only once the wheels to their left are filled.
         */
        private Province province() {
            return provinces.get(provinceWheel.getValue());
        }

        private City city() {
            List<City> cities = province().getCities();
            // A province with no cities gives null, which also leaves the county wheel empty.
            return cities.isEmpty() ? null : cities.get(cityWheel.getValue());
        }

        private County county() {
            City city = city();
            // A hidden county wheel always reports null, even though it is still filled.
            if (hideCounty || city == null || city.getCounties().isEmpty()) return null;
            return city.getCounties().get(countyWheel.getValue());
        }

        private void fillCities(String selected) {
            List<City> cities = province().getCities();
            fill(cityWheel, cities, indexOf(cities, selected));
            // Uses the stored county name, which matters only on the first fill; the province
            // listener refills the counties with "" right afterwards, so later changes start at
            // the first county.
            fillCounties(selectedCounty);
        }

        private void fillCounties(String selected) {
            City city = city();
            List<County> counties = city == null ? new ArrayList<County>() : city.getCounties();
            fill(countyWheel, counties, indexOf(counties, selected));
        }

        @Override
        protected View makeCenterView() {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            provinceWheel = wheel();
            cityWheel = wheel();
            countyWheel = wheel();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layout.addView(provinceWheel, params);
            layout.addView(cityWheel, new LinearLayout.LayoutParams(params));
            layout.addView(countyWheel, new LinearLayout.LayoutParams(params));
            // Hidden wheels are still created and filled, so province() and county() keep working;
            // a hidden province wheel stays on the initially selected province.
            provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
            countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

            // The order matters: provinces first, then cities and counties, since each fill reads
            // the wheel before it.
            fill(provinceWheel, provinces, indexOf(provinces, selectedProvince));
            fillCities(selectedCity);
            provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillCities("");
                    fillCounties("");
                }
            });
            cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillCounties("");
                }
            });
            return layout;
        }

        @Override
        protected void onSubmit() {
            if (listener != null) {
                listener.onPicked(province(), city(), county());
            }
        }
    }
}
