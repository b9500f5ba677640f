/*
 * Carries one asset entry, read from JSON under matching keys and flattened into a Parcel field by
 * field.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcel.ParcelCreator
import java.io.Serializable

data class Assets(
	@SerializedName("audio") val audio: Int,
	@SerializedName("audioFile") val audioFile: String,
	@SerializedName("captions") val captions: String,
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		// Written as int, then audioFile, then captions; a reader must consume them in this order.
		dest.writeInt(audio)
		dest.writeString(audioFile)
		dest.writeString(captions)
	}

	companion object CREATOR : ParcelCreator<Assets>(1)
}
