/*
 * Static setters that put an AppRatingPrompt into the activity's appRater field and an
 * AlertSettingsHelper into settingsManager.
 */
package com.callador.goldstar.alerts.alertSettings;

import app.util.AppRatingPrompt;

public abstract class AlertSettingsFieldInjector {
    public static void injectViewModelFactory(AlertsSettingActivity activity, AppRatingPrompt appRatingPrompt) {
        activity.appRater = appRatingPrompt;
    }

    public static void injectRepository(AlertsSettingActivity activity, AlertSettingsHelper obj) {
        activity.settingsManager = obj;
    }
}
