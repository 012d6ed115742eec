/*
 * One class implements five callback interfaces, and the method that gets called decides what
 * target and arg must be. execute loads a route from a RouteStore backend, get runs a function on
 * a DatabaseHandle, invoke forwards to one of two static calls, and then records the outcome of a
 * task in shared preferences. Only invoke reads kind.
 */
package app.callback

import soundmeter.SoundMeter

import fetcherrors.FetchStatusException

import android.database.Cursor

import callbacks.UnaryFunction

import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import java.util.Date

import route.RouteInfo

import routestore.RouteStore

import provider.ValueProvider

import sqlite.DatabaseHandle

import sync.SyncGuard

class MultiCallback(val kind: Int, val target: Any, val arg: Any) :
    SoundMeter.Callback,
    ValueProvider,
    Continuation<Any, Any>,
    p_2.a_2,
    SyncGuard.Block
{
    override fun execute(): Any {
        return (target as RouteStore).backend.load(arg as RouteInfo)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // The function's result is cast to Cursor, so a function that returns anything else fails
        // here with ClassCastException.
        return (arg as UnaryFunction<Any?, Any?>).invoke(target as DatabaseHandle) as Cursor
    }

    override fun invoke(p1: Any) {
        when (kind) {
            3 ->
                com.applovin.exoplayer2.a.a_2.W(
                    (target as com.applovin.exoplayer2.a.b_2.a_2),
                    (arg as am),
                    (p1 as com.applovin.exoplayer2.a.b_2)
                )
            else ->
                com.applovin.exoplayer2.a.a_2.c0(
                    (target as com.applovin.exoplayer2.a.b_2.a_2),
                    (arg as com.applovin.exoplayer2.c.e_2),
                    (p1 as com.applovin.exoplayer2.a.b_2)
                )
        }
    }

    override fun then(task: Task<Any>): Any {
        (target as com.google.firebase.remoteconfig.internal.a_2).run {
            val curTime = (arg as Date)
            // On success the status -1 and the time taken from arg are written together. Each edit
            // happens under the lock h.b, so writes from other holders of that lock do not
            // interleave with it.
            if (task.isSuccessful) {
                synchronized(h.b) {
                    h.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", curTime.time)
                        .apply()
                }
            }
            else {
                val exception = task.exception
                // A failed task without an exception, such as a cancelled one, leaves the stored
                // status as it was. FetchStatusException stores 2 and any other exception stores
                // 1.
                if (exception != null) {
                    if (exception is FetchStatusException) {
                        synchronized(h.b) {
                            h.a.edit().putInt("last_fetch_status", 2).apply()
                        }
                    } else {
                        synchronized(h.b) {
                            h.a.edit().putInt("last_fetch_status", 1).apply()
                        }
                    }
                }
            }
            // The task is returned as it came, so a continuation chained after this one sees the
            // same success or failure.
            return task
        }
    }
}
