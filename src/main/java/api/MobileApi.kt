package api

import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.json.model.eventinfo.EventInfoResponse
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The mobile JSON API of the event server: paged lists of an event, its refresh intervals and
 * the tokens that authorise the calls.
 */
interface MobileApi {

    @GET
    fun getAppUsers(
        @Header("token") token: String,
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<AppUserResponseData>>

    @GET
    fun getPosters(
        @Header("token") token: String,
        @Url url: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<PosterResponseData>>

    @GET
    fun getEventInfoDetails(@Header("token") authKey: String, @Url url: String): Call<EventInfoResponse>

    @FormUrlEncoded
    @POST("api/v1/event/{eventId}/token")
    fun getEventToken(
        @Path("eventId") eventId: String,
        @Field("accountID") accountId: String,
        @Field("ticket") ticket: String
    ): Single<EventTokenResponse>

    @GET("api/v1/chat/token")
    fun getChatToken(@Header("Authorization") eventToken: String): Single<ChatAccessTokenResponse>
}
