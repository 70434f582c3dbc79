/*
 * Maps each Rss4073LinkAction constant, by ordinal, to case number 1, 2 or 3 for switches.
 */
package com.mivorio.dev4168.app21923;

/**
 * Case numbers for switches over {@link Rss4073LinkAction}.
 */
final class Rss4073LinkActionSwitchMap {
	static final int[] CASE_NUMBERS = new int[Rss4073LinkAction.values().length];

	static {
		// A constant absent at run time throws NoSuchFieldError, and its slot then stays 0.
		try {
			CASE_NUMBERS[Rss4073LinkAction.SHOW_RSS_CONTENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_NUMBERS[Rss4073LinkAction.OPEN_LINK_IN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_NUMBERS[Rss4073LinkAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
