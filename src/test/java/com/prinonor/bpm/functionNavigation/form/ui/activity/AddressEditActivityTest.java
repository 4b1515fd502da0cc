/*
 * Drives the address field of a seeded form through the address editor. The location client
 * answers a set location and the place search answers the places added to StubPlaces; the @After
 * hook clears both so the tests stay independent. The first test searches for a place, picks it
 * with a touch on its result row, and checks the field text, the map marker and the values in the
 * reopened editor. The second moves the map to where no place is known and taps it, expecting the
 * editor unchanged. Helpers open the editor from a new form, send a tap, find a MapView inside a
 * view and climb to a RecyclerView row.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address field 目的地 of the seeded form 请假单: a place searched in the city keeps its province, city,
 * district and street, shows on the map once filled and in the editor when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {
    @Rule
    public final StubLogin login = new StubLogin();

    @After
    public void forgetPlaces() {
        LocationClient.setStubLocation(null);
        StubPlaces.clear();
    }

    @Test
    public void theFormsAddressFieldTakesAPickedPlace() {
        PoiInfo museum = new PoiInfo();
        museum.name = "上海博物馆";
        museum.address = "上海市黄浦区人民大道201号";
        museum.province = "上海市";
        museum.city = "上海市";
        museum.area = "黄浦区";
        museum.street = "人民大道";
        museum.location = new LatLng(31.228, 121.4755);
        StubPlaces.add(museum);
        AppDriver app = openAddressEditor();
        // The editor starts on the city of the set location.
        assertEquals("上海市", ((TextView) app.find("cityTv")).getText().toString());

        app.click("searchLayout");
        app.follow();
        app.click("action_search");
        app.type("search_src_text", "博物馆");
        // row() climbs from the place name's text to its item view, which is where the tap lands
        // inside the list.
        tap(row(app, "上海博物馆")); // the result list takes taps (a touch listener), not clicks
        app.settle();
        app.menu("ok");
        assertTrue(app.on(FormActivity.class));
        // Province and city are both 上海市, so the text repeats it before the district and street.
        // The place name follows in brackets on a new line.
        TextView address = (TextView) row(app, "目的地").findViewById(com.prinonor.bpm.R.id.tv_address);
        assertEquals("上海市上海市黄浦区人民大道\n(上海博物馆附近)", address.getText().toString());

        // a filled field offers its place on the map
        row(app, "目的地").performClick();
        // settle lets the row's dialog appear before its buttons are clicked.
        app.settle();
        app.click("dialog_map_show");
        assertTrue(app.follow());
        assertTrue(app.on(BaiduMapActivity.class));
        boolean marked = false;
        // Looks for a Marker titled with the place name among all map overlays; app.screen() is
        // the failure message.
        for (Overlay overlay : baiduMap(app.find("mapView")).getMap().getOverlays()) {
            marked |= overlay instanceof Marker && "上海博物馆".equals(((Marker) overlay).getTitle());
        }
        assertTrue(app.screen(), marked);

        // Back on the form, the same row now opens the editor.
        app.back();
        row(app, "目的地").performClick();
        app.settle();
        app.click("dialog_map_edit");
        assertTrue(app.follow());
        // The four parts, joined, match the field text before its line break.
        assertEquals("上海市上海市黄浦区人民大道", ((TextView) app.find("provinceTv")).getText().toString()
                + ((TextView) app.find("cityTv")).getText() + ((TextView) app.find("districtTv")).getText()
                + ((TextView) app.find("streetTv")).getText());
    }

    @Test
    public void aTapWhereTheMapKnowsNoPlaceLeavesTheEditorAsItWas() {
        AppDriver app = openAddressEditor();

        // the map dragged some 10 km away from every known place, then tapped: the geocoder finds nothing there
        MapView map = baiduMap(app.find("mapView"));
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.3190, 121.4480)));
        // The click goes to the MapView itself. Afterwards the same editor must still be current,
        // with its city unchanged.
        map.performClick();
        app.settle();
        assertTrue(app.screen(), app.on(AddressEditActivity.class));
        assertEquals("上海市", ((TextView) app.find("cityTv")).getText().toString());
    }

    /** zhangsan, located in 静安区, opens the address editor from a new 请假单's 目的地 row. */
    private AppDriver openAddressEditor() {
        BDLocation here = new BDLocation();
        here.setLatitude(31.2290);
        here.setLongitude(121.4480);
        here.setAddr(new Address("中国", "上海市", "上海市", "静安区", "南京西路", "上海市静安区南京西路1号"));
        // Set before login, so the editor opens with this location; forgetPlaces clears it
        // afterwards.
        LocationClient.setStubLocation(here);
        // Granted up front, so getting the location needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = login.as("zhangsan");
        app.click("工作台");
        app.click("行政办公");
        app.click("请假单");
        app.click("addBtn");
        app.follow();
        RecyclerView form = (RecyclerView) app.find("form_recycleview");
        // The form list is recycled, so a row exists as a view only once it is scrolled into
        // range. Scrolling one position at a time stops when the caption is found or the items run
        // out.
        for (int i = 0; i < form.getAdapter().getItemCount() && app.find("目的地") == null; i++) {
            form.scrollToPosition(i);
            app.settle(100);
        }
        // row() needs the caption's view, so this step relies on the loop having found it.
        row(app, "目的地").performClick();
        assertTrue(app.screen(), app.follow());
        return app;
    }

    /** A finger's tap on the row, as the list's touch listener sees it. */
    private static void tap(View row) {
        // The events go to the parent list so its touch listener sees them. They land one pixel
        // inside the row's top-left corner, in list coordinates.
        View list = (View) row.getParent();
        long now = SystemClock.uptimeMillis();
        float x = row.getX() + 1;
        float y = row.getY() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same spot, 50 ms apart, make a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static MapView baiduMap(View view) {
        // A depth-first search that returns the first MapView, which is the view itself when it is
        // one. It returns null when there is none.
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = baiduMap(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(AppDriver app, String caption) {
        View row = app.find(caption);
        // Walks up from the found text to the direct child of a RecyclerView, which is the item
        // view that clicks and taps act on.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
