/*
 * Orders values for a raw Comparator, and the type fixed at construction picks the rule. Type 0
 * compares byte arrays. Any other type compares Double objects, and an argument of the wrong class
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
    public final int type;

    public ByteArrayComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Shorter arrays first, equal lengths compared byte by byte
                byte[] left = (byte[]) obj;
                byte[] right = (byte[]) obj2;
                if (left.length == right.length) {
                    int i = 0;
                    while (i < left.length) {
                        byte leftByte = left[i];
                        byte rightByte = right[i];
                        if (leftByte != rightByte) {
                            // Bytes are signed, so 0x80 (-128) sorts before 0x01. The difference
                            // stays within -255..255 and cannot overflow.
                            return leftByte - rightByte;
                        }
                        i++;
                    }
                    return 0;
                }
                // Lengths are never negative, so plain subtraction works; for example, lengths 2
                // and 3 return -1.
                return left.length - right.length;
            default:
                // Uses Double's natural order, in which -0.0 sorts before 0.0 and NaN sorts after
                // every other value.
                return ((Double) obj).compareTo((Double) obj2);
        }
    }
}
