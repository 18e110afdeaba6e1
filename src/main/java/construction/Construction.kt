package construction

import android.os.Parcel
import android.os.Parcelable

/** One queued item for ContinentService's client: the action of the broadcast it came from and when. */
data class Construction(val action: String?, val time: Long) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeLong(time)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Construction> {
            override fun createFromParcel(source: Parcel) = Construction(source.readString(), source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Construction>(size)
        }
    }
}
