/*
 * Pauses and resumes a rewarded countdown from lifecycle events: on stop it clears a shared
 * Boolean flag and halts the animation, and on start it sets the flag again only while the
 * animated value stays above zero.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * LifecycleEventObserver to pause/resume the count down timer.
 */
internal class RewardedCountDownTimerObserver(
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val state: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                state.value = false
                // Animatable.stop suspends, so it is launched in the given scope, while the flag
                // above is cleared at once.
                scope.launch { animatable.stop() } // pause
            }

            Lifecycle.Event.ON_START -> {
                // At 0f the countdown has finished, so the flag stays false, while any value such
                // as 0.4f resumes it.
                if (animatable.value > 0f) {
                    state.value = true
                } // resume
            }

            else -> Unit
        }
    }
}
