/*
 * A fillable view recorded during parsing, passed between components as a Parcelable: its autofill
 * id, its autofill type, its hint strings and whether it had focus. Equality and hash use the
 * hints alone, so two fields with equal hints but different ids count as equal.
 */
package app.autofill.parse;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.autofill.AutofillId;

import java.util.Arrays;

public class ClientField implements Parcelable {
    public boolean focused;
    public AutofillId autofillId;
    public int type;
    public String[] hints;

    public ClientField(AutofillId autofillId, int type, String[] hints, boolean focused) {
        this.autofillId = autofillId;
        this.hints = hints;
        this.focused = focused;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientField that = (ClientField) o;
        return Arrays.equals(hints, that.hints);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClientField{" +
               "autofillId=" + autofillId +
               ", type=" + type +
               ", hints=" + Arrays.toString(hints) +
               ", focus=" + focused +
               '}';
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(autofillId, flags);
        dest.writeInt(type);
        dest.writeStringArray(hints);
        // focused travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (focused ? 1 : 0));
    }

    public static final Creator<ClientField> CREATOR = new Creator<ClientField>() {
        @Override
        public ClientField createFromParcel(Parcel in) {
            return new ClientField(in);
        }

        @Override
        public ClientField[] newArray(int size) {
            return new ClientField[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes: id, type, hints, then the focus byte.
     * Changing the order on one side alone shifts every later value.
     */
    public ClientField(Parcel in) {
        autofillId = in.readParcelable(AutofillId.class.getClassLoader());
        type = in.readInt();
        hints = in.createStringArray();
        focused = in.readByte() != 0;
    }
}
