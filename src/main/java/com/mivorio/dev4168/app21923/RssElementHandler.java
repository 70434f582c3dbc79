package com.mivorio.dev4168.app21923;

/**
 * Class that handles parsing of a expected XML element.
 */
final class RssElementHandler extends com.a.a.a.a {
	/**
	 * The definition this item handler is part of.
	 */
	final ItemDefinition owner;
	/**
	 * The media content url, from index 0.
	 */
	private String url = "";
	
	private String format = "";

	/**
	 * Constructs a new instance using the specified item definition.
	 */
	RssElementHandler(ItemDefinition owner, com.a.a.a.c type,
			String path, String... attrs) {
		super(type, path, attrs);

		this.owner = owner;
	}

	/**
	 * Index 0 only stores the text. Index 1 copies the text stored under index 0 into media_link,
	 * so index 0 must arrive before index 1.
	 */
	@Override
	public final void a(int index, String text, Object target) {
		FeedItemStore store = (FeedItemStore) target;
		switch (index) {
		case 0:
			//media
			this.url = text;
			break;
		case 1:
			this.format = text;
			// media_link is set only when the index 1 text is exactly "5". Any other value leaves
			// the field untouched.
			if(format != null && format.equals("5")) {
				store.setField("media_link", url);
			}
			break;
		}
	}
}
