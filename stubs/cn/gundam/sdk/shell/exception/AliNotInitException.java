/* Stand-in for the UC game SDK, which no registry serves: only what UCPlugin calls. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
