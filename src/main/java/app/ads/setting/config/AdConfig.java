/*
 * Supplies the ad slot id map, and each call returns a fresh, empty HashMap.
 */
package app.ads.setting.config;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    /** The ad slot ids by name, handed to the ad SDK; none are known for this build. */
    public static Map<String, String> getAdIds() {
        return new HashMap<>();
    }
}
