package com.zaldenix.app.global;

/**
 * App-wide names kept apart from Constants.
 */
public class Global {

	/**
	 * The loading state code of showErrorState.
	 */
	public static final class HintState {
		/**
		 * Alias of Constants.PushConstants.TYPE_4; changing that constant changes this state code.
		 */
		public static final int LOADING = Constants.PushConstants.TYPE_4;
	}
}
