/*
 * Checks the hotel booking screen's suggestion fields and date icons without logging in or
 * starting a service, so it uses only ScreenTestBase's static helpers. suggest waits for a field's
 * filter to publish results before reading its first suggestion. pickDate confirms a date in the
 * dialog that an icon opens.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

	/** Types the text and gives the first suggestion, once the field's filter has answered. */
	private static String suggest(HotelBooking hotel, int field, String typed) throws InterruptedException {
		AutoCompleteTextView view = (AutoCompleteTextView) hotel.findViewById(field);
		final boolean[] filtered = { false };
		// The observer is registered before typing, so the change that the filter's result causes
		// cannot be missed.
		view.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				filtered[0] = true;
			}
		});
		view.setText(typed);
		assertTrue(view.enoughToFilter());
		// Filtering runs off the main thread and publishes through the main looper, so the wait
		// idles the looper every 20 ms for up to 2000 ms. On timeout, getItem(0) reads whatever
		// the adapter holds.
		for (int waited = 0; waited < 2000 && !filtered[0]; waited += 20) {
			Thread.sleep(20);
			ScreenTestBase.idle();
		}
		return view.getAdapter().getItem(0).toString();
	}

	private static void pickDate(HotelBooking hotel, int icon, int year, int month, int day) {
		ScreenTestBase.click(hotel, icon);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so month 11 appears as 12 in the filled field.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScreenTestBase.idle();
	}

	private static String text(HotelBooking hotel, int id) {
		return ((EditText) hotel.findViewById(id)).getText().toString();
	}

	@Test
	public void fieldsSuggestFromTheirListsAndIconsFillTheirDates() throws Exception {
		HotelBooking hotel = Robolectric.buildActivity(HotelBooking.class).setup().get();
		assertEquals("Lucknow", suggest(hotel, R.id.autotext, "L"));
		assertEquals("Three room", suggest(hotel, R.id.autotextroom, "Th"));
		// Two letters are not enough for the adult field, while one letter suffices for the city
		// field, so each field has its own threshold.
		AutoCompleteTextView adult = (AutoCompleteTextView) hotel.findViewById(R.id.autotextadult);
		adult.setText("Tw");
		assertFalse(adult.enoughToFilter());
		assertEquals("Twenty Five", suggest(hotel, R.id.autotextadult, "Twe"));
		assertEquals("17", suggest(hotel, R.id.autotextchildren, "17"));
		assertEquals("Kolkata", suggest(hotel, R.id.autotextchild, "K"));

		pickDate(hotel, R.id.ivh2, 2026, 11, 24);
		assertEquals("24 / 12 / 2026", text(hotel, R.id.edcolenderh2));
		// After the second icon is used, the first field is still empty, so each icon writes only
		// its own field.
		assertEquals("", text(hotel, R.id.edcolenderh1));
		pickDate(hotel, R.id.ivh1, 2026, 0, 5);
		assertEquals("5 / 1 / 2026", text(hotel, R.id.edcolenderh1));
		assertEquals("24 / 12 / 2026", text(hotel, R.id.edcolenderh2));
	}
}
