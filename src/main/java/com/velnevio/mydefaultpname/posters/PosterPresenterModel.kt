package com.velnevio.mydefaultpname.posters

/**
 * All fields are nullable, so consumers must handle any of them being absent.
 */
data class PosterPresenterModel(
	val presenterType: String?,
	val presenterName: String?,
	val presenterOrg: String?,
	val presenterUrl: String?,
	val firstName: String?,
	val middleName: String?,
	val lastName: String?,
	val pronouns: String?,
	val posterPresenterOrder: Int?
)
