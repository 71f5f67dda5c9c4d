/* Stand-in for the UC game SDK, which no registry serves: only what UCPlugin calls. */
package cn.gundam.sdk.shell.open;

/**
 * The order that a pay event reports.
 */
public class OrderInfo {
}
