/*
 * Serves a small PNG from a local HTTP server and binds one local and one remote entry through
 * AppRecommandAdapter. It checks labels, the cut detail text and the shown-ad log, then waits for
 * the remote icon to arrive through the main looper, and checks the cache file, a second bind from
 * that file and that recycle frees the downloaded bitmap.
 */
package com.privotra.clean.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyou.monetization.cyads.entity.NativeAppWallAdsEntity;
import com.developer.cleanphone.R;
import com.privotra.clean.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRecommandAdapterTest {

	@Test
	public void rowsShowEntriesAndDownloadTheirIcons() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img/wall.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/wall.png";
		// A 100-character detail, longer than the 80 characters the row keeps before adding "...".
		char[] longText = new char[100];
		Arrays.fill(longText, 'd');

		Activity activity = Robolectric.setupActivity(Activity.class);
		AppRecommandAdapter adapter = new AppRecommandAdapter(Arrays.asList(
				new NativeAppWallAdsEntity("Local", "Ours", "", "0", R.drawable.icon_header_apk),
				new NativeAppWallAdsEntity("Remote", new String(longText), url, "42", 0)), activity);
		ListView parent = new ListView(activity);
		View local = adapter.getView(0, null, parent);
		View remote = adapter.getView(1, null, parent);

		assertEquals("Local", text(local, R.id.recommend_app_label));
		assertNotNull(icon(local));
		assertEquals("Remote", text(remote, R.id.recommend_app_label));
		assertEquals(new String(longText, 0, 80) + "...", text(remote, R.id.recommend_app_detail));
		// Only the remote entry is an ad that is reported as shown.
		assertEquals(1, ShadowLog.getLogsForTag("CyAds").size());

		Drawable placeholder = icon(remote);
		// Polls up to 100 times at 50 ms, about 5 seconds; idling the main looper runs the posted
		// callback that replaces the placeholder.
		for (int i = 0; i < 100 && icon(remote) == placeholder; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop(0);
		// The icon was saved as wall.png in the recommend folder under the app's tmp folder.
		assertTrue(new File(FileUtil.getSdcardTmpDir() + "/recommend/wall.png").exists());
		// Taken before the rebind so that the bitmap checked after recycle is the downloaded one.
		Bitmap downloaded = ((BitmapDrawable) icon(remote)).getBitmap();
		assertNotSame(placeholder, icon(remote));
		// Shown again, the row takes its icon from the cache file at once.
		assertNotSame(placeholder.getConstantState(), icon(adapter.getView(1, null, parent)).getConstantState());

		adapter.recycle();
		assertTrue(downloaded.isRecycled());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Drawable icon(View row) {
		return ((ImageView) row.findViewById(R.id.recommend_app_icon)).getDrawable();
	}
}
