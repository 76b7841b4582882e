/*
 * Locks an activity to portrait, applies an ImmersionBar status bar, obtains a ViewModel of the
 * given class and hosts the subclass's Compose content inside ProvidePageInfo. onCreate fixes the
 * order: status bar, super, orientation, ViewModel, saved state, then content.
 */
package com.valvazo.base.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import titlebar.pageinfo.ProvidePageInfo
import kotlin.reflect.KClass

abstract class BaseComposeActivity<VM : ViewModel>(private val viewModelClass:KClass<VM>) : ComponentActivity() {

    lateinit var viewModel : VM

    private fun setImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false, 1f)
            .transparentStatusBar().navigationBarColor(R.color.black, 0.9f)
            .init()
    }

    open fun initStatusBar(){
        setImmersionBar()
    }

    open fun initSavedState(savedInstanceState : Bundle?){

    }

    open fun createViewModel(): VM {
        val androidViewModelFactory =
            ViewModelProvider(this)
        // A ViewModelProvider scoped to this activity hands back the same instance across
        // configuration changes.
        return androidViewModelFactory.get(viewModelClass.java)
    }

    @Composable
    abstract fun createContent(viewModel : VM)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so an override cannot rely on anything set later in
        // onCreate, such as viewModel.
        initStatusBar()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewModel = createViewModel()
        initSavedState(savedInstanceState)
        initComposeUI()
    }

     fun initComposeUI(){
        setContent {
            // Passes null when the activity does not implement IPageInfo.
            ProvidePageInfo(pageInfoData = this as? IPageInfo){
                createContent(viewModel)
            }
        }
    }



}
