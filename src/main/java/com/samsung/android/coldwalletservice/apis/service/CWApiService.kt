/*
 * Declares the HTTP endpoints under the cold/v1.0 path prefix as Retrofit annotated methods: UTXO
 * lookup, app version, terms, test and partner app verification, witness info, notices and token
 * info. Suspend methods return a Response whose status the caller must check itself, while the
 * others return a Call that the caller has to execute or enqueue. Endpoints tied to a platform and
 * network carry the Authorization and x-smks-appid headers and fill those path segments.
 */
package com.samsung.android.coldwalletservice.apis.service

import com.samsung.android.coldwalletservice.apis.model.AppVersionResponse
import com.samsung.android.coldwalletservice.apis.model.GetRepresentativesInfoResp
import com.samsung.android.coldwalletservice.apis.model.GetTokenInfoResponse
import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi
import com.samsung.android.coldwalletservice.apis.model.NoticeListResponse
import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi
import com.samsung.android.coldwalletservice.apis.model.TermsResponse
import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi
import com.samsung.android.coldwalletservice.data.model.Notice

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CWApiService {
    /**
     * JvmSuppressWildcards keeps the List parameter type without a Kotlin wildcard, so Retrofit
     * sees the exact generic type when it picks a body converter; the whole list goes out as one
     * request body.
     */
    @POST("cold/v1.0/{platform}/{network}/utxos")
    @JvmSuppressWildcards
    fun fetchUtxos(
        @Header("Authorization") accessToken: String?,
        @Header("x-smks-appid") appId: String?,
        @Path("platform") platform: String?,
        @Path("network") network: String?,
        @Body body: List<GetUTXOsApi.ReqUTXO>?,
    ): Call<List<GetUTXOsApi.RespUTXO>>

    @GET("cold/v1.0/app/version")
    suspend fun getAppVersion(
        @Query("termCC2") termCC2: String?,
    ): Response<AppVersionResponse>

    @GET("cold/v1.0/terms")
    suspend fun getTerms(
        @Query("termType") termType: Array<String>?,
        @Query("effectiveDate") effectiveDate: String?,
    ): Response<TermsResponse>

    @POST("cold/v1.0/testapps/verify")
    fun verifyTestApp(
        @Body body: TestAppVerifyApi.Request?,
    ): Call<TestAppVerifyApi.Response>

    @POST("cold/v1.0/3apps/verify")
    fun verifyPartnerApp(
        @Body body: PartnerAppVerifyApi.Request?,
    ): Call<PartnerAppVerifyApi.Response>

    /**
     * The network segment is fixed to mainnet here, unlike the other platform endpoints.
     */
    @GET("cold/v1.0/{platform}/mainnet/witness/{witnessAddress}")
    fun getRepresentativesInfo(
        @Header("Authorization") accessToken: String?,
        @Header("x-smks-appid") appId: String?,
        @Path("platform") platform: String?,
        @Path("witnessAddress") witnessAddress: String?,
    ): Call<GetRepresentativesInfoResp>

    @GET("cold/v1.0/notices")
    suspend fun getNotices(): Response<NoticeListResponse>

    @GET("cold/v1.0/notices/{id}")
    suspend fun getNoticeById(
        @Path("id") id: String,
    ): Response<Notice>

    @GET("cold/v1.0/{platform}/{network}/tokens/{contractAddress}")
    suspend fun getTokenInfo(
        @Header("Authorization") accessToken: String,
        @Header("x-smks-appid") appId: String?,
        @Path("platform") platform: String?,
        @Path("network") network: String?,
        @Path("contractAddress") contractAddress: String,
    ): Response<GetTokenInfoResponse>

    companion object

    interface TermType {
        companion object
    }
}
