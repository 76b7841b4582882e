package com.calvatec.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.profile.activity.UserEditorActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.base.widget.ToolbarView
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import app.data.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

/** J66: /user/edit: a cropped avatar is compressed and uploaded, and saving sends it with the new nickname. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class UserEditorJobTest {

    @Test
    fun savesNicknameAndUploadedAvatar() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()

        val controller = Robolectric.buildActivity(UserEditorActivity::class.java, Intent(context, UserEditorActivity::class.java)).setup()
        val screen = controller.get()
        screen.findViewById<EditText>(R.id.text_input_nickname).setText("Nova Reader")

        // The crop screen hands back its output file.
        val cropped = File(context.cacheDir, "crop.png")
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, cropped.outputStream())
        screen.onActivityResult(69, Activity.RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped)))
        StandInSession.await { UserSession.getInstance().currentUser?.user?.avatarId?.takeIf { it.isNotEmpty() } }

        screen.findViewById<ToolbarView>(R.id.toolbar).optionTextView.performClick()
        StandInSession.await { screen.takeIf { it.isFinishing } }

        val onServer = GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable()
            .test().awaitDone(20, TimeUnit.SECONDS).values().last() as UserBean
        assertEquals("Nova Reader", onServer.user.name)
        assertTrue(onServer.user.avatar.isNotEmpty())
        controller.pause().stop().destroy()
    }
}
