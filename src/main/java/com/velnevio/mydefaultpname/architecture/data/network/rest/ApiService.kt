/*
 * Declares the Retrofit HTTP endpoints for lead retrieval, lead detail pushes, license handling
 * and profile upload. Each method returns an RxJava Single that emits one converted response or an
 * error. Relative paths resolve against the Retrofit base URL. Form-encoded methods send their
 * values in the request body, while the license and lead push calls put every value in the query
 * string even when they POST.
 */
package com.velnevio.mydefaultpname.architecture.data.network.rest

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse

import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import cache.Cacheable

interface ApiService {

	/**
	 * The absolute URL makes Retrofit ignore the base URL for this call. The page number is sent
	 * as a string query value.
	 */
	@GET("https://reqres.in/api/users")
	fun getUsers(@Query("page") page: String): Single<UserResponse>

	//Lead retrieval

	@Cacheable
	@GET("app/velriVik/leadDocking2023-03.asp")
	fun getLeadList(
		@Query("eventID") eventId: String,
		@Query("clientID") clientId: String,
		@Query("exhibitorID") exhibitorId: Int,
		@Query("staffID") staffId: Int,
		@Query("deviceGUID") deviceGuid: String
	): Single<LeadListResponse>

	/**
	 * Fields are form-encoded into the POST body. The raw ResponseBody comes back unparsed, so the
	 * caller reads and closes it. Here exhibitorID is a String, while the lead list query takes an
	 * Int.
	 */
	@FormUrlEncoded
	@POST("app/velriVik/notesPush2023-03.asp")
	fun updateNotes(
		@Field("leadID") leadId: String,
		@Field("eventID") eventId: String,
		@Field("exhibitorID") exhibitorId: String,
		@Field("staffID") staffId: Int,
		@Field("notes") notes: String,
		@Field("deviceGUID") deviceGuid: String
	): Single<ResponseBody>

	/**
	 * answersJson carries answers the caller has already serialized to a JSON string, and Retrofit
	 * form-encodes it as a single field.
	 */
	@FormUrlEncoded
	@POST("app/velriVik/questionPush2023-03.asp")
	fun sendQuestionsDataToServer(
		@Field("leadID") leadId: String,
		@Field("eventID") eventId: String,
		@Field("exhibitorID") exhibitorId: String,
		@Field("staffID") staffId: Int,
		@Field("answersJson") answerJson: String,
		@Field("deviceGUID") deviceGuid: String
	): Single<ResponseBody>

	/**
	 * All tags travel in one string field, so the caller decides how several tags are packed into
	 * it.
	 */
	@FormUrlEncoded
	@POST("app/velriVik/tagPush2023-03.asp")
	fun updateTags(
		@Field("leadID") leadId: String,
		@Field("eventID") eventId: String,
		@Field("exhibitorID") exhibitorId: String,
		@Field("staffID") staffId: Int,
		@Field("tags") tag: String,
		@Field("deviceGUID") deviceGuid: String
	): Single<ResponseBody>

	@FormUrlEncoded
	@POST("app/velriVik/ratingPush2023-03.asp")
	fun saveRatings(
		@Field("leadID") leadId: String,
		@Field("eventID") eventId: String,
		@Field("exhibitorID") exhibitorId: String,
		@Field("staffID") staffId: Int,
		@Field("leadStars") leadStars: Int,
		@Field("deviceGUID") deviceGuid: String
	): Single<ResponseBody>

	/**
	 * getLicense and relinquishLicense share the same path and parameter list and differ only in
	 * HTTP verb. Apart from the verb, only the values the caller passes, such as method, tell the
	 * two requests apart.
	 */
	@GET("app/velriVik/licenseDocking2021-01.asp")
	fun getLicense(
		@Query("eventID") eventId: String,
		@Query("exhibitorID") exhibitorId: Int,
		@Query("accountID") accountId: String,
		@Query("staffID") staffId: Int,
		@Query("deviceGUID") deviceGuid: String,
		@Query("deviceType") deviceType: String,
		@Query("method") method: String
	): Single<VelriVikLicenseResponse>

	/**
	 * This POST has no body, and all seven values go in the URL query string.
	 */
	@POST("app/velriVik/licenseDocking2021-01.asp")
	fun relinquishLicense(
		@Query("eventID") eventId: String,
		@Query("exhibitorID") exhibitorId: Int,
		@Query("accountID") accountId: String,
		@Query("staffID") staffId: Int,
		@Query("deviceGUID") deviceGuid: String,
		@Query("deviceType") deviceType: String,
		@Query("method") method: String
	): Single<VelriVikLicenseResponse>

	/**
	 * This call sends eleven query values and no body. leadDateScanned goes out as an already
	 * formatted string, and Retrofit URL-encodes every value.
	 */
	@POST("app/velriVik/leadPush2021-01.asp")
	fun sendLeadDataToServer(
		@Query("eventID") eventId: String,
		@Query("exhibitorID") exhibitorId: Int,
		@Query("accountID") accountId: String,
		@Query("staffID") staffId: Int,
		@Query("deviceGUID") deviceGuid: String,
		@Query("deviceType") deviceType: String,
		@Query("method") method: String,
		@Query("accountIDuser") leadAccountId: Int,
		@Query("licenseID") licenseId: Int,
		@Query("leadGUID") leadGuid: String,
		@Query("leadDateScanned") leadDateScanned: String
	): Single<LeadSubmittedResponse>

	/**
	 * Each RequestBody becomes a named multipart part. The image part has no name in its
	 * annotation, so the MultipartBody.Part must carry its own part name. A String result needs a
	 * Retrofit converter that can produce plain strings.
	 */
	@Multipart
	@POST("app/velriVik/profilePush2021-01.asp")
	fun sendMilaRoData(
		@Part("leadID") leadId: RequestBody,
		@Part("eventID") eventId: RequestBody,
		@Part("exhibitorID") exhibitorId: RequestBody,
		@Part("firstname") firstName: RequestBody,
		@Part("lastname") lastName: RequestBody,
		@Part("position") position: RequestBody,
		@Part("org") org: RequestBody,
		@Part("city") city: RequestBody,
		@Part("state") state: RequestBody,
		@Part("country") country: RequestBody,
		@Part("cellphone") cellPhone: RequestBody,
		@Part("officephone") officePhone: RequestBody,
		@Part("email") email: RequestBody,
		@Part("biography") biography: RequestBody,
		@Part("linkedin") linkedin: RequestBody,
		@Part("facebook") facebook: RequestBody,
		@Part("twitter") twitter: RequestBody,
		@Part("website") website: RequestBody,
		@Part("PhotoDeleteFlag") photoDeleteFlag: RequestBody,
		@Part image: MultipartBody.Part
	): Single<String>
}
