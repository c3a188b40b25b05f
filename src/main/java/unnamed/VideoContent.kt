/*
 * Share content for video that carries an optional image Uri, is built through VideoContentBuilder
 * and crosses process boundaries as a Parcelable. The Parcel constructor and writeToParcel both
 * hand off to ShareContent first and only then deal with imageUri, so both must keep the same
 * field order.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class VideoContent : ShareContent<VideoContent, VideoContent.VideoContentBuilder> {

    override val contentType = ShareContent.ContentType.VIDEO
    val imageUri: Uri?

    private constructor(builder: VideoContentBuilder) : super(builder) {
        imageUri = builder.imageUri
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the superclass fields, and the Parcel constructor reads it from that same
        // position, so reordering either side breaks restoring.
        dest.writeParcelable(this.imageUri, 0)
    }

    constructor(parcel: Parcel) :
    super(parcel) {
        // Uri's class loader lets readParcelable rebuild the Uri, and a null that was written is
        // read back as null.
        imageUri = parcel.readParcelable(Uri::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    class VideoContentBuilder : ShareContentBuilder<VideoContent, VideoContentBuilder>() {

        var imageUri: Uri? = null
            private set

        override fun build(): VideoContent {
            return VideoContent(this)
        }

        /**
         * A null source leaves the builder unchanged; otherwise only imageUri is copied.
         */
        fun setContent(video: VideoContent?) = if (video == null) this else setImageUri(video.imageUri)

        fun readFrom(parcel: Parcel): VideoContentBuilder {
            // Expects a whole VideoContent written as a Parcelable at the current position, not
            // the raw fields.
            return setContent(parcel.readParcelable(VideoContent::class.java.classLoader))
        }

        fun setImageUri(imageUri: Uri?): VideoContentBuilder {
            this.imageUri = imageUri
            return this
        }
    }

    companion object {
        /**
         * Parcelable requires a static CREATOR field, and JvmField exposes this one as such.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<VideoContent> {
            override fun createFromParcel(parcel: Parcel): VideoContent = VideoContent(parcel)
            override fun newArray(size: Int): Array<VideoContent?> = arrayOfNulls(size)
        }
    }

}
