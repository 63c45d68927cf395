package com.zaldenix.app.global;

/**
 * App-wide names kept apart from Constants.
 */
public class Global {

	/**
	 * The loading code of showErrorState under the name the contacts screen uses.
	 */
	public static final class HintState {
		public static final int LOADING = Constants.PushConstants.TYPE_4;
	}
}
