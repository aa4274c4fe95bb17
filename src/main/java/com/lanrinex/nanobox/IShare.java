/*
 * Share plugin contract: a support check by method name, then sharing with ShareParams.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.ShareParams;

/**
 * A share plugin.
 */
public interface IShare {

	boolean isSupportMethod(String methodName);

	void share(ShareParams sp);
}
