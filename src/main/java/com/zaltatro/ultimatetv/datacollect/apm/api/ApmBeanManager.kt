/*
 * Keeps one ApmEventReport per APM data type, keyed by the string form of its type, and forwards
 * start, request, load and end timestamps, key/value pairs and a success flag to it. Every
 * recording method goes through getOrCreateBean, so the first call for a type creates the report
 * and later calls reuse it until removeBean drops it. getBean and isEnabled only look up. All
 * public methods lock the manager, so calls from several threads are serialized. When no report
 * can be had, a call only logs in debug builds.
 */
package com.zaltatro.ultimatetv.datacollect.apm.api

import android.text.TextUtils
import com.zaltatro.ultimatetv.datacollect.apm.ApmBaseEvent
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.ApmEventReport
import com.zaltatro.ultimatetv.util.KGLog

class ApmBeanManager {
    companion object {
        const val TAG = "ApmMgrManager"
    }

    /**
     * Reports are keyed by dataType.type.toString(), so two data types whose type renders to the
     * same string share one report.
     */
    val beans: MutableMap<String, ApmEventReport> = HashMap()

    /**
     * This is a lookup without creation, so a type that has recorded nothing yet answers false
     * rather than getting a fresh report.
     */
    @Synchronized
    fun isEnabled(dataType: ApmDataType): Boolean {
        val bean = getBean(dataType)
        return bean?.isEnabled() ?: false
    }

    /**
     * The report is built with dataType.newApmBean on first use and cached. An empty key returns
     * null, which each caller treats as a failure it only logs.
     */
    @Synchronized
    fun getOrCreateBean(dataType: ApmDataType): ApmEventReport? {
        val type = dataType.type.toString()
        if (TextUtils.isEmpty(type)) {
            return null
        }
        var bean = beans[type]
        if (bean == null) {
            bean = dataType.newApmBean(dataType)
            beans[type] = bean
        }
        return bean
    }

    /**
     * Like every other on-method, this creates the report if it is missing, so any of them may be
     * the first call for a type.
     */
    @Synchronized
    fun onStart(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            if (bean.started) {
                //if already started, discard this case
                bean.reset()
            }
            bean.start(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onStart failed")
            }
        }
    }

    @Synchronized
    fun onStartRequest(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.startRequest(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onStartRequest failed")
            }
        }
    }

    @Synchronized
    fun onStartLoad(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.startLoad(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onStartRequest failed")
            }
        }
    }

    @Synchronized
    fun onEnd(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.end(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onEnd failed")
            }
        }
    }

    @Synchronized
    fun onEndLoadViews(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.endLoadViews(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onEndLoadViews failed")
            }
        }
    }

    /**
     * Key and value are checked before any report is created, so a rejected pair leaves beans
     * unchanged. externalParams is made on the first accepted pair, and a repeated key overwrites
     * the earlier value.
     */
    @Synchronized
    fun onAddKeyValue(dataType: ApmDataType, key: String, value: String?) {
        if (!TextUtils.isEmpty(key) && value != null) {
            val bean = getOrCreateBean(dataType)
            if (bean != null) {
                if (bean.externalParams == null) {
                    bean.externalParams = hashMapOf()
                }
                bean.externalParams!![key] = value
            } else {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "onAddKeyValue failed2 key $key,value $value")
                }
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onAddKeyValue failed1 key $key,value $value")
            }
        }
    }

    @Synchronized
    fun onEndRequest(dataType: ApmDataType, time: Long) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.endRequest(time)
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onEndRequest failed")
            }
        }
    }

    /**
     * The flag is stored as 1 or 0, and a second call keeps only the last flag.
     */
    @Synchronized
    fun onSucceed(dataType: ApmDataType, succeed: Boolean) {
        val bean = getOrCreateBean(dataType)
        if (bean != null) {
            bean.succeed = if (succeed) 1 else 0
        } else {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "succeed failed")
            }
        }
    }

    @Synchronized
    fun getBean(dataType: ApmDataType): ApmEventReport? {
        val type = dataType.type.toString()
        if (TextUtils.isEmpty(type)) {
            return null
        }
        return beans[type]
    }

    /**
     * Entries are matched by reference (===), not by key or equals, and every entry holding this
     * exact object is removed.
     */
    @Synchronized
    fun removeBean(bean: ApmBaseEvent) {
        beans.entries.removeAll { it.value === bean }
    }
}
