/*
 * Keeps the trial activity data of each logged-in user id, per activity type, in an in-memory map
 * that is stored in app preferences as Gson JSON. Every fetch goes through fetchTrialList, which
 * wraps the current user id in an Observable and passes it to FetchTrialListFunction. That
 * function reloads the map from preferences, then either keeps the cached entry or calls
 * FeeLimitApi and writes the response into the map and the cache. refreshTrialLists forces a fetch
 * for every type in activityTypes, and receiveTrial chains a non-forced fetch into
 * ReceiveTrialFunction, which claims a trial and updates the user's trial records.
 * isUserTrialActive and canReceiveTrial only read the map, so they reflect whatever the last load
 * or fetch left there.
 */
package com.zaltatro.ultimatetv

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.ultimatetv.api.FeeLimitApi
import com.zaltatro.ultimatetv.prefs.AppPreferences
import com.zaltatro.ultimatetv.entity.FeeLimitTrialResultEntity
import com.zaltatro.ultimatetv.error.FeeLimitErrorCode
import scheduler.Schedulers
import com.zaltatro.ultimatetv.util.DateUtil
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.RxUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.iterators.f0_2
import app.iterators.x_2
import io.reactivex.Observable

/**
 * @Desc: 试用configuration管理类
 */
object FeeLimitConfigManager {

    private const val TAG = "FeeLimitConfigManager"
    /**
     * Activity types that refreshTrialLists iterates; a new ActivityType object joins the forced
     * refresh only once it is listed here.
     */
    private val activityTypes = x_2.l(
        ActivityType.AcappellaActivityType
    )
    /**
     * Keyed by user id; the find-then-add logic in FetchTrialListFunction keeps at most one
     * TrialActivityInfo per activityType in each list, and loadFromCache replaces the whole
     * content before each fetch.
     */
    private val userActivityMap = mutableMapOf<String, MutableList<TrialActivityInfo>>()

    /**
     * 缓存key
     */
    private const val CACHE_KEY = "key_user_fee_limit_map"

    /**
     * Subscription of the latest refreshTrialLists run, disposed before a new run starts so only
     * one refresh is live at a time.
     */
    private var disposable: Disposable? = null

    /**
     * Serializes the map for all users into the single preference string under CACHE_KEY; it runs
     * after each successful fetch response.
     */
    private fun saveToCache() {
        AppPreferences.getInstance().putString(CACHE_KEY, Gson().toJson(userActivityMap))
    }

