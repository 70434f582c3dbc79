package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The entry viewer. Given entries/<id> it shows the entry's title, content and media link; given
 * a web link it loads that page.
 */
public class RssContentActivity extends Activity {

	WebView webView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		webView = new WebView(this);
		setContentView(webView);
		Uri uri = getIntent().getData();
		if (!"content".equals(uri.getScheme())) {
			webView.loadUrl(uri.toString());
			return;
		}
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
				// A video entry has only its description.
				if (TextUtils.isEmpty(content))
					content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
				String mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
				String html = "<h2>" + TextUtils.htmlEncode(cursor.getString(cursor.getColumnIndexOrThrow("title")))
						+ "</h2>" + content;
				if (!TextUtils.isEmpty(mediaLink))
					html += "<p><a href=\"" + TextUtils.htmlEncode(mediaLink) + "\">"
							+ TextUtils.htmlEncode(mediaLink) + "</a></p>";
				webView.loadDataWithBaseURL(cursor.getString(cursor.getColumnIndexOrThrow("link")),
						html, "text/html", "utf-8", null);
			}
		} finally {
			cursor.close();
		}
	}
}
