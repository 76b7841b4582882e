package com.calvatec.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.profile.activity.UserEditorActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.base.widget.ToolbarView
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import app.data.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

/** The profile editor (/user/edit, the Profile tab's avatar): a new name alone is saved; a picked, cropped avatar is uploaded and saved with it; both show after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class UserEditorJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    private fun editor(home: HomeActivity): UserEditorActivity {
        StandInSession.await { home.findViewById<TextView>(R.id.user_id_view).text?.toString()?.takeIf { it.isNotEmpty() } }
        home.findViewById<View>(R.id.user_avatar_area).performClick()
        return ProfileScreens.next() as UserEditorActivity
    }

    private fun save(editor: UserEditorActivity): UserBean {
        editor.findViewById<ToolbarView>(R.id.toolbar).optionTextView.performClick()
        StandInSession.await { editor.takeIf { it.isFinishing } }
        return GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable()
            .test().awaitDone(20, TimeUnit.SECONDS).values().last() as UserBean
    }

    @Test
    fun savesNicknameAndUploadedAvatar() {
        val home = ProfileScreens.profileTab()
        var editor = editor(home)
        editor.findViewById<EditText>(R.id.text_input_nickname).setText("Orchid Lantern 42")
        assertEquals("Orchid Lantern 42", save(editor).user.name)

        // The avatar: a picked image that is not square, cropped 1:1 by the crop screen, then compressed and uploaded.
        editor = editor(home)
        editor.findViewById<View>(R.id.user_avatar).performClick()
        val picked = File(editor.cacheDir, "picked.png")
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, picked.outputStream())
        ProfileScreens.pick(editor, Intent().setData(Uri.fromFile(picked)))
        val crop = ProfileScreens.answerFromNext(editor)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        BitmapFactory.decodeFile(shadowOf(crop).resultIntent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!.path)
            .run { assertEquals(300 to 300, width to height) }
        StandInSession.await { UserSession.getInstance().currentUser?.user?.avatarId?.takeIf { it.isNotEmpty() } }

        // The stand-in keeps the name and the uploaded object as the avatar.
        val saved = save(editor).user
        assertEquals("Orchid Lantern 42", saved.name)
        assertTrue(saved.avatar.endsWith("/files/" + saved.avatarId))
        assertTrue(URL(saved.avatar).readBytes().isNotEmpty())

        val again = ProfileScreens.restart()
        StandInSession.await { again.findViewById<TextView>(R.id.user_name_view).text.toString().takeIf { it == "Orchid Lantern 42" } }
        assertEquals(saved.avatar, UserSession.getInstance().currentUser.user.avatar)
    }
}
