/*
 * Describes one piece of text to render: its content, an ARGB int array, background colour, size,
 * density, font name and style, x/y position, anti-aliasing, alignment, and four string tags
 * (type, resolution, language, country code). writeToParcel and readFromParcel share one fixed
 * field order, and readFromParcel preallocates the two arrays at the sizes it expects (4 colour
 * ints, 2 coordinates). toJsonString flattens the fields into a JSON object, turning numbers into
 * strings and alignment and font-style codes into readable labels.
 */
package com.samsung.android.bctui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTextInfo
        implements Parcelable {

    public static final String AMOUNT = "AMOUNT";

    /**
     * Font-style codes read by toJsonString: 1, 2 and 3 map to bold, italic and bold-italic
     * labels, and 0 or any other value maps to Typeface.NORMAL.
     */
    public static final int BOLD = 1;

    public static final int BOLD_ITALIC = 3;

    /**
     * Alignment codes: CENTER 0, LEFT 1, RIGHT 2; toJsonString treats LEFT and every unlisted
     * value alike as Align.LEFT.
     */
    public static final int CENTER = 0;

    public static final Parcelable.Creator<AuthTextInfo> CREATOR = new Parcelable.Creator<AuthTextInfo>() {
        @Override
        public AuthTextInfo createFromParcel(Parcel parcel) {
            return new AuthTextInfo(parcel, 0);
        }

        @Override
        public AuthTextInfo[] newArray(int size) {
            return new AuthTextInfo[size];
        }
    };

    public static final int ITALIC = 2;

    /**
     * JSON key names; toJsonString writes the same strings as literals, so changing a constant
     * here alone does not change its output.
     */
    private static final String KEY_ALIGN = "textAlign";
    private static final String KEY_ARGB = "textARGB";
    private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_DENSITY = "density";
    private static final String KEY_FONT_NAME = "fontName";
    private static final String KEY_FONT_STYLE = "fontStyle";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_TEXT_NAME = "text";
    private static final String KEY_TEXT_SIZE = "textSize";


    private static final String KEY_TYPE = "type";
    private static final String KEY_X = "x_coordinate";
    private static final String KEY_Y = "y_coordinate";
    public static final int LEFT = 1;
    public static final String MERCHANT_NAME = "MERCHANT_NAME";
    public static final int NORMAL = 0;
    public static final int RIGHT = 2;
    private int align;
    /**
     * Colour as four ints; readFromParcel reads into a 4-slot array, and readIntArray requires the
     * written length to match, so a parcel holding another length cannot be read back.
     */
    private int[] argb;
    private int bgColor;
    private boolean antiAlias;
    /**
     * Position with x at index 0 and y at index 1, as toJsonString reads it; the parcel form must
     * hold exactly two elements.
     */
    private int[] coords;
    private String countryCode;
    private float density;
    private String fontName;
    private int fontStyle;
    private String language;
    private String resolution;
    private String textContent;
    private float textSize;
    private String type;

    public AuthTextInfo(Parcel parcel, int flags) {
        this(parcel);
    }

    private AuthTextInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    public AuthTextInfo() {
    }

    /**
     * Both arrays are stored by reference, so later changes a caller makes to them show up in this
     * object.
     */
    public AuthTextInfo(String textContent, int[] argb, int bgColor, float textSize, float density, String fontName, int fontStyle, int[] coords, boolean antiAlias, int align, String type, String resolution, String language, String countryCode) {
        this.textContent = textContent;
        this.argb = argb;
        this.bgColor = bgColor;
        this.textSize = textSize;
        this.density = density;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.coords = coords;
        this.antiAlias = antiAlias;
        this.align = align;
        this.type = type;
        this.resolution = resolution;
        this.language = language;
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAlign() {
        return this.align;
    }

    public int[] getArgb() {
        return this.argb;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int[] getCoords() {
        return this.coords;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public float getDensity() {
        return this.density;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getFontStyle() {
        return this.fontStyle;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public String getType() {
        return this.type;
    }

    public boolean isAntiAlias() {
        return this.antiAlias;
    }

    /**
     * Reads in the same order writeToParcel writes; skipping or reordering one read shifts every
     * field after it.
     */
    public void readFromParcel(Parcel parcel) {
        this.textContent = parcel.readString();
        // readIntArray fills an existing array rather than creating one, so the array must be
        // allocated at the expected size first.
        this.argb = new int[4];
        parcel.readIntArray(this.argb);
        this.bgColor = parcel.readInt();
        this.coords = new int[2];
        parcel.readIntArray(this.coords);
        this.textSize = parcel.readFloat();
        this.density = parcel.readFloat();
        this.fontName = parcel.readString();
        this.fontStyle = parcel.readInt();
        // The flag travels as a single byte; any nonzero value reads back as true.
        int antiAliasByte = parcel.readByte();
        boolean antiAliasValue = false;
        if (antiAliasByte != 0) {
            antiAliasValue = true;
        }
        this.antiAlias = antiAliasValue;
        this.align = parcel.readInt();
        this.type = parcel.readString();
        this.resolution = parcel.readString();
        this.language = parcel.readString();
        this.countryCode = parcel.readString();
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setArgb(int[] argb) {
        this.argb = argb;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCoords(int[] coords) {
        this.coords = coords;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Numbers become strings, for example coords {120, 40} give "x_coordinate":"120" and
     * "y_coordinate":"40", and argb {255, 10, 20, 30} gives "[255, 10, 20, 30]". coords must be
     * non-null with at least two elements, since only JSONException is caught and anything else
     * escapes to the caller.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        // A JSONException is printed and swallowed, and the object built up to that point is still
        // returned, so the result may lack the later keys.
        try {
            // With org.json, putting a null value removes the key, so null string fields are left
            // out of the result instead of appearing as null.
            json.put("type", this.type);
            json.put("x_coordinate", String.valueOf(this.coords[0]));
            json.put("y_coordinate", String.valueOf(this.coords[1]));
            json.put("resolution", this.resolution);
            json.put("density", String.valueOf(this.density));
            json.put("language", this.language);
            json.put("countryCode", this.countryCode);
            json.put("textARGB", Arrays.toString(this.argb));
            // Only 2 and 0 have their own cases; for example align 1 or align 7 both produce
            // "Align.LEFT".
            switch (this.align) {
                default:
                    json.put("textAlign", "Align.LEFT");
                    break;
                case 2:
                    json.put("textAlign", "Align.RIGHT");
                    break;
                case 0:
                    json.put("textAlign", "Align.CENTER");
                    break;
            }
            json.put("textSize", String.valueOf(this.textSize));
            json.put("fontName", this.fontName);
            // Style 0 and any value other than 1, 2 or 3 fall to the default and produce
            // "Typeface.NORMAL".
            switch (this.fontStyle) {
                default:
                    json.put("fontStyle", "Typeface.NORMAL");
                    break;
                case 3:
                    json.put("fontStyle", "Typeface.BOLD_ITALIC");
                    break;
                case 2:
                    json.put("fontStyle", "Typeface.ITALIC");
                    break;
                case 1:
                    json.put("fontStyle", "Typeface.BOLD");
                    break;
            }
            // The background colour is written as its signed decimal int, for example 255 gives
            // "255".
            json.put("backgroundColor", String.valueOf(this.bgColor));
            json.put("text", this.textContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Arrays are printed element by element through Arrays.toString, and null fields print as
        // "null".
        return "SpayAuthTextInfo{textContent='" + this.textContent + '\'' + ", argb=" + Arrays.toString(this.argb) + ", bgColor=" + this.bgColor + ", textSize=" + this.textSize + ", density=" + this.density + ", fontName='" + this.fontName + '\'' + ", fontStyle=" + this.fontStyle + ", coords=" + Arrays.toString(this.coords) + ", align=" + this.align + ", antiAlias=" + this.antiAlias + ", type='" + this.type + '\'' + ", resolution='" + this.resolution + '\'' + ", language='" + this.language + '\'' + ", countryCode='" + this.countryCode + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here defines the parcel layout that readFromParcel relies on; writeIntArray
        // writes the length before the elements, and that length is checked on reading.
        parcel.writeString(this.textContent);
        parcel.writeIntArray(this.argb);
        parcel.writeInt(this.bgColor);
        parcel.writeIntArray(this.coords);
        parcel.writeFloat(this.textSize);
        parcel.writeFloat(this.density);
        parcel.writeString(this.fontName);
        parcel.writeInt(this.fontStyle);
        // A boolean is stored as a byte of 1 or 0, which readFromParcel turns back into a boolean.
        parcel.writeByte((byte) (this.antiAlias ? 1 : 0));
        parcel.writeInt(this.align);
        parcel.writeString(this.type);
        parcel.writeString(this.resolution);
        parcel.writeString(this.language);
        parcel.writeString(this.countryCode);
    }
}
