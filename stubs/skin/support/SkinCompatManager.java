// Stand-in for the skin-support library's SkinCompatManager: a plain stand-in that keeps the chosen skin name (in preferences); no views are re-skinned.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import skin.support.design.app.SkinMaterialViewInflater;

public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final String PREFS = "skin_stand_in";
    private static SkinCompatManager instance;

    private final SharedPreferences prefs;
    private final List<SkinMaterialViewInflater> inflaters = new ArrayList<>();

    private SkinCompatManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinMaterialViewInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** Loads the skin chosen last time. */
    public void loadSkin() {
        loadSkin(getCurSkinName(), prefs.getInt("strategy", SKIN_LOADER_STRATEGY_NONE));
    }

    public void loadSkin(String skinName, int strategy) {
        // Only saves the name and strategy, which loadSkin() and getCurSkinName() read back; no
        // skin resources are loaded here, unlike the library, which loads them before switching
        // skins.
        prefs.edit().putString("name", skinName).putInt("strategy", strategy).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_NONE);
    }

    public String getCurSkinName() {
        return prefs.getString("name", "");
    }
}
