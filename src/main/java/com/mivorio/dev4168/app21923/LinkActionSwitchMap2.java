package com.mivorio.dev4168.app21923;

/**
 * Case numbers for switches over {@link LinkAction2}.
 */
final class LinkActionSwitchMap2 {
	/**
	 * Each constant's ordinal maps to a case number from 1. NoSuchFieldError is caught, so a
	 * constant that is absent keeps slot 0.
	 */
	static final int[] $SwitchMap$com$mivorio$dev4168$app21923$LinkAction2 = new int[LinkAction2.values().length];

	static {
		try {
			$SwitchMap$com$mivorio$dev4168$app21923$LinkAction2[LinkAction2.SHOW_RSS_CONTENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev4168$app21923$LinkAction2[LinkAction2.OPEN_LINK_IN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev4168$app21923$LinkAction2[LinkAction2.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
