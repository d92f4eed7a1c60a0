package enums;

/**
 * The values of an enum of n constants in the int form the code keeps them in: ordinal + 1, so
 * that 0 stays free for "none". of(2) gives {1, 2}, for example camera facing BACK (1) and FRONT
 * (2) indexed by Camera.CameraInfo.facing.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int[] of(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
