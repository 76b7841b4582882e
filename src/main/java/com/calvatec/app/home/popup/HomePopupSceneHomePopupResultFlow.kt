/*
 * Chooses which home popup, if any, to show for a trigger. It first passes
 * scene.dialogTracker.showingCount to d.k and treats the result as a number. Only when that number
 * is 0 and no overlay is active does it filter scene.popupUseCases and hand them to
 * PopupResolver.resolve. The resolver's result is the answer; otherwise the answer is
 * NoHomePopupResult. resultState 0 starts the run, 1 resumes with the count, and 2 resumes with
 * the resolver's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.popup

import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.popup.PopupResolver
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.d
import unnamed.HomePopupResult
import unnamed.HomePopupSource
import unnamed.NoHomePopupResult

@DebugMetadata(
    c = "com.calvatec.app.home.popup.HomePopupScene\$homePopupResultFlow\$1",
    f = "HomePopupScene.kt",
    l = [71, 78],
    m = "invokeSuspend",
)
internal class HomePopupSceneHomePopupResultFlow(
    val scene: HomePopupScene,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<HomePopupTrigger, Continuation<HomePopupResult>, Any?> {
    var resultState: Byte = 0
    var trigger: HomePopupTrigger? = null

    override fun create(trigger: Any?, completion: Continuation<*>): Continuation<Unit> {
        val popupResult = HomePopupSceneHomePopupResultFlow(scene, completion as Continuation<Any?>)
        popupResult.trigger = trigger as HomePopupTrigger?
        return popupResult
    }

    override fun invoke(p1: HomePopupTrigger, p2: Continuation<HomePopupResult>): Any? {
        return (create(p1, p2) as HomePopupSceneHomePopupResultFlow).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val trigger = this.trigger
        val singletons = COROUTINE_SUSPENDED
        var resultValue: Any? = result.value
        when (resultState.toInt()) {
            0 -> {
                result.throwOnFailure()
                val a1 = scene.dialogTracker.showingCount
                // The trigger is kept in the field so it is still available for the filter after a
                // resume at state 1.
                this.trigger = trigger
                resultState = 1
                resultValue = d.k(this, a1)
                if (resultValue == singletons) {
                    return singletons
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            2 -> {
                result.throwOnFailure()
                // At state 2 the resumed value is the resolver's result, and it is returned
                // unchanged as the answer.
                return resultValue
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // For example, a count of 1, or any active overlay, gives NoHomePopupResult without asking
        // any popup source.
        if ((resultValue as Number).toInt() == 0 && scene.pageState.overlayState.activeOverlay.value == null) {
            this.trigger = null
            resultState = 2
            val popupTasks = scene.popupUseCases as Iterable<*>
            val selectedTasks = ArrayList<Any?>()
            for (element in popupTasks) {
                // Each element must be a HomePopupSource, or this cast throws.
                val task = element as HomePopupSource
                // For any trigger other than INITIAL_ENTRY, sources of type POPUP_UPDATE_APP or
                // POPUP_SOFT_UPDATE_APP are skipped. The remaining sources keep their original
                // order.
                if (trigger != HomePopupTrigger.INITIAL_ENTRY) {
                    if (task.popupType() == PopupEnumType.POPUP_UPDATE_APP) {
                        continue
                    }
                    if (task.popupType() == PopupEnumType.POPUP_SOFT_UPDATE_APP) {
                        continue
                    }
                }
                selectedTasks.add(element)
            }
            // Whether resolve returns a value directly or suspends, that value is passed through
            // unchanged.
            val popupResult = PopupResolver.resolve(selectedTasks, this)
            if (popupResult != singletons) {
                return popupResult
            }
            return singletons
        }
        return NoHomePopupResult.INSTANCE
    }
}
