/*
 * Plain JUnit tests, without Robolectric, of StreamMeta reading ICY titles from a StandInStation.
 * A title with no " - " goes whole into the artist and leaves the title empty. A path the station
 * answers with 404 makes refreshMeta throw IOException and leaves the artist null.
 */
package com.sytanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;
import java.net.URL;

import stubs.StandInStation;

public class StreamMetaTest {

	@Test
	public void aTitleWithoutArtistIsShownWhole() throws Exception {
		try (StandInStation station = new StandInStation("Live from the studio")) {
			StreamMeta meta = new StreamMeta(new URL(station.url("/stream")));
			meta.refreshMeta();
			assertEquals("Live from the studio", meta.getArtist());
			assertEquals("", meta.getTitle());
		}
	}

	@Test
	public void aMissingStreamThrowsAndHasNoArtist() throws Exception {
		try (StandInStation station = new StandInStation("Band - Song")) {
			// /missing is not served, so the station replies 404 with an empty body.
			StreamMeta meta = new StreamMeta(new URL(station.url("/missing")));
			try {
				meta.refreshMeta();
				fail();
			} catch (IOException expected) {
				assertNull(meta.getArtist());
			}
		}
	}
}
