/*
 * Walks the area picker against the test server. The province list can be narrowed by keyword, and
 * the city and county screens are each started from a row tap; the chain ends with the chosen
 * county saved on the current user and shown in settings. A second route goes from a hot city
 * straight to its counties. The helpers read rows by adapter position, which needs the
 * RecyclerView laid out, so each list load is followed by settle.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.net.api.LoginManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Choosing the area, by province and city or by a hot city. */
public class AreaTest extends AppTestCase {

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers
        // settle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvUserName)).getText().toString();
    }

    private SelectAreaAcitvity open() throws Exception {
        login("13800000001", "123456");
        SelectAreaAcitvity area = start(SelectAreaAcitvity.class);
        // The screen counts as ready only once both lists hold the server's three entries.
        waitFor("provinces and hot cities", () -> list(area, R.id.cityList).getAdapter().getItemCount() == 3
                && list(area, R.id.hot_city).getAdapter().getItemCount() == 3);
        settle();
        return area;
    }

    @Test
    public void keywordFiltersProvincesAndTheChainSavesTheCounty() throws Exception {
        SelectAreaAcitvity area = open();
        // Settings is started first so the chain can later return to it and show the saved area.
        SettingActivity settings = start(SettingActivity.class);
        ((EditText) area.findViewById(R.id.keywordEdit)).setText("江");
        // Once the keyword is entered, only the single matching province is left.
        settle();
        RecyclerView provinces = list(area, R.id.cityList);
        assertEquals(1, provinces.getAdapter().getItemCount());
        assertEquals("江苏省", name(provinces, 0));
        row(provinces, 0).performClick();

        SelectCityAcitvity cities = startNext(SelectCityAcitvity.class);
        RecyclerView cityList = list(cities, R.id.cityList);
        waitFor("cities", () -> cityList.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("苏州市", name(cityList, 1));
        // City and county rows are tapped on their name view, unlike the province row, which is
        // tapped as a whole.
        row(cityList, 1).findViewById(R.id.tvUserName).performClick();

        SelectCity3Acitvity counties = startNext(SelectCity3Acitvity.class);
        RecyclerView countyList = list(counties, R.id.cityList);
        waitFor("counties", () -> countyList.getAdapter().getItemCount() == 1);
        settle();
        row(countyList, 0).findViewById(R.id.tvUserName).performClick();
        // Picking a county finishes the last screen once the area is saved.
        waitFor("area saved, chain closed", counties::isFinishing);
        // The three pick screens share one affinity and settings has another, so the pickers can
        // close together and leave settings open.
        assertEquals(affinity(SelectCity3Acitvity.class), affinity(SelectAreaAcitvity.class));
        assertEquals(affinity(SelectCity3Acitvity.class), affinity(SelectCityAcitvity.class));
        assertNotEquals("finishAffinity stops at settings", affinity(SettingActivity.class), affinity(SelectCity3Acitvity.class));
        comeBackTo(settings);
        assertEquals("姑苏区", ((TextView) settings.findViewById(R.id.area)).getText().toString());
        assertEquals("苏州市", LoginManager.getInstance().getCurrentUser().getFuserCityName());
    }

    @Test
    public void hotCityLeadsToItsCounties() throws Exception {
        SelectAreaAcitvity area = open();
        RecyclerView hot = list(area, R.id.hot_city);
        // Hot city rows are themselves TextViews, so the row is read directly.
        assertEquals("南京市", ((TextView) row(hot, 1)).getText().toString());
        row(hot, 1).performClick();
        // A hot city skips the city screen.
        Intent next = nextStarted();
        assertEquals(SelectCity3Acitvity.class.getName(), next.getComponent().getClassName());
        SelectCity3Acitvity counties = start(SelectCity3Acitvity.class, next);
        RecyclerView countyList = list(counties, R.id.cityList);
        waitFor("counties", () -> countyList.getAdapter().getItemCount() == 1);
        settle();
        assertEquals("玄武区", name(countyList, 0));
        row(countyList, 0).findViewById(R.id.tvUserName).performClick();
        waitFor("area saved", () -> "玄武区".equals(LoginManager.getInstance().getCurrentUser().getFuserCountyName()));
        // The province is filled in as well, though only a hot city was picked.
        assertEquals("江苏省", LoginManager.getInstance().getCurrentUser().getFuserProvinceName());
    }
}
