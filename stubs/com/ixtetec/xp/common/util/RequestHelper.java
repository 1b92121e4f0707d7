// Stand-in for the "xp" SDK HTTP helper com.ixtetec.xp.common.util.RequestHelper (not available).
// The app's code only declares a field of this type (HttpTask.mRequester) and calls nothing on it.
package com.ixtetec.xp.common.util;

public class RequestHelper {
}
