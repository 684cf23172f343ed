package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.plugin.location.LocationManager;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing my region from the city list or from where I am. */
public class SelectCityTest extends AccountTest {

    private Db.User me;

    private SelectCityActivity fromProfile(UserInfoActivity profile) {
        click(profile, R.id.flyt_address);
        assertEquals(1, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        return open(profile, SelectCityActivity.class);
    }

    private UserInfoActivity profile() {
        me = newUser("我");
        loginAs(me);
        return start(UserInfoActivity.class);
    }

    private static ListView list(Activity select) {
        waitFor("the list", () -> true);
        return select.findViewById(R.id.lv_data);
    }

    /** Text `id` of list row `position` (0 is the search and location header). */
    private static TextView row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void aCityFoundInTheListBecomesMyRegion() {
        UserInfoActivity profile = profile();
        SelectCityActivity select = fromProfile(profile);
        ListView list = list(select);
        click(select, R.id.flyt_search);
        type(select, R.id.edt_search, "杭州");
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, 1);
        waitFor("the list to close", select::isFinishing);
        assertEquals("浙江省", me.province);
        assertEquals("杭州市", me.city);
        back(profile, select);
        waitFor("the new region", () -> "浙江省 杭州市".equals(text(profile, R.id.tv_address)));
    }

    @Test
    public void searchMatchesNameOrPinyinAndTheIndexJumpsToItsLetter() {
        profile();
        SelectCityActivity select = start(SelectCityActivity.class);
        ListView list = list(select);
        int all = list.getAdapter().getCount();
        List<Integer> groups = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (int i = 1; i < all; i++) {
            TextView letter = row(list, i, R.id.tv_letter);
            if (letter.getVisibility() == View.VISIBLE) {
                groups.add(i);
                letters.add(letter.getText().toString());
            }
        }
        List<String> sorted = new ArrayList<>(letters.subList(0, letters.size() - 1));
        Collections.sort(sorted);
        assertEquals(sorted, letters.subList(0, letters.size() - 1));
        assertEquals("#", letters.get(letters.size() - 1)); // 氹仔: no pinyin here
        touchIndex(select.findViewById(R.id.cub_index), 3, letters.size());
        assertEquals(letters.get(3), text(select, R.id.tv_dialog));
        assertEquals((int) groups.get(3), list.getFirstVisiblePosition());

        click(select, R.id.flyt_search);
        type(select, R.id.edt_search, "州");
        assertTrue(list.getAdapter().getCount() > 5);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertTrue(row(list, i, R.id.tv_city).getText().toString().contains("州"));
        }
        type(select, R.id.edt_search, "hzs");
        assertEquals("杭州市", row(list, 1, R.id.tv_city).getText().toString());
        type(select, R.id.edt_search, "");
        assertEquals(all, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, select.findViewById(R.id.edt_search).getVisibility());
    }

    @Test
    public void whereIAmIsOfferedOnceKnownAndBecomesMyRegion() {
        profile();
        android.location.LocationManager system = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        SelectCityActivity select = start(SelectCityActivity.class);
        list(select);
        String before = text(select, R.id.tv_location_now);
        click(select, R.id.tv_location_now);
        assertFalse(select.isFinishing());

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        shadowOf((Geocoder) ReflectionHelpers.getField(LocationManager.getInstance(), "mGeocoder"))
                .setFromLocation(Collections.singletonList(address));
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(system).simulateLocation(here);
        waitFor("where I am", () -> "广东省 深圳市".equals(text(select, R.id.tv_location_now)));
        assertFalse(before.equals("广东省 深圳市"));
        click(select, R.id.tv_location_now);
        waitFor("the list to close", select::isFinishing);
        assertEquals("深圳市", me.city);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }
}