    private fun loadFromCache() {
        try {
            val json = AppPreferences.getInstance().getString(CACHE_KEY, "")
            // A missing or empty string yields an empty map, so the in-memory data is cleared as
            // well.
            val activityMap: MutableMap<String, MutableList<TrialActivityInfo>> =
                if (TextUtils.isEmpty(json)) mutableMapOf()
                else Gson().fromJson(json, object :
                    TypeToken<MutableMap<String, MutableList<TrialActivityInfo>>>() {}.type)

            // Clearing runs only after parsing succeeded, so the persisted snapshot replaces
            // in-memory entries rather than being merged with them.
            userActivityMap.clear()
            userActivityMap.putAll(activityMap)
            if (KGLog.DEBUG) KGLog.d(TAG, "get user fee limit info from cache...")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 定义活动类型
     */
    sealed class ActivityType(val activityName: String) {
        /**
         * This name is the string passed to fetchTrialList and stored as
         * TrialActivityInfo.activityType, and lookups compare against it with ==.
         */
        object AcappellaActivityType : ActivityType("magic_acappella")
    }

    /**
     * 定义fee limit数据结构
     */
    class TrialActivityInfo {
        var activityType: String = ""
        /**
         * Replaced wholesale from each successful fetch response; stays null until a response
         * supplies it, in which case the check methods return false.
         */
        var userTrialList: List<FeeLimitTrialResultEntity.UserTrialListEntity>? = null
        var trialList: List<FeeLimitTrialResultEntity.TrialListEntity>? = null
    }

    /**
     * 刷新试用列表，获取最新trialList
     */
    fun refreshTrialLists() {
        // One forced fetch Observable per activity type; none of them runs until mergeArray is
        // subscribed below.
        val sourceList = ArrayList<Observable<Boolean>>()
        for (actType in activityTypes) {
            val observable = fetchTrialList(actType.activityName, true)
            sourceList.add(observable)
        }

        RxUtil.dispose(disposable)
        // mergeArray runs all fetches together; the emitted Booleans and errors are only logged,
        // since each fetch updates the map as a side effect.
        disposable = Observable.mergeArray<Boolean>(*sourceList.toTypedArray())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer<Boolean> {
                    if (KGLog.DEBUG) KGLog.d(TAG, "getFeeLimitTrialList...")
                },
                Consumer<Throwable> {
                    if (KGLog.DEBUG) KGLog.d(TAG, "error: ${it.message}")
                }
            )
    }

    /**
     * 判断用户是否正在享有试用活动
     */
    fun isUserTrialActive(activityType: String): Boolean {
        // With no logged-in user the id becomes "" and the method returns false without reading
        // the map.
        val userId = UserManager.getInstance().loginUser?.userId ?: ""
        val isEmpty = TextUtils.isEmpty(userId)
        return if (isEmpty) false
               else {
            val info = userActivityMap[userId]?.find { it.activityType == activityType }
            // A missing user entry, missing type entry, null list or null result from f0_2.B2 all
            // return false here.
            val user = info?.userTrialList?.let { f0_2.B2(it) } ?: return false
            val beginTime = DateUtil.getDateMs(user.beginTime)
            val endTime = DateUtil.getDateMs(user.endTime)
            val currentTime = System.currentTimeMillis()
            // The window is inclusive at both ends: with beginTime 1000 and endTime 2000, a
            // currentTime of 2000 gives true and 2001 gives false.
            !(beginTime > currentTime || endTime < currentTime)
        }
    }

    /**
     * 判断当前是否可以领取试用
     */
    fun canReceiveTrial(activityType: String): Boolean {
        val userId = UserManager.getInstance().loginUser?.userId ?: ""
        val isEmpty = TextUtils.isEmpty(userId)
        return if (isEmpty) false
        else {
            val info = userActivityMap[userId]?.find { it.activityType == activityType }
            // The trial entry is picked from trialList with f0_2.B2; without one the user cannot
            // claim.
            val latestTrialInfo = info?.trialList?.let { f0_2.B2(it) } ?: return false
            val activity = latestTrialInfo.activity
            val beginTime = DateUtil.getDateMs(activity.beginTime)
            val endTime = DateUtil.getDateMs(activity.endTime)
            val currentTime = System.currentTimeMillis()
            // A closed activity window rejects the claim before the user's own record is checked.
            if (beginTime > currentTime || endTime < currentTime) return false
            val user = info?.userTrialList?.let { f0_2.B2(it) }
            // No user record counts as zero claims so far.
            var recvTimes = user?.activityRecvTimes ?: 0
            // With maxRecvTimes 3: recvTimes 2 and recvMore 1 give true, recvTimes 3 gives false,
            // recvMore 0 gives false whatever the count, and no user record leaves only 3 > 0.
            activity.maxRecvTimes > recvTimes && (user == null || user.recvMore != 0)
        }
    }

    /**
     * 领取试用
     */
    fun receiveTrial(activityType: String, rightsId: String?): Observable<FeeLimitErrorCode.ErrorInfo> {
        // The non-forced fetch reuses cached data for this user and type when present;
        // ReceiveTrialFunction then reads the map itself, and any error in the fetch or the claim
        // becomes a single ErrorRequest through onErrorReturn.
        return fetchTrialList(activityType, false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(ReceiveTrialFunction(activityType, rightsId))
            .onErrorReturn(RequestErrorMapper)
    }

    /**
     * 根据活动类型获取活动试用配置
     * 本地若无缓存数据，不管forceFetch如何，都会请求。
     */
    private fun fetchTrialList(activityType: String, forceFetch: Boolean): Observable<Boolean> {
        // The user id is read when the Observable is built; an empty id reaches
        // FetchTrialListFunction, which emits false without a request.
        val userId = UserManager.getInstance().loginUser?.userId ?: ""
        return Observable.just(userId).flatMap(FetchTrialListFunction(forceFetch, activityType))
    }

    /**
     * flatMap产生的数据，用作接收试用
     */
    private class ReceiveTrialFunction(
        private val activityType: String,
        private val rightsId: String?
    ) : Function<Boolean, Observable<out FeeLimitErrorCode.ErrorInfo>> {
        override fun apply(isSuccess: Boolean): Observable<out FeeLimitErrorCode.ErrorInfo>? {
            val userId = UserManager.getInstance().loginUser?.userId ?: ""
            // 获取给定活动类型的数据
            val feeLimitInfo = userActivityMap[userId]?.find { it.activityType == activityType }
            val userTrialList = feeLimitInfo?.userTrialList
            // With a rightsId the user record and trial entry are both matched by that rightsId;
            // without one both come from f0_2.B2.
            val user = if (rightsId == null) userTrialList?.let { f0_2.B2(it) }
            else userTrialList?.find { it?.rightsId == rightsId }

            val trialListEntity = if (rightsId == null) feeLimitInfo?.trialList?.let { f0_2.B2(it) }
            else feeLimitInfo?.trialList?.find { it?.rightsId == rightsId }
            // Without a matching trial entry no network call is made and ErrorNoActivity is
            // emitted.
            return if (trialListEntity == null) {
                if (KGLog.DEBUG) KGLog.d(TAG, "no activity to receive...")
                Observable.just(FeeLimitErrorCode.ErrorInfo.ErrorNoActivity)
            } else {
                val activity = trialListEntity.activity
                // 判断当前活动的活动id，与试用结果列表里的活动id是否相同，recvMore字段是否为0（不可以再领取）
                if (activity.activityId == user?.recvActivityId && user?.recvMore == 0) {
                    if (KGLog.DEBUG) KGLog.d(TAG, "sorry...do not receive more.")
                    return Observable.just(FeeLimitErrorCode.ErrorInfo.ErrorToReceiveMore)
                } else {
                    val activityId = trialListEntity.activity.activityId
                    // The current claim count is sent with the claim, 0 when the user has no
                    // record yet.
                    val recvTimes = user?.activityRecvTimes ?: 0
                    FeeLimitApi.claimTrial(activityType, activityId, recvTimes)
                        ?.subscribeOn(Schedulers.io())
                        ?.map { receiveResponse ->
                            if (KGLog.DEBUG) KGLog.d(TAG, "receive trial result code: ${receiveResponse.code}")
                            if (receiveResponse.isSuccess && receiveResponse.data != null) {
                                val activityInfo =
                                    userActivityMap[userId]!!.first { it.activityType == activityType }
                                if (activityInfo.userTrialList == null) {
                                    activityInfo.userTrialList = ArrayList<FeeLimitTrialResultEntity.UserTrialListEntity>()
                                }
                                // The record is matched by the rightsId in the response, not by
                                // the rightsId argument.
                                val userTrial =
                                    activityInfo.userTrialList?.find { it?.rightsId == receiveResponse.data.rightsId }
                                if (userTrial == null) {
                                    // A new record filled from the response is added to the list
                                    // from f0_2.T5, and that list is assigned back to
                                    // userTrialList.
                                    val userTrialList =
                                        f0_2.T5(activityInfo.userTrialList!!)
                                    val userTrialListEntity =
                                        FeeLimitTrialResultEntity.UserTrialListEntity()
                                    userTrialListEntity.recvActivityId =
                                        trialListEntity.activity.activityId // 当前领取活动id
                                    userTrialListEntity.recvMore =
                                        receiveResponse.data.recvMore
                                    userTrialListEntity.activityRecvTimes =
                                        receiveResponse.data.activityRecvTimes
                                    userTrialListEntity.beginTime =
                                        receiveResponse.data.beginTime
                                    userTrialListEntity.endTime =
                                        receiveResponse.data.endTime
                                    userTrialListEntity.rightsId =
                                        receiveResponse.data.rightsId
                                    userTrialList.add(userTrialListEntity)
                                    activityInfo.userTrialList = userTrialList
                                } else {
                                    // An existing record is updated in place; its rightsId already
                                    // matches the response and is left as is.
                                    userTrial.recvActivityId =
                                        trialListEntity.activity.activityId
                                    userTrial.recvMore = receiveResponse.data.recvMore
                                    userTrial.activityRecvTimes =
                                        receiveResponse.data.activityRecvTimes
                                    userTrial.beginTime = receiveResponse.data.beginTime
                                    userTrial.endTime = receiveResponse.data.endTime
                                }
                                // Success requires both isSuccess and non-null data; anything else
                                // maps to ErrorReceive.
                                FeeLimitErrorCode.ErrorInfo.Success
                            } else FeeLimitErrorCode.ErrorInfo.ErrorReceive
                        }
                }
            }
        }
    }

    /**
     * 根据用户与活动类型获取试用列表
     */
    private class FetchTrialListFunction(
        private val forceFetch: Boolean,
        private val activityType: String
    ) : Function<String, Observable<Boolean>> {
        override fun apply(userId: String): Observable<Boolean>? {
            // No logged-in user: emits false without touching the cache or the network.
            if (TextUtils.isEmpty(userId)) {
                if (KGLog.DEBUG) KGLog.d(TAG, "no user is login...")
                return Observable.just(false)
            } else {
                // Reloads on every call, so in-memory state for all users is reset to the
                // persisted snapshot before the cache check.
                loadFromCache()
                return if (!forceFetch) {
                    // 如果无需强制刷新数据，且本地已有缓存数据，且当前活动类型数据存在，则直接取现有数据
                    if (userActivityMap.isNotEmpty() && userActivityMap.containsKey(userId)) {
                        val trialActivityInfos = userActivityMap[userId]
                        if (trialActivityInfos != null) {
                            if (trialActivityInfos.isNotEmpty() && trialActivityInfos.any { it.activityType == activityType }) {
                                if (KGLog.DEBUG) KGLog.d(TAG, "no need to fetch activity data...")
                                return Observable.just(true)
                            }
                        }
                    }
                    FeeLimitApi.fetchTrialList(activityType)
                        ?.subscribeOn(Schedulers.io())
                        ?.map { trialListResponse ->
                            if (trialListResponse.isSuccess && trialListResponse.data != null) {
                                // The user's list is created on the first successful response for
                                // that user.
                                if (userActivityMap[userId] == null) {
                                    userActivityMap[userId] = ArrayList<TrialActivityInfo>()
                                }
                                val trialActivityInfos = userActivityMap[userId]

                                val trialData = trialListResponse.data
                                var trialActivityInfo =
                                    trialActivityInfos!!.find { it.activityType == activityType }
                                if (trialActivityInfo == null) {
                                    trialActivityInfo = TrialActivityInfo()
                                    trialActivityInfo.activityType = activityType
                                    trialActivityInfo.userTrialList = trialData.userTrialList
                                    trialActivityInfo.trialList = trialData.trialList
                                    trialActivityInfos.add(trialActivityInfo)
                                } else {
                                    trialActivityInfo.userTrialList = trialData.userTrialList
                                    trialActivityInfo.trialList = trialData.trialList
                                }
                                // Persists the whole map only after a successful response with
                                // data.
                                saveToCache()
                            }
                            // Emits true even for an unsuccessful response, so the value only
                            // tells a missing login (false) apart from a completed fetch.
                            true
                        }
                } else {
                    // The forced branch always requests, and the response is merged the same way
                    // as above.
                    FeeLimitApi.fetchTrialList(activityType)
                        ?.subscribeOn(Schedulers.io())
                        ?.map { trialListResponse ->
                            if (trialListResponse.isSuccess && trialListResponse.data != null) {
                                if (userActivityMap[userId] == null) {
                                    userActivityMap[userId] = ArrayList<TrialActivityInfo>()
                                }
                                val trialActivityInfos = userActivityMap[userId]

                                val trialData = trialListResponse.data
                                var trialActivityInfo =
                                    trialActivityInfos!!.find { it.activityType == activityType }
                                if (trialActivityInfo == null) {
                                    trialActivityInfo = TrialActivityInfo()
                                    trialActivityInfo.activityType = activityType
                                    trialActivityInfo.userTrialList = trialData.userTrialList
                                    trialActivityInfo.trialList = trialData.trialList
                                    trialActivityInfos.add(trialActivityInfo)
                                } else {
                                    trialActivityInfo.userTrialList = trialData.userTrialList
                                    trialActivityInfo.trialList = trialData.trialList
                                }
                                saveToCache()
                            }
                            true
                        }
                }
            }
        }
    }

    /**
     * Used only by receiveTrial's onErrorReturn; it logs the message and turns every error into
     * ErrorRequest.
     */
    private object RequestErrorMapper : Function<Throwable, FeeLimitErrorCode.ErrorInfo> {
        override fun apply(t: Throwable): FeeLimitErrorCode.ErrorInfo {
            if (KGLog.DEBUG) KGLog.d(FeeLimitConfigManager.TAG, "receive fee limit failed: " + t.message)
            return FeeLimitErrorCode.ErrorInfo.ErrorRequest
        }
    }
}
