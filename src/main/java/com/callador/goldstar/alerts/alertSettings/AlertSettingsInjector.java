/*
 * Contract for injecting AlertsSettingActivity; AlertSettingsActivityBase casts its component to
 * this.
 */
package com.callador.goldstar.alerts.alertSettings;

public interface AlertSettingsInjector {
    void injectActivity(AlertsSettingActivity activity);
}
