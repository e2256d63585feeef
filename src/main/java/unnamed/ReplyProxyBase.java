// Stands for AndroidX WebKit's JavaScriptReplyProxy as the copied WebKit adapter extends it (the copy carries no postMessage).
package unnamed;

public abstract class ReplyProxyBase {
}
