/*
 * Mutable holder for the parsed config JSON, shared and locked by ConfigBase.
 */
package app.subscribe.track;

import org.json.JSONObject;

public class ConfigHolder {
	public JSONObject json;
}
