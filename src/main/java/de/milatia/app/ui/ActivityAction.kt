/*
 * Implements one no-argument callback per classId for the activity, chosen by a single when on
 * classId. Some branches change player and fullscreen state, and others build activity
 * infrastructure objects and return them. Branch 1 creates a second instance with classId 2, so
 * the fully-drawn reporter's callback lands back in this class and calls reportFullyDrawn. Any
 * classId outside 0 to 8 behaves like 0.
 */
package de.milatia.app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
/* import androidx.media3.common.util.`Util$$ExternalSyntheticLambda2` */
/* import androidx.navigationevent.DirectNavigationEventInput */
/* import androidx.activity.`ComponentDialog$$ExternalSyntheticLambda2` */

// Activity callbacks without arguments, selected by classId
class ActivityAction(
    private val activity: MainActivity,
    private val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            activity.playerOpen.value = true
            Unit
        }

        /* Ids 1-6: library code R8 merged here (ComponentActivity internals: private members, R8-only lambdas); no project caller selects them.
        1 -> {
            // The reporter gets the activity's executor and a callback that ends in
            // reportFullyDrawn through classId 2.
            FullyDrawnReporter(
                activity.reportFullyDrawnExecutor,
                ActivityAction(activity, 2)::invoke
            )
        }

        2 -> {
            activity.reportFullyDrawn()
            Unit
        }

        3 -> {
            // The new input is registered with the activity's navigation event dispatcher before
            // it is returned.
            DirectNavigationEventInput()
                .also(activity.navigationEventDispatcher::addInput)
        }

        4 -> {
            SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )
        }

        5 -> {
            OnBackPressedDispatcher(`ComponentDialog$$ExternalSyntheticLambda2`(activity, 1)).apply {
                // Below API 33 no lifecycle observer is added, and the dispatcher is returned as
                // built.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The observer has to be registered on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Off the main thread the registration is posted to the main looper, so it
                        // runs later, after this dispatcher has already been returned.
                        Handler(Looper.getMainLooper())
                            .post(
                                `Util$$ExternalSyntheticLambda2`(
                                    activity,
                                    this,
                                    1
                                )
                            )
                    } else {
                        activity.lifecycleRegistry
                            .addObserver(LifecycleEventObserver { source, event ->
                                ComponentActivity
                                    .`addObserverForBackInvoker$lambda$0`(
                                        this,
                                        activity,
                                        source,
                                        event
                                    )
                            })
                    }
                }
            }
        }

        6 -> {
            ViewModelProvider
                .getSavedStateHandlesVM(activity)
        }
        */

        7 -> {
            // Flips fullscreen; the cast throws if the state does not hold a Boolean.
            activity.setFullscreen(!(activity.fullscreen.value as Boolean))
            Unit
        }

        8 -> {
            // Fullscreen is left before the player is marked closed.
            if (activity.fullscreen.value as Boolean) {
                activity.setFullscreen(false)
            }
            activity.playerOpen.value = false
            Unit
        }

        else -> {
            activity.playerOpen.value = true
            Unit
        }
    }
}
