package callback

/** Told whether binding the rewards e-mail succeeded. */
fun interface BindEmailCallback {
    fun onResult(success: Boolean)
}
