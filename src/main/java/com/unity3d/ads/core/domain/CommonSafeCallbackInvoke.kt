/*
 * Runs a customer callback on the given scope through Utilities.wrapCustomerListener. invoke
 * returns without waiting for the callback.
 */
package com.unity3d.ads.core.domain

import com.unity3d.services.core.misc.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommonSafeCallbackInvoke(private val scope: CoroutineScope) {

    operator fun invoke(block: () -> Unit) {
        scope.launch {
            Utilities.wrapCustomerListener { block() }
        }
    }
}
