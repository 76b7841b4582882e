/*
 * Supplies an empty composable body as a single shared instance. The boxed two-argument invoke
 * unboxes the composer and change flags and hands them to the typed invoke. The typed invoke
 * either skips its group or emits only a matching pair of trace start and end events.
 * PlayerComposables wraps INSTANCE under the same key.
 */
package app.player;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda2 implements Function2 {
    public static final ComposableLambda2 INSTANCE = new ComposableLambda2();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The change flags arrive boxed, so they are read as a Number before the typed call; the
        // boxed invoke always returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(Composer $composer, int $changed) {
        // Low two bits equal to 2 while the composer is skipping means no input changed, so the
        // whole group is skipped. For example, changed=2 skips, while low bits of 0, 1 or 3 fall
        // through.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }

        // Start and end are each guarded by the same check, so a trace event is only opened and
        // closed while tracing is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1052699793,
                    $changed,
                    -1,
                    "com.calvatec.playervideo.lib.ComposableSingletons$PlayerVideoBaseViewKt.lambda$1052699793.<anonymous> (PlayerVideoBaseView.kt:674)"
            );
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
