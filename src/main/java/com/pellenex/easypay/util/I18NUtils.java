package com.pellenex.easypay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pellenex.easypay.App;
import com.pellenex.easypay.ui.main.LoadingActivity;

import java.util.Locale;

/**
 * The app language ("zh" or "en"), kept in SpUtil and applied to the resources.
 */
public class I18NUtils {

    /** Applies the saved language to the context's and the application's resources. */
    public static void changeAppLanguage(Context context) {
        Locale locale = new Locale(SpUtil.getInstance().getLocalLanguage());
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        if (App.getInstance() != null && App.getInstance().getResources() != context.getResources()) {
            apply(App.getInstance().getResources(), locale);
        }
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Saves the language the app starts with from now on. */
    public static void putLanguage(String language) {
        SpUtil.getInstance().saveLocalLanguage(language);
    }

    /** Closes every screen and starts the app again from LoadingActivity. */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        AppManager.finishAllActivity();
    }
}
