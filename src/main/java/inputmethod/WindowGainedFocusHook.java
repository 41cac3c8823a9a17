/*
 * Applies the EditorInfo package rewrite to calls named windowGainedFocus.
 */
package inputmethod;

/* package */class WindowGainedFocusHook extends StartInputOrWindowGainedFocusHook {

	@Override
	public String getMethodName() {
		return "windowGainedFocus";
	}

}
