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
	 * Media value.
	 */
	private String title = "";
	
	private String lastValue = "";

	/**
	 * Constructs a new instance using the specified item definition.
	 */
	RssElementHandler(ItemDefinition owner, com.a.a.a.c contentHandler,
			String localName, String... mappings) {
		super(contentHandler, localName, mappings);

		this.owner = owner;
	}

	/**
	 * Index 0 only stores the text. Index 1 copies the text stored under index 0 into media_link,
	 * so index 0 must arrive before index 1.
	 */
	@Override
	public final void a(int index, String text, Object holder) {
		FeedItemStore feedItem = (FeedItemStore) holder;
		switch (index) {
		case 0:
			//media
			this.title = text;
			break;
		case 1:
			this.lastValue = text;
			// media_link is set only when the index 1 text is exactly "5". Any other value leaves
			// the field untouched.
			if(lastValue != null && lastValue.equals("5")) {
				feedItem.setField("media_link", title);
			}
			break;
		}
	}
}
