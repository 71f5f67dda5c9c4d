/* Stand-in for the UC game SDK, which no registry serves: only what UCPlugin calls. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * The named parameters of a UC call.
 */
public class SDKParams extends HashMap<String, Object> {
}
