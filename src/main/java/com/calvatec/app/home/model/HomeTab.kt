/*
 * A home tab with a title and an optional category id, written to a Parcel and read back as two
 * strings in the same order.
 */
package com.calvatec.app.home.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTab(
    val title: String,
    val categoryId: String?
) : Parcelable {
    /**
     * For example, categoryId "12" gives "category:12". With no category, the title "Drama" gives
     * "channel:Drama".
     */
    val key: String = if (categoryId != null) "category:$categoryId" else "channel:$title"

    companion object CREATOR : Parcelable.Creator<HomeTab> {
        override fun createFromParcel(dest: Parcel): HomeTab {
            return HomeTab(
                dest.readString()!!,
                dest.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeTab?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(title)
        dest.writeString(categoryId)
    }

}
