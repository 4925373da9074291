/*
 * Implements FixGmpVersion with a boolean flag under the measurement config URI that defaults to
 * false. isAvailable always answers true, and isFixGmpVersion reads the flag on every call.
 */
package app.measurement;

public final class FixGmpVersionFlags implements FixGmpVersion {
    public static final Flag<Boolean> fixGmpVersionFlag;

    static {
        FlagConfig flagConfig = new FlagConfig(UriParser.parse("com.google.android.gms.measurement"));
        fixGmpVersionFlag = flagConfig.getBooleanFlag("measurement.service.fix_gmp_version", false);
        flagConfig.getLongFlag("measurement.id.service.fix_gmp_version", 0L);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isFixGmpVersion() {
        return fixGmpVersionFlag.get().booleanValue();
    }
}
