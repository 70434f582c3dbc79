/*
 * Builds one feed entry at a time from named fields and stores it through a ContentResolver.
 * setField accumulates values; save fills gaps, derives a plain-text summary, inserts the row and
 * writes a downscaled thumbnail to the new entry's stream; reset clears the entry fields. Because
 * description and content append on each call, reset must run between entries, while channelId and
 * the feed-level base from feed_xmlbase survive it and apply to every entry.
 */
package com.mivorio.dev4168.app21923;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public final class FeedItemStore {
	private ContentResolver resolver;
	private String title;
	private String link;
	private String mediaLink;
	private String description;
	private String content;
	private String pubdate;
	private String updated;
	private String thumb;
	private String encoded;
	private long channelId;
	private String xmlBase;
	private String feedXmlBase;
	private boolean enabled;

	FeedItemStore(ContentResolver resolver, long channelId) {
		this.resolver = resolver;
		this.channelId = channelId;
		// Must be set before reset, which copies it into pubdate; save later treats that value as
		// meaning no date was given.
		this.defaultPubdate = DateHelper.defaultDate();
		reset();
		this.feedXmlBase = "";
	}

	public final void reset() {
		this.title = "";
		this.link = "";
		this.mediaLink = "";
		this.thumb = "";
		this.description = "";
		this.content = "";
		this.pubdate = this.defaultPubdate;
		this.updated = "";
		this.encoded = "";
		this.xmlBase = "";
		this.enabled = true;
	}

	private String defaultPubdate;

	/**
	 * Takes description, or content when description is empty, parses it as HTML, keeps only the
	 * body text and cuts it to 300 characters, so a 450-character text keeps its first 300.
	 */
	private static String summarize(String description, String content) {
		String summary = (description != null && !description.equals("")) ? description
				: content;

		org.jsoup.nodes.Document doc = org.jsoup.parser.Parser.parse(summary, "");
		if (doc == null) {
			doc = org.jsoup.nodes.Document.createShell("");
			org.jsoup.nodes.Element body = doc.body();
			List<org.jsoup.nodes.Node> res = org.jsoup.parser.Parser.parseFragment(summary, body, "");
			for (org.jsoup.nodes.Node element : res
					.toArray(new org.jsoup.nodes.Node[res.size()])) {
				body.appendChild(element);
			}
		}

		if (doc != null) {
			summary = doc.body().text();
		}
		return summary.length() > 300 ? summary.substring(0, 300) : summary;
	}

	public final void save() {

		if (!enabled) {
			return;
		}

		ContentValues values = new ContentValues();

		// encoded fills description and content only where they are still empty.
		if ((description == null || description.equals(""))
				&& encoded != null
				&& !encoded.equals("")) {
			description = encoded;
		}
		if ((content == null || content.equals("")) && encoded != null
				&& !encoded.equals("")) {
			content = encoded;
		}
		// A pubdate still equal to the default was never set, so a non-empty updated date takes
		// its place.
		if (pubdate.equals(defaultPubdate)
				&& (updated != null && !updated.equals(""))) {
			pubdate = updated;
		}

		values.put("title", title);
		values.put("link", link);
		values.put("media_link", mediaLink);
		values.put("description", description);
		values.put("content", content);
		values.put("channel_id", channelId);
		values.put("pubdate", pubdate);
		values.put("updated", updated);
		values.put("thumb", thumb);
		values.put("summary", summarize(description, content));

		Bitmap bitmap = null;

		if (thumb != null && !this.thumb.equals("")) {

			InputStream stream = null;
			try {
				stream = (InputStream) new URL(thumb).getContent();
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						stream, 4096);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so the sample size can be chosen
				// before any pixels are decoded.
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeStream(
						new SkipSafeInputStream(bufferedInputStream), null,
						options);

				// When the bounds cannot be read, null options make the second pass decode at full
				// size.
				if (options.outWidth == -1 || options.outHeight == -1) {
					options = null;
				} else {
					// Scales along the side further from 100 pixels; for an image 450 high by 300
					// wide that is the height, since 350 exceeds 200.
					boolean scaleByHeight = Math.abs(
							options.outHeight - 100) >= Math.abs(
									options.outWidth - 100);
					if (options.outHeight * options.outWidth >= 200 * 200) {
						// Images under 200 by 200 pixels of area keep full size; otherwise integer
						// division and rounding down to a power of two apply, so a side of 450
						// gives 4 and stays 4, while 350 gives 3 and becomes 2.
						double sampleSize = scaleByHeight
								? options.outHeight / 100
										: options.outWidth / 100;
								sampleSize = Math.pow(2D, Math.floor(Math.log(sampleSize)
										/ Math.log(2D)));
								options.inSampleSize = (int) sampleSize;
					}
					options.inJustDecodeBounds = false;
				}

				bufferedInputStream.close();

				if (stream != null) {
					stream.close();
				}

				// The first stream was used up by the bounds pass, so the image is fetched again.
				stream = (InputStream) new URL(thumb).getContent();
				bufferedInputStream = new BufferedInputStream(stream, 4096);
				bitmap = BitmapFactory.decodeStream(
						new SkipSafeInputStream(bufferedInputStream), null,
						options);

				if (bitmap == null) {
					values.put("thumb", "");
				}

				bufferedInputStream.close();

				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
				// Any fetch or decode failure blanks the thumb column; the row is still inserted.
				values.put("thumb", "");
				try {
					if (stream != null) {
						stream.close();
					}
				} catch (Exception closeFailure) {
				}
			}
		}

		Uri entryUri = resolver.insert(EntryColumns.ENTRIES_URI, values);

		// The bitmap goes to the inserted row's own stream as JPEG at quality 50; write failures
		// are ignored and the row stays.
		if (bitmap != null) {
			try {
				OutputStream stream = resolver.openOutputStream(entryUri, "w");
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
				stream.flush();
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	public final void setField(String localName, String value) {
		if (localName == "title") {
			this.title = value;
		} else if (localName == "link") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("http://") == -1
						&& value.indexOf("https://") == -1) {
					// A relative value is joined to the item base: base a/b and value /c give
					// a/b/c.
					link = xmlBase + "/" + value;
				} else {
					link = value;
				}
			}
			link = link.replaceAll("\0", "");
		} else if (localName == "media_link") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("http://") == -1
						&& value.indexOf("https://") == -1) {
					mediaLink = xmlBase + "/" + value;
				} else {
					mediaLink = value;
				}
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (localName == "description") {
			if (!description.equals("")) {
				// Repeated values join with one space: a then b gives a b.
				description += " ";
			}
			description += value;
		} else if (localName == "content") {
			if (!content.equals("")) {
				content += " ";
			}
			content += value;
		} else if (localName == "pubdate") {
			pubdate = DateHelper.formatDate(value);
		} else if (localName == "updated") {
			updated = DateHelper.formatDate(value);
		} else if (localName == "thumb") {
			thumb = value;
		} else if (localName == "encoded") {
			encoded = value;
		} else if (localName == "xmlbase") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value.endsWith("/")) {
				value = value.substring(0, value.length() - 1);
			}
			if (xmlBase.equals("")) {
				if (!feedXmlBase.equals("")) {
					xmlBase = feedXmlBase + "/" + value;
				} else {
					xmlBase = value;
				}
			} else {
				xmlBase += "/" + value;
			}
		} else if (localName == "feed_xmlbase") {
			int i = value.lastIndexOf("/");
			if (i != -1) {
				if (value.indexOf(".", i) != -1) {
					value = value.substring(0, i);
				}
			}
			if (value.endsWith("/")) {
				value = value.substring(0, value.length() - 1);
			}
			feedXmlBase = value;
		}
	}
}
