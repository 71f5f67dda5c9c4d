/* Stand-in for the UC game SDK, which no registry serves: only what UCPlugin calls. */
package cn.gundam.sdk.shell.even;

/**
 * Receives UC events in its methods annotated with {@link Subscribe}.
 */
public class SDKEventReceiver {
}
