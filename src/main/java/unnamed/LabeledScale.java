/*
 * Carries an optional label and x and y scale factors, all fixed at construction, and implements
 * Parcelable so instances can pass through a Parcel. writeToParcel writes the label, then scaleX,
 * then scaleY, and the Parcel constructor, used by CREATOR, reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class LabeledScale implements Parcelable{
    public final float scaleX;
    public final float scaleY;
    @Nullable
    public final String label;
    public LabeledScale(@Nullable String label, float scaleX, float scaleY) {
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    @Nullable
    public String getLabel() {
        return label;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    //Parcelable logic
    public LabeledScale(Parcel in) {
        // Reads must follow the write order in writeToParcel, a string and then two floats; any
        // other order would put the wrong values into the fields.
        label = in.readString();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
    }

    public static final Creator<LabeledScale> CREATOR = new Creator<LabeledScale>() {
        @Override
        public LabeledScale createFromParcel(Parcel in) {
            return new LabeledScale(in);
        }

        @Override
        public LabeledScale[] newArray(int size) {
            return new LabeledScale[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
    }
    // End of Parcelable logic
}
