package com.velnevio.mydefaultpname

import menu.MenuHandler

/**
 * Same web view screen as its parent; only the menu handler differs, so search shows in the menu.
 */
class WebviewActivityWithSearch : WebviewActivity() {

	override fun createMenuHandler() {
		// 1 selects the variant with search enabled
		menuHandler = MenuHandler(getMenuContext(), menuSettings, 1)
	}
}
