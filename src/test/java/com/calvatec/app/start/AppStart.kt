package com.calvatec.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.calvatec.app.home.view.activity.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -B test -Dtest=AppStart [-Dstart.uri=...]`): Robolectric boots the
 * Application that the manifest names, the launcher activity is started the way a user opens the app
 * (or with a deep-link URI, as a tapped link brings it), every activity it hands over to is followed,
 * and what the last screen shows is printed and saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInBackendApplication::class)
class AppStart {

    @Test
    fun start() {
        // A phone that opens the app is online: the app's request helper sends nothing while the network has no internet.
        StandInSession.online(ApplicationProvider.getApplicationContext())
        val screen = launch(System.getProperty("start.uri").orEmpty())
        val shown = describe(screen.window.decorView)
        println("=== screen: ${screen.javaClass.name}")
        shown.forEach { println("  $it") }
        save(screen.window.decorView, File("target/start-screen.png"))
        assertTrue(screen.javaClass.name.startsWith("com.calvatec.app"))
    }

    companion object {
        private val started = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

        /** Destroys what [launch] started, so a screen left running (its animations) does not reach the next test. */
        fun close() {
            started.forEach { controller ->
                val activity = controller.get()
                runCatching { controller.pause().stop().destroy() }
                // Detaching the window disposes its Compose views, whose animations would keep later Compose tests busy.
                runCatching { activity.windowManager.removeViewImmediate(activity.window.decorView) }
            }
            started.clear()
            // Runs what the teardown posted, so Compose's shared UI dispatcher is not left waiting on a message the next test's reset drops.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Starts the launcher (with [uri] as its data when given) and follows the activities it starts. With a link, it
         * follows them until the linked screen has started, or HomeActivity has routed the link and nothing is on its
         * way (a tab link, a dropped link): HomeActivity routes it once its start-up is done, and the router hands a
         * screen over from its own thread (20 s at most).
         */
        fun launch(uri: String): Activity {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val launcher = context.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
            val intent = if (uri.isEmpty()) main else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setClassName(context, launcher)
            var activity: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, intent).setup().also { started.add(it) }.get()
            val deadline = System.currentTimeMillis() + 20_000
            var quiet = 0
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(context).nextStartedActivity
                if (next == null) {
                    if (uri.isEmpty() || System.currentTimeMillis() > deadline) break
                    // Routed on two polls in a row: the router's thread may be between taking a hand-over and running it.
                    quiet = if (routed(activity, launcher)) quiet + 1 else 0
                    if (quiet == 2) break
                    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                    Thread.sleep(50)
                    continue
                }
                val name = next.component?.className ?: break
                activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().also { started.add(it) }.get()
            }
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The link is routed: a screen other than the launcher and home has started, or home has handled it and has nothing pending. */
        private fun routed(activity: Activity, launcher: String): Boolean {
            if (activity.javaClass.name == launcher) return false
            val home = activity as? HomeActivity ?: return true
            val router = DefaultPoolExecutor.getInstance()
            return home.lastIntent === home.intent && home.viewModel.pendingNavigation.value == null &&
                router.activeCount == 0 && router.queue.isEmpty()
        }

        /** The texts and descriptions a person sees, in view order (Compose text included). */
        fun describe(view: View, out: MutableList<String> = mutableListOf()): List<String> {
            if (view.visibility != View.VISIBLE) return out
            if (view is TextView && view.text.isNotBlank()) out.add("text: ${view.text}")
            else view.contentDescription?.let { if (it.isNotBlank()) out.add("[${it}]") }
            if (view is ViewRootForTest) describe(view.semanticsOwner.unmergedRootSemanticsNode, out)
            if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out)
            return out
        }

        private fun describe(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add("text: $it") }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.add("[$it]") }
            node.children.forEach { describe(it, out) }
        }

        fun save(view: View, file: File) {
            val width = view.width.takeIf { it > 0 } ?: 1080
            val height = view.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== saved ${file.path}")
        }
    }
}
