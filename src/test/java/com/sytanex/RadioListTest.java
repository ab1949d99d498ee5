package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInStation;

@RunWith(RobolectricTestRunner.class)
public class RadioListTest {
	private ViewRadioList screen;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh install, started from the launcher and shown on the radio list
		// tab.
		screen = (ViewRadioList) App.tab(App.start(), 1);
	}

	private View tap(int listId, int position) {
		ListView list = screen.findViewById(listId);
		// Builds the row with no recycled view so the caller can read its fields, then clicks it
		// the way a tap at that position would.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	private void search(String name) {
		((AutoCompleteTextView) screen.findViewById(R.id.autotextrech)).setText(name);
		screen.findViewById(R.id.btsearch).performClick();
	}

	@Test
	public void countryListsItsRadiosWithTheirLogos() throws Exception {
		StandInStation station = new StandInStation(null);
		App.pointAt("Paris Info", station);
		View france = tap(R.id.listViewcountry, 0);
		assertEquals("France", App.text(france, R.id.tx_name));
		assertNotNull(((ImageView) france.findViewById(R.id.img_cathegorie)).getDrawable());

		ViewFlipper flipper = screen.findViewById(R.id.flipper);
		// Child 1 of the flipper is the station list, and child 0 holds the country and genre
		// lists.
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("France", ((TextView) screen.findViewById(R.id.tx_selecedlistradio)).getText().toString());
		ListView radios = screen.findViewById(R.id.listViewradio);
		assertEquals(2, radios.getAdapter().getCount());
		View row = radios.getAdapter().getView(0, null, radios);
		assertEquals("Paris Info", App.text(row, R.id.tx_nameradio));
		assertEquals("News", App.text(row, R.id.tx_typeunselect));
		ImageView logo = row.findViewById(R.id.img_radio);
		App.waitFor(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3366CC);
		station.close();

		screen.findViewById(R.id.bt_back_vue).performClick();
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void genreButtonListsRadiosByGenre() {
		screen.findViewById(R.id.btntrigenre).performClick();
		// The genre and country lists share one place, and only one is visible at a time.
		assertEquals(View.GONE, screen.findViewById(R.id.listViewcountry).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.listViewgenre).getVisibility());
		assertEquals("Jazz", App.text(tap(R.id.listViewgenre, 1), R.id.tx_name));
		ListView radios = screen.findViewById(R.id.listViewradio);
		assertEquals(2, radios.getAdapter().getCount());
		// The adapter's getItem gives back the radio name, so names can be checked without
		// building rows.
		assertEquals("Seine Jazz", radios.getAdapter().getItem(0));
		assertEquals("Casablanca Jazz", radios.getAdapter().getItem(1));

		screen.findViewById(R.id.btntripays).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.listViewcountry).getVisibility());
	}

	@Test
	public void searchSelectsAListedNameAndToastsOtherwise() {
		// Picking the second country loads that country's radio names as the search field's
		// suggestions.
		tap(R.id.listViewcountry, 1);
		AutoCompleteTextView field = screen.findViewById(R.id.autotextrech);
		assertEquals("Atlas Pop", field.getAdapter().getItem(0));

		// An empty field gives one toast. A name missing from the chosen country's list, such as
		// Paris Info, gives the other.
		search("");
		assertEquals(screen.getString(R.string.NameNoText), ShadowToast.getTextOfLatestToast());
		search("Paris Info");
		assertEquals(screen.getString(R.string.NameRecheText), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.bt_cancelkey).performClick();
		assertEquals("", field.getText().toString());

		// A listed name chooses the radio just as a tap does.
		search("Casablanca Jazz");
		App.assertSelected("Casablanca Jazz");
	}

	@Test
	public void tappingARadioSelectsItAndTheStationTabPlaysIt() throws Exception {
		StandInStation station = new StandInStation("Band - Song");
		App.network(NetworkInfo.State.CONNECTED);
		// This also registers the stream with the shadow media player, so preparing the stream can
		// succeed.
		App.pointAt("Thames Pop", station);
		tap(R.id.listViewcountry, 2);
		tap(R.id.listViewradio, 0);
		Intent next = App.assertSelected("Thames Pop");

		// Robolectric only records the started intent, so the test builds TabSample from that
		// intent itself. Tab 0, RadioPlayer, is then current.
		TabActivity tabs = Robolectric.buildActivity(TabSample.class, next).setup().get();
		RadioPlayer player = (RadioPlayer) tabs.getLocalActivityManager().getCurrentActivity();
		// Polls until the static player exists and reports playing, running queued main-thread
		// work between checks.
		App.waitFor(() -> RadioPlayer.player != null && RadioPlayer.player.isPlaying());
		assertEquals("Thames Pop", ((TextView) player.findViewById(R.id.tx_nameradioplay)).getText().toString());
		station.close();
	}
}
