/*
 * Checks that MapActivity, given a place's coordinates, name and address as extras, puts the name
 * in the action bar title. It also checks that its button sends an ACTION_VIEW geo link.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.mx.jalroria.R;

public class MapActivityTest extends AppTest {

	@Test
	public void theButtonSendsTheGeoLink() {
		// the extras PlaceInfoPopupWindow and RomanticStrategyActivity put
		Intent intent = new Intent().putExtra("singlePlaceLongitude", Double.valueOf(117.2005))
				.putExtra("singlePlaceLatitude", Double.valueOf(39.1336)).putExtra("placeName", "海河意式餐厅")
				.putExtra("placeAddress", "天津市和平区海河东路1号");
		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		assertEquals("海河意式餐厅", map.getActionBar().getTitle());
		map.findViewById(R.id.popupwindows_btn).performClick();
		Intent go = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		// Latitude comes before longitude in both places, and the name is URI-encoded inside the
		// parentheses.
		assertEquals("geo:39.1336,117.2005?q=39.1336,117.2005(" + Uri.encode("海河意式餐厅") + ")", go.getDataString());
	}
}
