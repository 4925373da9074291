/*
 * Backs DisableFlags with a boolean flag under the measurement config URI, defaulting to false.
 * isAvailable always answers true, and isEnabled reads the flag's current value on every call.
 */
package app.measurement;

public final class DisableInstallStateFlags implements DisableFlags {
    public static final Flag<Boolean> disableInstallStateReportingFlag;

    static {
        FlagConfig flagConfig = new FlagConfig(UriParser.parse("com.google.android.gms.measurement"));
        disableInstallStateReportingFlag = flagConfig.getBooleanFlag("measurement.service.disable_install_state_reporting", false);
        flagConfig.getLongFlag("measurement.id.service.disable_install_state_reporting", 0L);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return disableInstallStateReportingFlag.get().booleanValue();
    }
}
