/*
 * Expires an ad object once its time-to-live passes, unless it is showing by then. invoke launches
 * a job that suspends until ttl is non-null, then delays that many milliseconds. After that it
 * marks the object EXPIRED and destroys its player. The job is cancelled when the caller's
 * coroutine completes.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class CleanUpWhenOpportunityExpires {

    suspend operator fun invoke(adObject: AdObject, scope: CoroutineScope) {
        val job = scope.launch {
            val ttl = adObject.ttl.value ?: adObject.ttl.filterNotNull().first()
            delay(ttl)
            if (adObject.state.value != AdObjectState.SHOWING) {
                // NonCancellable keeps the state change and the destroy together even if
                // cancellation arrives between them.
                withContext(NonCancellable) {
                    adObject.state.value = AdObjectState.EXPIRED
                    adObject.adPlayer.destroy()
                }
            }
        }
        // Stop waiting for expiry once the calling coroutine completes
        coroutineContext.job.invokeOnCompletion {
            job.cancel()
        }
    }
}
