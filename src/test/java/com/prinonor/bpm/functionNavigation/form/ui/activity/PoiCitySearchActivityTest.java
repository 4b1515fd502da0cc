/*
 * Checks that a search answer arriving after the query field was cleared does not fill the result
 * list. A place is added to StubPlaces, and the city search activity is built for 上海市. The search
 * view is opened, and the field is set and then emptied before the main looper runs the answer.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;
import com.prinonor.bpm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city place search of the address editor. */
@RunWith(RobolectricTestRunner.class)
public class PoiCitySearchActivityTest {

    @After
    public void forgetPlaces() {
        StubPlaces.clear();
    }

    @Test
    public void clearingTheFieldWhileASearchRunsLeavesTheListEmpty() {
        PoiInfo museum = new PoiInfo();
        museum.name = "上海博物馆";
        museum.address = "上海市黄浦区人民大道201号";
        museum.city = "上海市";
        museum.location = new LatLng(31.228, 121.4755);
        StubPlaces.add(museum);
        // The city extra scopes the search, and the added place lies in that city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiCitySearchActivity.class).putExtra("city", "上海市");
        PoiCitySearchActivity activity = Robolectric.buildActivity(PoiCitySearchActivity.class, intent).setup().get();
        // Idling after setup and after opening the search lets posted work run before the text
        // field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // search_src_text is the search view's text field, so it is resolved by name in the app's
        // package.
        EditText field = activity.findViewById(activity.getResources().getIdentifier("search_src_text", "id", activity.getPackageName()));

        field.setText("博物馆"); // the search is sent; its answer is still on its way
        field.setText("");
        // Only now does the queued work run, including the answer to the first text, so the list
        // has to stay empty despite the match.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.resultListRv);
        // Zero items means the cleared field wins over the late answer.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
