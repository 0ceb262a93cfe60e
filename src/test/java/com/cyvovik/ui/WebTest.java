/*
 * Opens the Web screen with a URL, a title and module extras, and checks what its WebView loads
 * and which JavaScript bridges it registers. One test checks the request headers carrying the
 * user's number and channel, the title, the bridges and the back button loading the URL a page
 * asked for. The other registers a contacts provider, calls the address-book bridge, answers its
 * pick with a contact and checks the JavaScript call the page gets back.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.MoreTestSupport.MSISDN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	/**
	 * Every test opens the screen with the same module extras "300010" and "200000"; only the URL
	 * and title change.
	 */
	private static Web open(String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web.class).putExtra("llgjloadurl", url)
				.putExtra("llgjloadtitle", title).putExtra("mymodels", "300010").putExtra("nextmodels", "200000");
		return Robolectric.buildActivity(Web.class, intent).setup().get();
	}

	@Test
	public void loadsThePageWithTheUsersHeadersAndItsBridges() throws Exception {
		MoreTestSupport.login(RuntimeEnvironment.getApplication());
		Web web = open(URLs.FAMILY, "亲情网");
		ShadowWebView page = shadowOf(web.webView);
		assertEquals(URLs.FAMILY, page.getLastLoadedUrl());
		Map<String, String> headers = page.getLastAdditionalHttpHeaders();
		// The number is sent DES-encrypted in this header; decrypting it must give the logged-in
		// number.
		assertEquals(MSISDN, DesUtil.decrypt(headers.get("llgj-up-calling-line-id")));
		assertEquals("1010004", headers.get("llgj-channel"));
		assertEquals("亲情网", ((TextView) web.findViewById(R.id.webview_bar)).getText().toString());
		assertEquals(View.GONE, web.findViewById(R.id.webbottom).getVisibility());
		// The bridge name is the assertion's message, so a failure names the missing bridge.
		for (String bridge : new String[] { "android", "popup", "controlRefresh", "controlLoadUrl", "addressBook" }) {
			assertNotNull(bridge, page.getJavascriptInterface(bridge));
		}

		// The page tells where back leads; back then loads it with the headers.
		((WebLoadUrlBridge) page.getJavascriptInterface("controlLoadUrl")).controlLoadUrl(URLs.FLOWSHEAR);
		// Back loads the URL given by controlLoadUrl, with the same headers, instead of closing
		// the screen.
		web.findViewById(R.id.goback).performClick();
		assertEquals(URLs.FLOWSHEAR, page.getLastLoadedUrl());
		assertEquals("1010004", page.getLastAdditionalHttpHeaders().get("llgj-channel"));
	}

	@Test
	public void addressBookBridgeHandsThePickedContactToThePage() {
		// The provider is registered under the contacts authority, so the pick result resolves to
		// its rows.
		ContactsProviderFake contacts = Robolectric.setupContentProvider(ContactsProviderFake.class, "com.android.contacts");
		// The number is stored with spaces.
		long friend = contacts.add("李四", "139 0000 0002");
		Web web = open(URLs.FAMILY, "亲情网");
		((WebAddressBookBridge) shadowOf(web.webView).getJavascriptInterface("addressBook")).addressBook("setPhone");
		Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
		// The pick returns the contact's URI, built from the id add returned.
		shadowOf(web).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, friend)));
		// The callback name passed to the bridge is called with the number, spaces removed, and
		// the name.
		assertEquals("javascript:setPhone('13900000002','李四');", shadowOf(web.webView).getLastLoadedUrl());
	}
}
