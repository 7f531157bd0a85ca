/*
 * Reads an app instance id through FIdStaticBridge and blocks the calling thread until the
 * asynchronous task reports a result. Any thrown error, including a failed task, gives null.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import com.unity3d.services.core.fid.FIdStaticBridge
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AndroidFIdDataSource(private val context: Context) : FIdDataSource {

    private var bridge = FIdStaticBridge()

    override fun invoke(): String? {
        return try {
            val firebaseInstanceId = bridge.getInstance(context)
            // A null instance or a null appInstanceId skips the wait and returns null.
            firebaseInstanceId?.appInstanceId?.let { task ->
                runBlocking {
                    // suspendCoroutine turns the task's success and failure listeners into one
                    // resume. A failure rethrows inside runBlocking and is caught below.
                    suspendCoroutine<String?> { continuation ->
                        task.addOnSuccessListener {
                            continuation.resume(it)
                        }
                        task.addOnFailureListener {
                            continuation.resumeWithException(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }
}
