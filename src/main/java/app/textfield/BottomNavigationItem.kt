/*
 * Holds a title and two Int icon values, the second named for the selected state.
 */
package app.textfield

data class BottomNavigationItem(
    val title :String,
    val icon :Int ,
    val selectIcon :Int
)
