package pay

/** What a pay guide dialog reports back to the screen that opened it. */
interface PayGuideCallback {
    fun onDismiss()
    fun onCancel()
    fun onPaySuccess(isSmallMember: Boolean, isDialogOpen: Boolean)
    fun onFinish()
}
