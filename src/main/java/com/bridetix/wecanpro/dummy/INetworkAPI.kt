/*
 * Declares the app's remote calls as a Retrofit service in which each method returns an RxJava
 * Observable of the parsed reply. Every method targets the path ".", which Retrofit resolves
 * against the base URL. As a result, all calls share one address and differ only by HTTP method
 * and parameters. Query parameters go into the URL, and the methods marked FormUrlEncoded also
 * send their Field values in a form body. The replies are the Group, Joueur, Message, User and
 * other model types declared alongside.
 */
package com.bridetix.wecanpro.dummy

import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface INetworkAPI {

    /**
     * With Retrofit's RxJava adapter, the request is sent only when the returned Observable is
     * subscribed, and each new subscription sends it again.
     */
    @GET(".")
    fun  getAllCompetitions():Observable<List<Competition>>
    @GET(".")
    fun  getAllRanks():Observable<List<Rank>>
    @GET(".")
    fun  getAllGroups(@Query("competitionId") competitionId:Long, @Query("userId") userId:Long):Observable<List<Group>>
    @GET(".")
    fun  searchGroups(@Query("competitionId") competitionId:Long, @Query("name") name: String, @Query("userId") userId:Long, @Query("groupIds") groupIds: List<Int>):Observable<List<Group>>
    @GET(".")
    fun  createGroupe(@Query("competitionId") competitionId:Long, @Query("name") name: String, @Query("userId") userId: String):Observable<Group>
    @GET(".")
    fun  duplicateGroup(@Query("competitionId") competitionId:Long, @Query("groupId") groupId: Long, @Query("name") name: String, @Query("userId") userId: String):Observable<Group>
    @GET(".")
    fun  addUserToGroup(@Query("groupId") groupId:Long, @Query("userId") userId:Long):Observable<Joueur>
    @GET(".")
    fun  getAllPronostics(@Query("competitionId") competitionId:Long, @Query("userId") userId:Long, @Query("isMy") isMy:Boolean):Observable<List<Phase>>
    @GET(".")
    fun  getAllJoueursForGroup(@Query("groupId") groupId:Long, @Query("token") token: String):Observable<List<Joueur>>
    @GET(".")
    fun  getAllJoueursForNotification(@Query("userId") userId:Long):Observable<List<Joueur>>
    /**
     * Though marked POST, this call sends only a query parameter and no request body.
     */
    @POST(".")
    fun  getAllMessageByGroupId(@Query("groupId") groupId:Long):Observable<List<Message>>
    @POST(".")
    fun  getSendMessageByGroupIdAndUserIdAndToken(@Query("groupId") groupId:Long, @Query("userId") userId:Long, @Query("token") token:String, @Query("description") message:String):Observable<Message>
    @GET(".")
    fun  updateUserToken(@Query("userId") userId:Long, @Query("token") token:String, @Query("os") os:String, @Query("lang") lang:String):Observable<User>
    /**
     * FormUrlEncoded needs at least one Field, which here is the password sent in the body, while
     * username stays in the query string.
     */
    @FormUrlEncoded
    @POST(".")
    fun  loginUser(@Query("username") username:String, @Field("password") password:String):Observable<User>
    @FormUrlEncoded
    @POST(".")
    fun  registerUser(@Query("username") username:String, @Field("password") password:String, @Query("email") email:String):Observable<User>
    @GET(".")
    fun  updateUser(@Query("userId") userId:Long, @Query("avatar") avatar:Int):Observable<User>
    @GET(".")
    fun  getAllMedalAvatar(@Query("userId") userId:Long):Observable<ArrayList<String>>
    @GET(".")
    fun  getAllAvatar():Observable<ArrayList<String>>
    @POST(".")
    fun  passwordLost(@Query("email") email: String):Observable<String>
    /**
     * Both passwords travel in the form body, and userId stays in the URL.
     */
    @FormUrlEncoded
    @POST(".")
    fun  changePassword(@Query("userId") userId:Long, @Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword:String):Observable<String>
    @GET(".")
    fun  validerUserToGroup(@Query("groupId") groupId:Long, @Query("userId") userId:Long, @Query("isValide")isValide:Boolean, @Query("origin") origin:String):Observable<Joueur>
    @GET(".")
    fun  addUserToDefaultGroupForCompetition(@Query("competitionId") competitionId:Long, @Query("userId") userId:Long):Observable<Group>
    /**
     * Each value is turned into text, so a 2-1 home result becomes
     * scoreTeamDomicile=2&scoreTeamExterieur=1, and the Boolean flags are sent as true or false.
     */
    @GET(".")
    fun  sendPronostic(@Query("userId") userId:Long
                       , @Query("rencontreId") rencontreId:Long
                       , @Query("pronosticId") pronosticId:Long
                       , @Query("scoreTeamDomicile") scoreTeamDomicile:Int
                       , @Query("scoreTeamExterieur") scoreTeamExterieur:Int
                       , @Query("isTeamDomicileWinnerTAB") isTeamDomicileWinnerTAB:Boolean
                       , @Query("isTeamExterieurWinnerTAB") isTeamExterieurWinnerTAB:Boolean, @Query("token") token:String):Observable<Pronostic>

}
