package app.ai.dialog

class ListItemGetter(private val items: List<*>) : (Int) -> Any? {
    fun getItem(index: Int): Any? {
        // The lookup only checks the index; there is no content type
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
