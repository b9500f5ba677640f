/*
 * Immutable value holding nullable text fields about a presenter, plus an optional integer
 * sortOrder.
 */
package com.velnevio.mydefaultpname.posters

data class PosterPresenterModel(
	val type: String?,
	val name: String?,
	val org: String?,
	val url: String?,
	val firstName: String?,
	val middleName: String?,
	val lastName: String?,
	val pronouns: String?,
	val sortOrder: Int?
)
