/*
 * Drives the city picker and the party map through real screens of the app. A shared helper logs
 * in, launches the main screen and waits for it to load. The first test follows one path from the
 * main screen's city label to the picker, through its hot-city grid, sorted list and letter side
 * bar, and back with the chosen city as the result. The second test opens the map from the main
 * screen and checks the single marker it draws, once for a venue with coordinates and once for a
 * venue without them.
 */
package com.selnelor.iparty.module.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.db.Region;
import com.selnelor.iparty.model.entities.PartyLocation;
import com.selnelor.iparty.model.entities.SortModel;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.map.PartyMapActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(StartApp.Runner.class)
public class CityPickerTest {

    /**
     * Logs in with the argument "1" and then opens the launch intent, in that order. The login has
     * to come first so that the launched activity is the main screen and the cast succeeds. The
     * method returns only after the session label has text, which is the sign that the screen's
     * first load finished.
     */
    private static MainActivity main() throws Exception {
        StartApp.login("1");
        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        assertTrue(StartApp.idleUntil(10000, () -> ((TextView) main.findViewById(R.id.tv_session)).length() > 0));
        return main;
    }

    @Test
    @Config(qualifiers = "+w360dp-h160dp") // a list shorter than its rows, so it scrolls
    public void cityPickerListsRegionsShowsLocatedCityAndReturnsTheChoice() throws Exception {
        // Sets the located city before the screen opens, so that the picker later shows it in its
        // location slot.
        System.setProperty("iparty.city", "上海市");
        MainActivity main = main();
        // The picker's list is filled from the region table, so the test waits until all 9 regions
        // are stored before opening it.
        assertTrue(StartApp.idleUntil(10000, () -> Region.loadAlls().size() == 9));
        main.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        CitySelecterActivity city = (CitySelecterActivity) StartApp.open(pick);
        ListView list = city.findViewById(R.id.country_lvcountry);
        // The list carries a header row, so its adapter is a wrapper and the sorted adapter has to
        // be taken out of it.
        SortAdapter sorted = (SortAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(StartApp.idleUntil(10000, () -> sorted.getCount() == 9));
        // Every hot-city cell names a city of the region table.
        GridView hot = city.findViewById(R.id.id_gv_remen);
        // Each cell's view is built straight from the grid adapter, so cells that are scrolled off
        // screen are checked too.
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            TextView cell = hot.getAdapter().getView(i, null, hot).findViewById(R.id.id_tv_cityname);
            assertNotNull(cell.getText().toString(), Region.loadByCity(cell.getText().toString()));
        }
        assertEquals("北京", ((SortModel) sorted.getItem(0)).getName());
        assertTrue(StartApp.idleUntil(5000, () -> "上海市".contentEquals(((TextView) city.findViewById(R.id.location_city)).getText())));

        // Touching "S" on the side bar moves the list to the first S city (the list has a header row).
        View bar = city.findViewById(R.id.sidrbar);
        // Gives the y of the middle of slot 18 of 27 equal slots on the bar. The comment above
        // names that slot as S.
        float y = bar.getHeight() * (18.5f / 27);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        StartApp.settle(200);
        // Reads the row that the touch selected and checks that it is on screen, which shows the
        // list really scrolled.
        int row = list.getSelectedItemPosition();
        assertTrue(row >= list.getFirstVisiblePosition() && row <= list.getLastVisiblePosition());
        SortModel chosen = (SortModel) list.getItemAtPosition(row);
        assertEquals("S", chosen.getSortLetters());
        // The section index counts sorted rows only, while the list's positions also count the
        // header row, hence the minus one.
        assertEquals(row - 1, sorted.getPositionForSection('S'));

        // A child index is the adapter position minus the first visible position. For example, row
        // 12 with first visible row 10 is child 2.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        assertTrue(city.isFinishing());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals(chosen.getName(), result.getStringExtra("cityName"));
        // The result carries the region table's id for the chosen name, not a position in the
        // list.
        assertEquals(Region.loadByCity(chosen.getName()).cityId, result.getIntExtra("cityId", 0));
    }

    @Test
    public void partyMapMarksTheVenueAndRouteOpensNothing() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_restaurant).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PartyMapActivity.class.getName(), intent.getComponent().getClassName());
        PartyMapActivity map = (PartyMapActivity) StartApp.open(intent);
        StartApp.settle(300);
        // The venue is read back from the same intent that the map received, so the marker can be
        // compared with it exactly.
        PartyLocation venue = org.parceler.Parcels.unwrap(intent.getParcelableExtra("location"));
        assertTrue(venue.latitude != 0);
        List<OverlayOptions> overlays = ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays();
        assertEquals(1, overlays.size());
        assertEquals(venue.latitude, ((MarkerOptions) overlays.get(0)).getPosition().latitude, 1e-9);
        assertEquals(venue.longitude, ((MarkerOptions) overlays.get(0)).getPosition().longitude, 1e-9);

        while (shadowOf(map).getNextStartedActivity() != null) ;
        map.findViewById(R.id.mapButton).performClick();
        StartApp.settle(50); // lets ButterKnife's debouncing click listener take later clicks
        assertNull(shadowOf(map).getNextStartedActivity());
        assertTrue(!map.isFinishing());

        // A venue without coordinates: the map marks the device's own position instead.
        PartyLocation unknown = new PartyLocation();
        unknown.shopname = venue.shopname;
        PartyMapActivity own = (PartyMapActivity) StartApp.open(PartyMapActivity.getStartIntent(XApp.getInstance(), unknown));
        // Without coordinates the marker appears only after a location fix, so the test polls
        // until exactly one overlay exists.
        assertTrue(StartApp.idleUntil(5000, () -> ((MapView) own.findViewById(R.id.bmapView)).getMap().getOverlays().size() == 1));
        LatLng fix = ((MarkerOptions) ((MapView) own.findViewById(R.id.bmapView)).getMap().getOverlays().get(0)).getPosition();
        // The expected latitude is the iparty.lat property, or 31.2304 when that property is
        // unset.
        assertEquals(Double.parseDouble(System.getProperty("iparty.lat", "31.2304")), fix.latitude, 1e-9);
    }
}
