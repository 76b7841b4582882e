package di

import com.calvatec.app.content.guide.PayGuideFragmentDialog

/** Injects the @Inject fields of the pay guide dialog (its fragment component implements it). */
interface GuideComponent {
    fun injectFragment(fragment: PayGuideFragmentDialog)
}
