/*
 * Rebuilds poster audio records from a parcel. Kind picks the record type, and every kind other
 * than 1 reads a Posters, whose assets are read by the same code as a lone Assets.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.velnevio.mydefaultpname.posters.audio.Assets
import com.velnevio.mydefaultpname.posters.audio.Posters

/**
 * The CREATOR of the poster audio records, reading them in the order their writeToParcel wrote
 * them: kind 1 an Assets (audio, audioFile, captions), kind 2 a Posters (presHarvId, the count of
 * its assets, then each asset inline).
 */
@Suppress("UNCHECKED_CAST")
open class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T {
        return when (kind) {
            1 -> readAssets(source)
            else -> {
                // Reads must follow the write order exactly; a read that is out of step shifts
                // every later value.
                val presHarvId = source.readInt()
                val count = source.readInt()
                val assets = ArrayList<Assets>(count)
                repeat(count) { assets.add(readAssets(source)) }
                Posters(presHarvId, assets)
            }
        } as T
    }

    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            1 -> arrayOfNulls<Assets>(size)
            else -> arrayOfNulls<Posters>(size)
        } as Array<T?>
    }

    /**
     * A null string read from the parcel becomes an empty string.
     */
    private fun readAssets(source: Parcel): Assets =
        Assets(source.readInt(), source.readString() ?: "", source.readString() ?: "")
}
