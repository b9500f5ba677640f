/*
 * Links one presHarvId to its Assets list, stored as a row in the audiodata table keyed by
 * presHarvId, and flattened into a Parcel as the id, a count, then each asset in turn.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import parcel.ParcelCreator
import java.io.Serializable

@DatabaseTable(tableName = "audiodata")
data class Posters(
	@SerializedName("presHarvId")
	@DatabaseField(columnName = "presHarvId", id = true)
	val presHarvId: Int,
	@SerializedName("assets")
	@DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
	@ForeignCollectionField
	val assets: ArrayList<Assets> = ArrayList(),
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		dest.writeInt(presHarvId)
		// The count comes before the items so a reader knows how many Assets follow; an empty list
		// writes just 0.
		dest.writeInt(assets.size)
		for (item in assets) {
			// Each asset appends its own int and two strings, so that layout repeats once per
			// item.
			item.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : ParcelCreator<Posters>(2)
}
