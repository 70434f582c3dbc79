/*
 * Three link-handling choices, the same constants as LinkAction but a separate type.
 */
package com.mivorio.dev4168.app21923;

enum Rss4073LinkAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;
};
